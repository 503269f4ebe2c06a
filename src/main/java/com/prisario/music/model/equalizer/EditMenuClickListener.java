/*
 * Handles a tap in the preset edit menu that EqualizerController.showPresetMenu builds. It first
 * closes that menu. Position 0 then opens the rename dialog. Position 1 deletes the preset through
 * the shared EqualizerModel, shows a toast and sends the current preset's name back to the
 * activity.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.music.entity.EqualizerPreset;
import com.lb.library.ToastUtil;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;
import com.style.musicpro.playerpro.music.musicstare.R;

final class EditMenuClickListener
    implements AdapterView.OnItemClickListener
{

    private final ListDialogParams editMenuDialog;
    final EqualizerController controller;
    private final EqualizerPreset preset;

    EditMenuClickListener(EqualizerController controller, ListDialogParams params, EqualizerPreset preset)
    {
        this.controller = controller;
        editMenuDialog = params;
        this.preset = preset;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ListDialog.dismiss(controller.activity, editMenuDialog);
        if (position == 0)
        {
            controller.showRenameDialog(preset);
        } else if (position == 1)
        {
            controller.equalizerModel.deletePreset(preset);
            ToastUtil.show(controller.activity, R.string.equize_edit_delete_success);
            // The label is read from getCurrentPreset after deletePreset has run, so it shows
            // whatever preset the model holds once the deletion is done.
            controller.activity.updatePresetName(controller.equalizerModel.getCurrentPreset().name);
        }
    }
}
