/* Stand-in for the second ad SDK's reward. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
