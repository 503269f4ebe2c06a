/*
 * Builds and shows a two-button alert in one call. The caller's listener gets the confirm click,
 * and cancel has no listener, so that button only closes the dialog.
 */
package com.prisario.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.style.musicpro.playerpro.music.musicstare.R;

/** Asks whether to exit the app; the listener runs when the user confirms. */
public final class ExitDialog {
    /**
     * Only the static show is used, so no instance is ever made.
     */
    private ExitDialog() {
    }

    public static void show(Context context, DialogInterface.OnClickListener exitListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.slidingmenu_exit)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.slidingmenu_exit, exitListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
