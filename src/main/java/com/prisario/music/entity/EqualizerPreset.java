/*
 * Serializable value object for an equalizer preset, with public mutable fields.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * An equalizer preset: a name and one level (millibel) a band. Built-in presets have a negative
 * id, user presets the id of their row in the library's database.
 */
public class EqualizerPreset implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    /**
     * The array is stored as passed; the constructor doesn't copy it.
     */
    public int[] levels;

    public EqualizerPreset(int id, String name, int[] levels) {
        this.id = id;
        this.name = name;
        this.levels = levels;
    }

    public boolean isBuiltIn() {
        // Only negative ids count as built-in, so an id of 0 is treated as a user preset.
        return id < 0;
    }
}
