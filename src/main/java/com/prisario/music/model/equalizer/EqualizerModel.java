package com.prisario.music.model.equalizer;

import com.prisario.music.entity.EqualizerPreset;

/** The equalizer, bass boost and reverb effects on the player's audio session, and the presets. */
public final class EqualizerModel {
    // TODO(equalizer)
    private static EqualizerModel instance;

    /** The stored equalizer settings. */
    public static final class Settings {
        public boolean isEnabled() {
            return false;
        }

        public int getReverbPreset() {
            return 0;
        }
    }

    public final Settings settings = new Settings();

    public static synchronized EqualizerModel getInstance() {
        if (instance == null) {
            instance = new EqualizerModel();
        }
        return instance;
    }

    public static void updatePreset(EqualizerPreset preset) {
    }

    public void setEnabled(boolean enabled, boolean save) {
    }

    public int getBandLevelRange() {
        return 1500;
    }

    public void setBandLevel(int band, int level) {
    }

    public void setPreampLevel(double level) {
    }

    public void setBassLevel(double level) {
    }

    public float getBassLevel() {
        return 0;
    }

    public float getReverbLevel() {
        return 0;
    }

    public void setReverbPreset(int preset) {
    }

    public void resetBands() {
    }

    public EqualizerPreset getCurrentPreset() {
        return new EqualizerPreset(-1, "", new int[0]);
    }

    public void addPreset(EqualizerPreset preset) {
    }

    public void deletePreset(EqualizerPreset preset) {
    }
}
