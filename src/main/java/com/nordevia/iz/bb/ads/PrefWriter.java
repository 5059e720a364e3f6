/*
 * Writes one typed value to a named SharedPreferences file. apply() updates memory at once and
 * writes to disk in the background, so a failed disk write is never reported to the caller.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;

/** Writes values to SharedPreferences. */
public class PrefWriter {
    public static void saveValue(Context ctx, String name, String key, String value, int mode) {
        ctx.getSharedPreferences(name, mode).edit().putString(key, value).apply();
    }

    public static void save(Context ctx, String name, String key, int value, int mode) {
        ctx.getSharedPreferences(name, mode).edit().putInt(key, value).apply();
    }

    public static void save(Context ctx, String name, String key, boolean value, int mode) {
        ctx.getSharedPreferences(name, mode).edit().putBoolean(key, value).apply();
    }
}
