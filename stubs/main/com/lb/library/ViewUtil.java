// Stand-in for the com.lb.library utility SDK, which no registry serves: view background helpers.
package com.lb.library;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class ViewUtil {

    private ViewUtil() {
    }

    /** Sets the background with the call that the running API level has. */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
