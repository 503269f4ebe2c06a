package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The player's progress bar with a thumb the user drags to seek. */
public class SeekBar extends View {
    // TODO(nowplaying)
    private int max;
    private int progress;
    private SeekBarListener listener;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressColor(int color) {
    }

    public void setThumbColor(int color) {
    }
}
