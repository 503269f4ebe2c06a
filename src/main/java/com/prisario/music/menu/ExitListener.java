/*
 * Dismisses the confirming dialog first, then calls exit on the application instance to end the
 * whole app.
 */
package com.prisario.music.menu;

import android.content.DialogInterface;

import com.prisario.music.activity.base.MyApplication;

/** Exits the app when the exit dialog is confirmed from a song list's more menu. */
final class ExitListener implements DialogInterface.OnClickListener {
    private final MusicMorePopup popup;

    ExitListener(MusicMorePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyApplication.instance.exit();
    }
}
