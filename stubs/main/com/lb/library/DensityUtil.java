// Stand-in for the com.lb.library utility SDK, which no registry serves: dp to pixel conversion.
package com.lb.library;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
