/*
 * Dialog button listener that dismisses the dialog and then exits the whole app.
 */
package com.prisario.music.activity.fragment;

import android.content.DialogInterface;

import com.prisario.music.activity.base.MyApplication;

/** Exits the app when the exit dialog is confirmed from the drawer menu. */
final class ExitListener implements DialogInterface.OnClickListener {
    private final MoreMenuFragment fragment;

    ExitListener(MoreMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog goes first, because exit() finishes every screen, including the one the
        // dialog sits on.
        dialog.dismiss();
        MyApplication.instance.exit();
    }
}
