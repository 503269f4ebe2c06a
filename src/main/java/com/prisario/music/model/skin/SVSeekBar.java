/*
 * Turns a hue given from code and the user's thumb position into one colour of that hue, ranging
 * from white through the pure hue to black.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Picks saturation and value of a hue over a track from white through the pure hue to black.
 * setProgress from code sets the hue (a hue bar's progress, same max); the user moves the thumb.
 */
public class SVSeekBar extends ColorSeekBar {
    private float hue;

    public SVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the SeekBar version because the override here sets the hue instead; the thumb
        // starts midway, where the colour is the pure hue.
        super.setProgress(getMax() / 2);
    }

    @Override
    public void setProgress(int progress) {
        hue = progress * 360f / getMax();
        setTrack(Color.WHITE, Color.HSVToColor(new float[]{hue, 1, 1}), Color.BLACK);
    }

    @Override
    public int getColor() {
        // f runs from 0 to 2: below 1 it lowers saturation toward white, and above 1 it lowers
        // value toward black. Progress 90 gives saturation 0.5 and value 1, and progress 270 gives
        // saturation 1 and value 0.5.
        float f = getProgress() * 2f / getMax();
        return Color.HSVToColor(new float[]{hue, Math.min(f, 1), Math.min(2 - f, 1)});
    }
}
