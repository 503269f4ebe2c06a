/*
 * Handles OK in the rename dialog. An empty name, or one that MusicLibrary reports as already
 * existing, shows a toast and returns before dismiss is reached. A valid name closes the dialog
 * and is written into the preset object in place. The preset is then stored through
 * EqualizerModel.updatePreset, and the activity label is refreshed.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.util.StringUtils;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class RenameClickListener
    implements DialogInterface.OnClickListener
{

    final EqualizerController controller;
    private final EditText nameInput;
    private final EqualizerPreset preset;

    RenameClickListener(EqualizerController controller, EditText nameInput, EqualizerPreset preset)
    {
        this.controller = controller;
        this.nameInput = nameInput;
        this.preset = preset;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String name = nameInput.getText().toString();
        if (StringUtils.isEmpty(name))
        {
            ToastUtil.show(controller.activity, R.string.equize_edit_input_error);
            return;
        }
        if (MusicLibrary.getInstance().presetNameExists(name))
        {
            ToastUtil.show(controller.activity, R.string.name_exist);
            return;
        } else
        {
            dialog.dismiss();
            // The same preset instance passed to showRenameDialog is changed here, so any other
            // holder of that object sees the new name at once.
            preset.name = name;
            EqualizerModel.updatePreset(preset);
            // The label comes from the model's current preset rather than from the typed name, so
            // renaming a preset that is not current leaves the current name shown.
            controller.activity.updatePresetName(controller.equalizerModel.getCurrentPreset().name);
            ToastUtil.show(controller.activity, R.string.equize_edit_rename_success);
        }
    }
}
