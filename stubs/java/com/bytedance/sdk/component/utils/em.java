/* Stand-in for the ad SDK's log helper: dd(tag, message) writes a debug line to Android's log. */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class em {
    public static void dd(String tag, String message) {
        Log.d(tag, message);
    }
}
