/* Stand-in for the mediation SDK's splash activity. */
package com.hn.union.ad.sdk.api;

import android.app.Activity;

public class HNSplashActivity extends Activity {
}
