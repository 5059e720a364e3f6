/*
 * Writes each message straight to logcat at the given priority, using this class's TAG when the
 * caller passes no tag.
 */
package com.nordevia.iz.bb.ads;

import android.util.Log;

public class LogcatPrinter implements LogChannel {
    public static final String TAG = StringDecoder2.decode(new byte[]{}, new byte[]{});

    @Override
    public void println(int priority, String tag, String message) {
        ObjectUtil.requireNonNull(message);
        Log.println(priority, tag == null ? TAG : tag, message);
    }
}
