/*
 * Declares the callback a colour bar uses to report a user's pick.
 */
package com.prisario.music.model.skin;

/** Hears a colour bar pick a new colour. */
public interface SkinChangeListener {
    void onColorChanged(ColorSeekBar view);
}
