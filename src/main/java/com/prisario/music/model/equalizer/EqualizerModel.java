/*
 * Wraps the equalizer, bass boost and reverb on the player's session in one lazily built instance,
 * and keeps every setting in the "equalizer" shared preferences. The constructor restores the
 * stored preset, band levels, bass, reverb and on/off state, and pushes them to the effects. Each
 * setter writes both the effect and its preference. Band levels live in current.levels and reach
 * the device only through applyBand, which adds the preamp and clamps the result to the device
 * range.
 */
package com.prisario.music.model.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.library.MusicLibrary;

import java.util.ArrayList;

/**
 * The equalizer, bass boost and reverb effects on the player's audio session, and the presets.
 * The current preset carries the live band levels, one a device band; without effects the model
 * still keeps the settings and presets.
 */
public final class EqualizerModel {
    /**
     * Rebuilt by getInstance whenever the application object changes.
     */
    private static EqualizerModel instance;

    /** The stored equalizer settings. */
    public static final class Settings {
        /**
         * Opened once per Settings; the keys used are enabled, reverb, preset, bass and band
         * followed by the band index.
         */
        final SharedPreferences prefs = MyApplication.instance.getSharedPreferences("equalizer", Context.MODE_PRIVATE);

        public boolean isEnabled() {
            return prefs.getBoolean("enabled", false);
        }

        public int getReverbPreset() {
            return prefs.getInt("reverb", 0);
        }
    }

    public final Settings settings = new Settings();
    private final MyApplication app = MyApplication.instance;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb reverb;
    /** A copy of the current preset whose levels are the applied ones. */
    EqualizerPreset current;
    /**
     * A millibel offset that applyBand adds to every band; it is held only in memory, so a new
     * model starts at 0.
     */
    private int preamp;

    private EqualizerModel() {
        try {
            // An exception from the player or from any effect constructor lands in the catch,
            // after which isAvailable reports false.
            int session = app.getPlayer().getAudioSessionId();
            equalizer = new Equalizer(0, session);
            bassBoost = new BassBoost(0, session);
            reverb = new PresetReverb(0, session);
        } catch (Exception e) {
            equalizer = null;
            bassBoost = null;
        }
        // -1 when no preset is stored, so find falls back to the first preset.
        EqualizerPreset preset = find(settings.prefs.getInt("preset", -1));
        // The band count comes from the device, or is 5 when there are no effects.
        current = new EqualizerPreset(preset.id, preset.name, new int[equalizer != null ? equalizer.getNumberOfBands() : 5]);
        for (int band = 0; band < current.levels.length; band++) {
            // A stored band level wins; without one, the level is derived from the preset, so a
            // 10-level preset on 5 bands gives band 0 its level 1.
            current.levels[band] = settings.prefs.getInt("band" + band, level(preset, band, current.levels.length));
            applyBand(band);
        }
        // Passing the stored bass back through the setter pushes it to the effect, and also
        // rewrites the same preference.
        setBassLevel(getBassLevel());
        setReverbPreset(settings.getReverbPreset());
        // save is false because the value has just been read from the preferences.
        setEnabled(settings.isEnabled(), false);
    }

    /** The model of the running application. */
    public static synchronized EqualizerModel getInstance() {
        // A model built while an earlier MyApplication object was live is dropped, and a fresh one
        // is made on the new application's player.
        if (instance == null || instance.app != MyApplication.instance) {
            instance = new EqualizerModel();
        }
        return instance;
    }

    /** The preset of that id, or the first built-in one when there is none. */
    private static EqualizerPreset find(int id) {
        ArrayList<EqualizerPreset> presets = MusicLibrary.getInstance().getPresets();
        for (EqualizerPreset preset : presets) {
            if (preset.id == id) {
                return preset;
            }
        }
        return presets.get(0);
    }

    /** The preset's level for a band out of bands, taken from the middle of the band's share. */
    private static int level(EqualizerPreset preset, int band, int bands) {
        // With 10 preset levels and 5 bands, band 0 reads index 1*10/10 = 1 and band 4 reads
        // 9*10/10 = 9; with equal counts, band i reads index i.
        return preset.levels[(2 * band + 1) * preset.levels.length / (2 * bands)];
    }

    /** Stores a user preset and applies it when it is the current one. */
    public static void updatePreset(EqualizerPreset preset) {
        EqualizerModel model = getInstance();
        // Built-in presets are never written to the library.
        if (!preset.isBuiltIn()) {
            MusicLibrary.getInstance().updatePreset(preset);
        }
        // Presets that aren't current are only stored, not applied.
        if (preset.id == model.current.id) {
            model.apply(preset);
        }
    }

    /** Makes the preset current and applies its levels. */
    private void apply(EqualizerPreset preset) {
        // This is a new object with the device's band count, copying only id and name;
        // setBandLevel below fills, stores and applies each level.
        current = new EqualizerPreset(preset.id, preset.name, new int[current.levels.length]);
        settings.prefs.edit().putInt("preset", preset.id).apply();
        for (int band = 0; band < current.levels.length; band++) {
            setBandLevel(band, level(preset, band, current.levels.length));
        }
    }

    private void applyBand(int band) {
        if (equalizer != null) {
            int range = getBandLevelRange();
            // The level plus the preamp is clamped to ±range: with range 1500, a level of 1200 and
            // a preamp of 600 give 1800, which is sent as 1500.
            equalizer.setBandLevel((short) band, (short) Math.max(-range, Math.min(range, current.levels[band] + preamp)));
        }
    }

    /** False when the device could not create the effects. */
    public boolean isAvailable() {
        return equalizer != null;
    }

    /** A band's centre frequency in milliHertz, 0 without effects. */
    public int getCenterFreq(int band) {
        return equalizer != null ? equalizer.getCenterFreq((short) band) : 0;
    }

    public void setEnabled(boolean enabled, boolean save) {
        if (equalizer != null) {
            equalizer.setEnabled(enabled);
            bassBoost.setEnabled(enabled);
            reverb.setEnabled(enabled);
        }
        if (save) {
            settings.prefs.edit().putBoolean("enabled", enabled).apply();
        }
    }

    /** Half the device's level span in millibel; 1500 when it reports none. */
    public int getBandLevelRange() {
        short[] range = equalizer != null ? equalizer.getBandLevelRange() : null;
        // A device reporting -1500..1500 gives 1500; a missing or empty span falls back to 1500.
        return range != null && range[1] > range[0] ? (range[1] - range[0]) / 2 : 1500;
    }

    /** Applies and keeps a band's level (millibel); the current preset keeps its name. */
    public void setBandLevel(int band, int level) {
        // The level is written before applyBand, which reads it from current.levels.
        current.levels[band] = level;
        settings.prefs.edit().putInt("band" + band, level).apply();
        applyBand(band);
    }

    /** Raises or lowers every band by the level (millibel). */
    public void setPreampLevel(double level) {
        // The cast truncates, so 2.7 becomes 2; no preference stores it.
        preamp = (int) level;
        for (int band = 0; band < current.levels.length; band++) {
            applyBand(band);
        }
    }

    /** Sets the bass boost as a fraction 0..1 of its strength. */
    public void setBassLevel(double level) {
        if (bassBoost != null) {
            // The fraction scales to BassBoost's 0..1000 strength, so 0.5 sets 500.
            bassBoost.setStrength((short) (level * 1000));
        }
        settings.prefs.edit().putFloat("bass", (float) level).apply();
    }

    public float getBassLevel() {
        return settings.prefs.getFloat("bass", 0);
    }

    /** The reverb preset as a fraction 0..1 of the presets. */
    public float getReverbLevel() {
        // PRESET_PLATE is the highest PresetReverb preset, 6, so preset 3 gives 0.5.
        return (float) settings.getReverbPreset() / PresetReverb.PRESET_PLATE;
    }

    /** Applies and keeps one of PresetReverb's presets. */
    public void setReverbPreset(int preset) {
        if (reverb != null) {
            reverb.setPreset((short) preset);
        }
        settings.prefs.edit().putInt("reverb", preset).apply();
    }

    /** Sets every band to 0. */
    public void resetBands() {
        for (int band = 0; band < current.levels.length; band++) {
            // Going through setBandLevel stores and applies each zero; the preset id and name stay
            // as they were.
            setBandLevel(band, 0);
        }
    }

    public EqualizerPreset getCurrentPreset() {
        return current;
    }

    /** Stores a new user preset and makes it current. */
    public void addPreset(EqualizerPreset preset) {
        MusicLibrary.getInstance().addPreset(preset);
        apply(preset);
    }

    /** Deletes a user preset; when it was current, the first built-in preset takes its place. */
    public void deletePreset(EqualizerPreset preset) {
        MusicLibrary.getInstance().deletePreset(preset);
        if (preset.id == current.id) {
            apply(find(preset.id));
        }
    }
}
