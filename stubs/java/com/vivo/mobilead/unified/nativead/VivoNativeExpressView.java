/* Stand-in for the ad SDK's native express view: it holds a placeholder creative (green, "AD"). */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.PlaceholderView;

public class VivoNativeExpressView extends FrameLayout {
    private boolean paused;

    VivoNativeExpressView(Context context, final UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        addView(new PlaceholderView(context, Color.rgb(20, 130, 60),
                () -> listener.onAdClick(this), () -> listener.onAdShow(this)));
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Only sets the flag in this stub; the real view also pauses its video.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        removeAllViews();
    }
}
