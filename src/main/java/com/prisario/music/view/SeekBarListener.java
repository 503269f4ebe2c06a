/*
 * Callback through which SeekBar reports new progress; its touches pass fromUser as true.
 */
package com.prisario.music.view;

/** Hears a SeekBar's progress change, and whether the user moved it. */
public interface SeekBarListener {
    void onProgressChanged(int progress, boolean fromUser);
}
