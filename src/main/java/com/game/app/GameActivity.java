/*
 * Runs the game screen on top of MainActivity, keeps a static reference to itself for static
 * helpers, and bridges reward results into native code. At creation it covers the player with a
 * full-screen coloured layer that hideUnitySplash removes one second after being called. Reward
 * results go from rewardCompleta through invokeQueueGLThreadEvent onto the player's GL thread,
 * where native RVFinish receives them. The static helpers need onCreate to have run first, since
 * they read mActivity.
 */
package com.game.app;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.main.MainActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameActivity extends MainActivity {
    static final int HANDLER_MSG_CALLJAVA = 1000;

    public static GameActivity mActivity;

    private Bundle intentExtras;

    private static RelativeLayout mBannerContainer;

    static {
        // Loading the library during class initialisation binds RVFinish and adNative before any
        // instance can call them.
        System.loadLibrary("ddum");
    }

    public Bundle getIntentExtras() {
        return intentExtras;
    }

    /**
     * Needs onCreate to have set mActivity. The Handler is built inside the UI-thread runnable so
     * it posts to the main looper. The null check makes a second call do nothing.
     */
    public static void hideUnitySplash() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (null != mBannerContainer) {
                            ((ViewGroup) mBannerContainer.getParent())
                                    .removeView(mBannerContainer);
                            mBannerContainer = null;
                        }
                    }
                }, 1000);
            }
        });
    }

    public static boolean isHuaWei() {
        // False before onCreate; otherwise a plain substring test on the package name.
        return mActivity != null && mActivity.getPackageName().contains("huawei");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and addContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before adNative so native and static code see the live instance.
        mActivity = this;
        intentExtras = getIntent().getExtras();
        // The splash cover over the player, until hideUnitySplash removes it.
        mBannerContainer = new RelativeLayout(this);
        mBannerContainer.setBackgroundColor(Color.rgb(20, 30, 60));
        addContentView(mBannerContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adNative(this.getApplication());
    }

    public static void showCoinsNotEnough(int type) {
        if (mActivity == null) {
            return;
        }

        // Type 1 means coins; any other value shows the gems message.
        final String msg = type == 1 ? "Coin Not Enough!" : "Gems Not Enough!";
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public native void RVFinish(boolean finish);

    private native void adNative(Application application);

    @Override
	public void rewardCompleta(final boolean finish) {
        // Defers RVFinish to the player's GL thread instead of running it on the caller's thread.
        invokeQueueGLThreadEvent(new Runnable() {
            public void run() {
                RVFinish(finish);
            }
        });
    }

    @Override
	public void invokeQueueGLThreadEvent(Runnable runnable) {
        // getDeclaredMethod finds only methods declared on the runtime class itself. On failure
        // the error is printed and the runnable is dropped, so RVFinish never runs.
        try {
            Class<?> unityPlayerClass = mUnityPlayer.getClass();
            Method queueGLThreadEventMethod = unityPlayerClass.getDeclaredMethod("queueGLThreadEvent", Runnable.class);
            queueGLThreadEventMethod.setAccessible(true);
            queueGLThreadEventMethod.invoke(mUnityPlayer, runnable);
        } catch (NoSuchMethodException e) {
            System.err.println("Method not found: " + e.getMessage());
        } catch (IllegalAccessException e) {
            System.err.println("Illegal access: " + e.getMessage());
        } catch (InvocationTargetException e) {
            System.err.println("Invocation target exception: " + e.getMessage());
        }
    }

}
