/*
 * Turns user actions on the equalizer screen into calls on the shared EqualizerModel singleton and
 * on the system music stream volume. It also builds the dialogs for editing, saving, listing and
 * choosing presets, reverb and effects. Volume and band values arrive as fractions from 0 to 1 and
 * are scaled here into stream volume steps or band levels. Each dialog gets its own listener
 * object that holds this controller and reaches back through the package-visible activity and
 * equalizerModel fields. Two builders supply the styling, so list dialogs and text dialogs each
 * share one look.
 */
package com.prisario.music.model.equalizer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.library.MusicLibrary;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.SelectorUtil;
import com.lb.library.dialog.CommonDialog;
import com.lb.library.dialog.CommonDialogParams;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EqualizerController
{
    private AudioManager audioManager;

    /**
     * Package-visible so the dialog listeners in this package can call the model directly.
     */
    EqualizerModel equalizerModel;
    /**
     * Highest STREAM_MUSIC index, read once in the constructor; the volume fractions are scaled
     * against it.
     */
    private int maxVolume;
    /**
     * Display names for reverb presets, indexed by the model's stored reverb preset number.
     */
    private String[] presetNames;
    ActivityEqualizer activity;

    public EqualizerController(ActivityEqualizer activity)
    {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        equalizerModel = EqualizerModel.getInstance();
        presetNames = activity.getResources().getStringArray(R.array.reverb_presets);
    }

    /**
     * Builds the shared list-dialog style.
     */
    private ListDialogParams createListMenu(String title, List items)
    {
        ListDialogParams params = new ListDialogParams();
        params.width = ScreenUtil.getDialogWidth(activity);
        params.items = items;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.titleTextSize = DensityUtil.dp2px(activity, 20F);
        params.itemTextSize = DensityUtil.dp2px(activity, 16F);
        params.contentTextSize = DensityUtil.dp2px(activity, 16F);
        params.background = new ColorDrawable(0xffffffff);
        params.dividerHeight = 0;
        params.itemTextColor = 0xff666666;
        params.checkedColor = 0xff1a9ef1;
        params.cancelable = true;
        params.canceledOnTouchOutside = true;
        params.dimAmount = 0.35F;
        params.positiveButtonBackground = SelectorUtil.createSelector(0, 0x1a1a9ef1);
        params.positiveButtonTextColor = 0xff1a9ef1;
        params.negativeButtonBackground = SelectorUtil.createSelector(0, 0x1a1a9ef1);
        params.negativeButtonTextColor = 0xff1a9ef1;
        params.titleTextColor = 0xff000000;
        params.background = activity.getResources().getDrawable(R.drawable.popup_menu_bg);
        params.title = title;
        return params;
    }

    /**
     * Text-dialog counterpart of createListMenu with the same colours, sizes and dimming. Callers
     * set the title, content and buttons themselves.
     */
    private CommonDialogParams createDialog()
    {
        CommonDialogParams params = new CommonDialogParams();
        params.width = ScreenUtil.getDialogWidth(activity);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.background = new ColorDrawable(0xffffffff);
        params.cancelable = true;
        params.titleTextSize = DensityUtil.dp2px(activity, 20F);
        params.contentTextSize = DensityUtil.dp2px(activity, 16F);
        params.buttonTextSize = DensityUtil.dp2px(activity, 16F);
        params.canceledOnTouchOutside = true;
        params.dimAmount = 0.35F;
        params.contentTextColor = 0xff666666;
        params.positiveButtonBackground = SelectorUtil.createSelector(0, 0x1a1a9ef1);
        params.positiveButtonTextColor = 0xff1a9ef1;
        params.negativeButtonBackground = SelectorUtil.createSelector(0, 0x1a1a9ef1);
        params.negativeButtonTextColor = 0xff1a9ef1;
        params.titleTextColor = 0xff000000;
        params.background = activity.getResources().getDrawable(R.drawable.popup_menu_bg);
        return params;
    }

    /**
     * Current music volume as a fraction of maxVolume. For example, volume 7 of a maximum of 15
     * gives about 0.47.
     */
    public final float getVolumeFraction()
    {
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
    }

    public final void setPreampLevel(double level)
    {
        equalizerModel.setPreampLevel(level);
    }

    /**
     * Inverse of getVolumeFraction. The cast truncates, so 0.5 with a maximum of 15 sets volume 7.
     * Flag 0 changes the volume without showing the system volume UI.
     */
    public final void setVolume(float fraction)
    {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * fraction), 0);
    }

    /**
     * Maps a fraction onto a band range centred on zero, because getMaxBandLevel is twice
     * getBandLevelRange. With a range of 1500, a fraction of 0.5 gives 1500 - 1500 = 0, a fraction
     * of 0 gives -1500 and a fraction of 1 gives 1500.
     */
    public final void setBandLevel(int band, float fraction)
    {
        equalizerModel.setBandLevel(band, (int) (getMaxBandLevel() * fraction) - equalizerModel.getBandLevelRange());
    }

    /**
     * Goes through the static EqualizerModel.updatePreset rather than the instance held in
     * equalizerModel.
     */
    public final void applyPreset(EqualizerPreset preset)
    {
        EqualizerModel.updatePreset(preset);
    }

    /**
     * Leaving out the delete item when deletable is false keeps position 1 out of reach in
     * EditMenuClickListener.
     */
    protected final void showPresetMenu(EqualizerPreset preset, boolean deletable)
    {
        ArrayList items = new ArrayList(2);
        items.add(activity.getString(R.string.equize_edit_rename));
        if (deletable)
        {
            items.add(activity.getString(R.string.equize_edit_delete));
        }
        ListDialogParams params = createListMenu(activity.getString(R.string.equize_edit), items);
        // The listener receives these params so it can dismiss this same dialog when a row is
        // tapped.
        params.onItemClickListener = new EditMenuClickListener(this, params, preset);
        ListDialog.show(activity, params);
    }

    public final void setEnabled(boolean enabled)
    {
        equalizerModel.setEnabled(enabled, true);
    }

    public final void setBassLevel(double level)
    {
        equalizerModel.setBassLevel(level);
    }

    protected final void showRenameDialog(EqualizerPreset preset)
    {
        EditText nameInput = (EditText) activity.getLayoutInflater().inflate(R.layout.layout_edittext, null);
        nameInput.setText(preset.name);
        // Puts the cursor after the existing name; a null name puts it at 0.
        nameInput.setSelection(preset.name != null ? preset.name.length() : 0);
        CommonDialogParams params = createDialog();
        params.title = activity.getString(R.string.equize_edit_rename);
        params.contentView = nameInput;
        params.positiveButtonText = activity.getString(R.string.ok);
        params.positiveButtonListener = new RenameClickListener(this, nameInput, preset);
        params.negativeButtonText = activity.getString(R.string.cancel);
        params.negativeButtonListener = new RenameCancelListener(this);
        CommonDialog.show(activity, params);
    }

    public final boolean isEnabled()
    {
        return equalizerModel.settings.isEnabled();
    }

    public final EqualizerPreset getCurrentPreset()
    {
        return equalizerModel.getCurrentPreset();
    }

    /**
     * Unlike the rename dialog, the input starts empty. SaveClickListener names the given preset
     * and adds it to the model when OK is pressed.
     */
    public final void showSaveDialog(EqualizerPreset preset)
    {
        EditText nameInput = (EditText) activity.getLayoutInflater().inflate(R.layout.layout_edittext, null);
        CommonDialogParams params = createDialog();
        params.title = activity.getString(R.string.equize_save);
        params.contentView = nameInput;
        params.positiveButtonText = activity.getString(R.string.ok);
        params.positiveButtonListener = new SaveClickListener(this, nameInput, preset);
        params.negativeButtonText = activity.getString(R.string.cancel);
        params.negativeButtonListener = new SaveCancelListener(this, params);
        CommonDialog.show(activity, params);
    }

    public final void resetBands()
    {
        equalizerModel.resetBands();
    }

    /**
     * Uses the stored reverb preset number directly as an index, so it must fall within the
     * reverb_presets array.
     */
    public final String getCurrentPresetName()
    {
        return presetNames[equalizerModel.settings.getReverbPreset()];
    }

    /**
     * Full span of band levels, from the negative range to the positive one, that setBandLevel
     * scales fractions against.
     */
    public final int getMaxBandLevel()
    {
        return equalizerModel.getBandLevelRange() * 2;
    }

    public final float getBassLevel()
    {
        return equalizerModel.getBassLevel();
    }

    public final float getReverbLevel()
    {
        return equalizerModel.getReverbLevel();
    }

    public final void showPresetListDialog()
    {
        ArrayList presets = MusicLibrary.getInstance().getUserPresets();
        ArrayList names = new ArrayList(presets.size());
        for (int i = 0; i < presets.size(); i++)
        {
            // Names are collected in list order, so a row index refers to the same element of the
            // presets list handed to PresetListClickListener.
            names.add(((EqualizerPreset) presets.get(i)).name);
        }

        ListDialogParams params = createListMenu(activity.getString(R.string.equize_edit), names);
        params.onItemClickListener = new PresetListClickListener(this, params, presets);
        ListDialog.show(activity, params);
    }

    public final void showReverbDialog()
    {
        List list = Arrays.asList(activity.getResources().getStringArray(R.array.reverb_presets));
        ListDialogParams params = createListMenu(activity.getString(R.string.equize_reverb_msg), list);
        // Marks the row for the stored reverb preset, the same index that getCurrentPresetName
        // uses.
        params.checkedIndex = equalizerModel.settings.getReverbPreset();
        params.onItemClickListener = new ReverbClickListener(this, params, list);
        ListDialog.show(activity, params);
    }

    public final void showEffectDialog()
    {
        ArrayList presets = MusicLibrary.getInstance().getPresets();
        ArrayList names = new ArrayList(presets.size());
        String currentName = equalizerModel.getCurrentPreset().name;
        // Stays 0 when no preset name equals the current one, or when the current name is null.
        // Each later match overwrites an earlier one, so with duplicate names the last one is
        // selected.
        int selected = 0;
        for (int index = 0; index < presets.size(); index++)
        {
            names.add(((EqualizerPreset) presets.get(index)).name);
            if (currentName != null && currentName.equals(((EqualizerPreset) presets.get(index)).name))
            {
                selected = index;
            }
        }

        ListDialogParams params = createListMenu(activity.getString(R.string.equize_effect_msg), names);
        // The listener gets the starting selection along with the presets, and checkedIndex marks
        // that same row.
        params.onItemClickListener = new EffectClickListener(this, selected, params, presets);
        params.checkedIndex = selected;
        ListDialog.show(activity, params);
    }

    public final void showFailedDialog()
    {
        CommonDialogParams params = createDialog();
        params.title = activity.getString(R.string.help);
        params.message = activity.getString(R.string.equize_failed_tip);
        params.positiveButtonText = activity.getString(R.string.ok);
        // A help dialog with a single button; the OK listener gets the params so it can close this
        // dialog.
        params.positiveButtonListener = new HelpOkListener(this, params);
        CommonDialog.show(activity, params);
    }

}
