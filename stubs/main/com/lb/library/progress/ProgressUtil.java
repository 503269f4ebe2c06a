// Stand-in for the com.lb.library utility SDK, which no registry serves: the same progress dialog
// as LoadingDialog, called with a context.
package com.lb.library.progress;

import android.content.Context;

public final class ProgressUtil {

    private ProgressUtil() {
    }

    public static void show(Context context, String message) {
        LoadingDialog.show(context, message);
    }

    public static void dismiss(Context context) {
        LoadingDialog.dismiss();
    }
}
