package com.android.main;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/** The Unity activity base: it creates the player view, shows it and keeps the running activity. */
public abstract class MainActivity extends Activity {
    public static MainActivity mActivity;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    /** Hands the result of a rewarded video to the engine. */
    public abstract void RVFinish(boolean finish);

    public abstract void rewardCompleta(boolean finish);

    public abstract void invokeQueueGLThreadEvent(Runnable runnable);
}
