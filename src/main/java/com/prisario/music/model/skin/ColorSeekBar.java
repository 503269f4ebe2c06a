/*
 * Base for colour-picking seek bars: it fixes the range to 0 to 360, lets subclasses draw a
 * gradient track and turn progress into a colour, and forwards only user drags to one
 * SkinChangeListener.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A bar that picks a colour over a track of colours (progress 0 to 360) and reports the user's
 * changes to its SkinChangeListener. It keeps no saved state: a rebuilt screen starts it anew.
 */
public abstract class ColorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private SkinChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 360 steps, so a hue bar's progress maps one to one onto degrees.
        setMax(360);
        setSaveEnabled(false);
        setOnSeekBarChangeListener(this);
    }

    public void setOnColorChangeListener(SkinChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the colours, left to right, as the track. */
    protected void setTrack(int... colors) {
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }

    public abstract int getColor();

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is not reported, so code can move a bar without a callback loop;
        // the listener must be set before the user can drag.
        if (fromUser) {
            listener.onColorChanged(this);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
