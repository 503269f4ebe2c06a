/*
 * Handles OK in the save dialog with the same checks as rename. An empty name, or one that
 * MusicLibrary already reports, shows a toast and returns before dismiss is reached. A valid name
 * is written into the given preset, which is then added to the shared EqualizerModel, and the
 * activity label shows the typed name.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.util.StringUtils;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class SaveClickListener
    implements DialogInterface.OnClickListener
{

    final EqualizerController controller;
    private final EditText nameInput;
    private final EqualizerPreset preset;

    SaveClickListener(EqualizerController controller, EditText nameInput, EqualizerPreset preset)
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
            preset.name = name;
            controller.equalizerModel.addPreset(preset);
            // The typed name is shown directly here, while rename reads the name back from the
            // model's current preset.
            controller.activity.updatePresetName(name);
            ToastUtil.show(controller.activity, R.string.equize_save_success);
        }
    }
}
