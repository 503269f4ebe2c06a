/*
 * Handles a tap in the reverb list: it closes the list dialog, then stores and applies the tapped
 * reverb through the model and refreshes the activity.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;

import java.util.List;

/** Applies the picked reverb preset. */
final class ReverbClickListener implements AdapterView.OnItemClickListener {
    final EqualizerController controller;
    private final ListDialogParams params;
    private final List names;

    ReverbClickListener(EqualizerController controller, ListDialogParams params, List names) {
        this.controller = controller;
        this.params = params;
        this.names = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialog.dismiss(controller.activity, params);
        // The position is used as the PresetReverb preset number, so the names must run in preset
        // order from 0.
        controller.equalizerModel.setReverbPreset(position);
        controller.activity.refresh();
    }
}
