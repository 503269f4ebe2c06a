/*
 * A tap on the save dialog's cancel button dismisses it through CommonDialog, with the params it
 * was shown with; nothing is saved.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;

import com.lb.library.dialog.CommonDialog;
import com.lb.library.dialog.CommonDialogParams;

/** Closes the save dialog. */
final class SaveCancelListener implements DialogInterface.OnClickListener {
    final EqualizerController controller;
    private final CommonDialogParams params;

    SaveCancelListener(EqualizerController controller, CommonDialogParams params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonDialog.dismiss(controller.activity, params);
    }
}
