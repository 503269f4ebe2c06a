// Stand-in for the com.lb.library utility SDK, which no registry serves: colour state drawables.
package com.lb.library;

import android.graphics.drawable.StateListDrawable;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static StateListDrawable createSelector(int normalColor, int pressedColor) {
        return SelectorUtil.createSelector(normalColor, pressedColor);
    }
}
