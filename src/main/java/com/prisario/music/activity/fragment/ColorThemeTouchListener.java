/*
 * Touch listener for the colour-theme screen that swallows every touch.
 */
package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the colour screen from falling through to the preview below. */
final class ColorThemeTouchListener implements View.OnTouchListener {
    private final ColorThemeFragment fragment;

    ColorThemeTouchListener(ColorThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the whole gesture, from down to up, so no view below ever sees
        // it.
        return true;
    }
}
