// Stand-in for the com.lb.library utility SDK, which no registry serves: colour state drawables.
package com.lb.library;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectorUtil {

    private SelectorUtil() {
    }

    /** The pressed colour while pressed or selected, the normal colour otherwise. */
    public static StateListDrawable createSelector(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(pressedColor));
        drawable.addState(new int[0], new ColorDrawable(normalColor));
        return drawable;
    }

    public static StateListDrawable createColorSelector(int normalColor, int pressedColor) {
        return createSelector(normalColor, pressedColor);
    }
}
