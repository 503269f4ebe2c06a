// Stand-in for the com.lb.library utility SDK, which no registry serves: one progress dialog at a
// time.
package com.lb.library.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

@SuppressWarnings("deprecation")
public final class LoadingDialog {

    private static ProgressDialog dialog;

    private LoadingDialog() {
    }

    /** Shows a progress dialog with the message, closing the one shown before. */
    public static void show(Context context, String message) {
        dismiss();
        ProgressDialog d = new ProgressDialog(context);
        d.setMessage(message);
        d.setCancelable(false);
        d.show();
        dialog = d;
    }

    /** Safe from any thread, and when no dialog shows. */
    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(LoadingDialog::dismiss);
            return;
        }
        ProgressDialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone.
            }
        }
    }
}
