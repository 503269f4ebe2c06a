/*
 * Dismisses the confirming dialog first, then calls exit on the application instance to end the
 * app.
 */
package com.prisario.music.menu;

import android.content.DialogInterface;

import com.prisario.music.activity.base.MyApplication;

/** Exits the app when the exit dialog is confirmed from the more menu. */
final class ExitAction implements DialogInterface.OnClickListener {
    private final MorePopupMenu menu;

    ExitAction(MorePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyApplication.instance.exit();
    }
}
