/*
 * Turns its progress into a fully saturated, full-value colour of that hue.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** Picks a hue over a rainbow track. */
public class HueSeekBar extends ColorSeekBar {
    public HueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTrack(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED);
    }

    @Override
    public int getColor() {
        // Progress 180 of 360 gives hue 180, which is cyan.
        return Color.HSVToColor(new float[]{getProgress() * 360f / getMax(), 1, 1});
    }
}
