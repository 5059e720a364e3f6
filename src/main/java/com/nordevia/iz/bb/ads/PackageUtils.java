/*
 * Reports true only for landscape. Portrait and undefined orientations both give false.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;
import android.content.res.Configuration;

public class PackageUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
