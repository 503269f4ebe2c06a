// Stand-in for the com.lb.library utility SDK, which no registry serves: same queries as ScreenUtil.
package com.lb.library;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static boolean isLandscape(Context context) {
        return ScreenUtil.isLandscape(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
