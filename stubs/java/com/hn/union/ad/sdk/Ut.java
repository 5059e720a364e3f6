/*
 * Stand-in for the ad-mediation SDK's utility class (the SDK that loads the channel adapter is not
 * part of this project): logging, parameters kept in SharedPreferences, class lookup, dp/px,
 * orientation. Its tracking calls (vLoad, vShow, vOn*) write a log line under the tag "HNTrack".
 */
package com.hn.union.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

public class Ut {
    private static final String TAG = "HNAd";
    private static final String TRACK = "HNTrack";

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    /** The class of that name, or null when the class loader has none. */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /* Parameters: the last argument is the SDK's storage scope; all go to the app's private file. */

    public static String getStringParam(Context ctx, String file, String key, String defValue, int scope) {
        if (ctx == null) {
            return defValue;
        }
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setStringParam(Context ctx, String file, String key, String value, int scope) {
        if (ctx == null) {
            logD("no context, not kept: " + key);
            return;
        }
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setIntParam(Context ctx, String file, String key, int value, int scope) {
        if (ctx == null) {
            logD("no context, not kept: " + key);
            return;
        }
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean isStringEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context ctx, float px) {
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isScreenOriatationLandscape(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void vLoad(Context ctx, String sdk, String ver, String action, String slot) {
        Log.i(TRACK, "load " + action + " " + slot);
    }

    public static void vShow(Context ctx, String sdk, String ver, String action, String slot) {
        Log.i(TRACK, "show " + action + " " + slot);
    }

    public static void vOnReady(String slot) {
        Log.i(TRACK, "ready " + slot);
    }

    public static void vOnShow(String slot) {
        Log.i(TRACK, "shown " + slot);
    }

    public static void vOnClick(String slot) {
        Log.i(TRACK, "click " + slot);
    }

    public static void vOnClose(String slot) {
        Log.i(TRACK, "close " + slot);
    }

    public static void vOnFail(String slot) {
        Log.i(TRACK, "fail " + slot);
    }
}
