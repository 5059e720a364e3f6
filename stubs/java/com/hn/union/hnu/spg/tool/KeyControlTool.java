/*
 * Stand-in for the mediation SDK's key-control check. There is no control server here, so every
 * check is answered with onFailure.
 */
package com.hn.union.hnu.spg.tool;

import android.content.Context;

import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;

import java.util.List;
import java.util.Map;

public class KeyControlTool {
    public static void keyControl(Context ctx, List<String> keys, Map params, IHNKeyControlResultListener listener) {
        listener.onFailure("no key-control server");
    }
}
