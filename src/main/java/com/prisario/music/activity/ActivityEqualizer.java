/*
 * Builds the equalizer screen on EqualizerController and EqualizerModel: one vertical slider per
 * level of the current preset, plus bass and volume sliders and buttons that open the controller's
 * dialogs. Every slider move goes straight to the controller through onSlide. refresh reads the
 * controller back into the views, so it is the way to redraw after a preset or state change. The
 * band count is fixed at creation from the preset's level array, so refresh expects each later
 * preset to have at least that many levels.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.equalizer.EqualizerController;
import com.prisario.music.model.equalizer.EqualizerModel;
import com.prisario.music.widget.SliderView;
import com.style.musicpro.playerpro.music.musicstare.R;

/**
 * The equalizer screen: the switch, one slider a band, bass, reverb, volume and the preset
 * buttons. Sliders apply at once; the dialogs come from EqualizerController.
 */
public class ActivityEqualizer extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SliderView.Listener {
    /**
     * All of these buttons route to onClick, and eq_help is the one that falls through to its last
     * branch.
     */
    private static final int[] BUTTONS = {R.id.eq_back, R.id.eq_reverb, R.id.eq_effect, R.id.eq_save, R.id.eq_edit, R.id.eq_help};
    private EqualizerController controller;
    private EqualizerModel model;
    private CompoundButton enableSwitch;
    private SliderView[] bands;
    private SliderView bass;
    private SliderView volume;
    private TextView presetName;
    private TextView reverb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        setActionBarHeight(findViewById(R.id.eq_title));
        controller = new EqualizerController(this);
        model = EqualizerModel.getInstance();
        enableSwitch = (CompoundButton) findViewById(R.id.eq_switch);
        presetName = (TextView) findViewById(R.id.eq_preset);
        reverb = (TextView) findViewById(R.id.eq_reverb);
        bass = (SliderView) findViewById(R.id.eq_bass);
        volume = (SliderView) findViewById(R.id.eq_volume);
        bass.setListener(this);
        volume.setListener(this);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        LinearLayout bandLayout = (LinearLayout) findViewById(R.id.eq_bands);
        bands = new SliderView[controller.getCurrentPreset().levels.length];
        for (int band = 0; band < bands.length; band++) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            bands[band] = new SliderView(this, null, true);
            // The tag holds the band index, so onSlide can tell which band moved.
            bands[band].setTag(band);
            bands[band].setListener(this);
            column.addView(bands[band], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            TextView label = new TextView(this);
            label.setGravity(Gravity.CENTER);
            // Both divisions are integer divisions. A value of 60000 gives 60 and "60Hz"; 3600000
            // gives 3600, then "3kHz", dropping the fraction.
            int hz = model.getCenterFreq(band) / 1000;
            label.setText(hz < 1000 ? hz + "Hz" : hz / 1000 + "kHz");
            column.addView(label);
            bandLayout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updatePresetName(controller.getCurrentPreset().name);
        // The listener is attached after updatePresetName has set the switch, so that first
        // setChecked doesn't call controller.setEnabled.
        enableSwitch.setOnCheckedChangeListener(this);
        // When the model is not available, the help button becomes visible and the failure dialog
        // opens at once; the help button can open it again later.
        if (!model.isAvailable()) {
            findViewById(R.id.eq_help).setVisibility(View.VISIBLE);
            controller.showFailedDialog();
        }
    }

    /** Shows the preset's name and the model's state. */
    public void updatePresetName(String name) {
        presetName.setText(name);
        refresh();
    }

    /** Shows the switch, band levels, bass, reverb and volume as they are. */
    public void refresh() {
        enableSwitch.setChecked(controller.isEnabled());
        int[] levels = controller.getCurrentPreset().levels;
        for (int band = 0; band < bands.length; band++) {
            // Shifts the level up by the band range and divides by the maximum as a float. With a
            // range of 1500 and a maximum of 3000, level -1500 gives 0, level 0 gives 0.5 and
            // level 1500 gives 1.
            bands[band].setFraction((float) (levels[band] + model.getBandLevelRange()) / controller.getMaxBandLevel());
        }
        bass.setFraction(controller.getBassLevel());
        volume.setFraction(controller.getVolumeFraction());
        reverb.setText(getString(R.string.equize_reverb_msg) + ": " + controller.getCurrentPresetName());
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        controller.setEnabled(checked);
    }

    @Override
    public void onSlide(SliderView slider) {
        // Bass and volume are matched by identity first. Any other slider is taken as a band and
        // must carry its Integer tag.
        if (slider == bass) {
            controller.setBassLevel(slider.getFraction());
        } else if (slider == volume) {
            controller.setVolume(slider.getFraction());
        } else {
            controller.setBandLevel((Integer) slider.getTag(), slider.getFraction());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eq_back) {
            finish();
        } else if (id == R.id.eq_reverb) {
            controller.showReverbDialog();
        } else if (id == R.id.eq_effect) {
            controller.showEffectDialog();
        } else if (id == R.id.eq_save) {
            // The levels are cloned, so later changes to the current preset's array can't reach
            // the copy handed to the save dialog. The copy starts with id 0 and no name.
            controller.showSaveDialog(new EqualizerPreset(0, null, controller.getCurrentPreset().levels.clone()));
        } else if (id == R.id.eq_edit) {
            controller.showPresetListDialog();
        } else {
            controller.showFailedDialog();
        }
    }
}
