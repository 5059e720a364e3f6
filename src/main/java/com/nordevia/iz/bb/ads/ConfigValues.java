/*
 * Reads one typed value from a named SharedPreferences file. The file name and mode go straight to
 * Context.getSharedPreferences, and the default comes back when the key is absent.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;

/** Reads values from SharedPreferences. */
public class ConfigValues {
    public static String getString(Context ctx, String name, String key, String defValue, int mode) {
        return ctx.getSharedPreferences(name, mode).getString(key, defValue);
    }

    /**
     * If the key is stored under another type, the platform throws ClassCastException.
     */
    public static int getInt(Context ctx, String name, String key, int defValue, int mode) {
        return ctx.getSharedPreferences(name, mode).getInt(key, defValue);
    }

    public static boolean getBoolean(Context ctx, String name, String key, boolean defValue, int mode) {
        return ctx.getSharedPreferences(name, mode).getBoolean(key, defValue);
    }
}
