/*
 * Handles a tap in the effect list dialog. It closes the dialog with the params it was shown with,
 * takes the preset at the tapped position and makes it current. It then applies the preset through
 * the controller and shows its name on the activity.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.music.entity.EqualizerPreset;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;

import java.util.List;

/** Applies the picked effect preset and shows its name. */
final class EffectClickListener implements AdapterView.OnItemClickListener {
    final EqualizerController controller;
    private final int selected;
    private final ListDialogParams params;
    private final List presets;

    EffectClickListener(EqualizerController controller, int selected, ListDialogParams params, List presets) {
        this.controller = controller;
        this.selected = selected;
        this.params = params;
        this.presets = presets;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialog.dismiss(controller.activity, params);
        // The position indexes presets directly, so the shown list must be in the same order as
        // this list.
        EqualizerPreset preset = (EqualizerPreset) presets.get(position);
        // updatePreset applies only the current preset, so the pick becomes current first.
        controller.equalizerModel.current.id = preset.id;
        controller.applyPreset(preset);
        controller.activity.updatePresetName(preset.name);
    }
}
