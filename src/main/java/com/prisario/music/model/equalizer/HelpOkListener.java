/*
 * Attached to the help dialog's button. A tap dismisses that dialog through CommonDialog with the
 * same params it was shown with, reaching the activity through the controller.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;

import com.lb.library.dialog.CommonDialog;
import com.lb.library.dialog.CommonDialogParams;

/** Closes the help dialog that tells the equalizer could not start. */
final class HelpOkListener implements DialogInterface.OnClickListener {
    final EqualizerController controller;
    private final CommonDialogParams params;

    HelpOkListener(EqualizerController controller, CommonDialogParams params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonDialog.dismiss(controller.activity, params);
    }
}
