package com.prisario.music.model.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A bar that picks a colour and reports it to its SkinChangeListener. */
public abstract class ColorSeekBar extends SeekBar {
    // TODO(skin)
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(SkinChangeListener listener) {
        // TODO(skin)
    }

    public abstract int getColor();
}
