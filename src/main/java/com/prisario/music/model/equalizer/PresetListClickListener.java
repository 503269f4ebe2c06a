/*
 * Handles a tap in the user preset list. The list dialog is dismissed with the params it was shown
 * with, then the preset at the tapped position goes to the controller's showPresetMenu.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.music.entity.EqualizerPreset;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;

import java.util.List;

/** Opens the rename/delete menu of the user preset picked from the list. */
final class PresetListClickListener implements AdapterView.OnItemClickListener {
    final EqualizerController controller;
    private final ListDialogParams params;
    private final List presets;

    PresetListClickListener(EqualizerController controller, ListDialogParams params, List presets) {
        this.controller = controller;
        this.params = params;
        this.presets = presets;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialog.dismiss(controller.activity, params);
        // The position indexes presets directly, so this list must match the order of the names
        // shown.
        controller.showPresetMenu((EqualizerPreset) presets.get(position), true);
    }
}
