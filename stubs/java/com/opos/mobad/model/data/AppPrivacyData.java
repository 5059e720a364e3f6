/* Stand-in for the ad SDK's ad data type AppPrivacyData: a plain holder with no data of its own here. */
package com.opos.mobad.model.data;

public class AppPrivacyData {
}
