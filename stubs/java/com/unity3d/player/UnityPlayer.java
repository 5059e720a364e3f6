/*
 * Stand-in for Unity's player view (the engine is not part of this project). It is a plain View;
 * events queued for the engine's GL thread run in order on the main looper.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UnityPlayer extends View {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public UnityPlayer(Context context) {
        super(context);
    }

    void queueGLThreadEvent(Runnable event) {
        glThread.post(event);
    }
}
