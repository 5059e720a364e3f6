/*
 * The stand-in ad SDK's creative: a solid block with the word "AD". It reports its show once it is
 * on a window (an ad counts as shown when it is on screen) and a click when it is clicked.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlaceholderView extends TextView {
    public PlaceholderView(Context context, int color, Runnable clicked, Runnable shown) {
        super(context);
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(color);
        setGravity(Gravity.CENTER);
        setMinHeight(120);
        setOnClickListener(v -> clicked.run());
        // Posts shown once the view is on a window.
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Takes a view off the screen, if it is on one. */
    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
