package com.prisario.music.model.skin;

import android.content.Context;
import android.util.AttributeSet;

/** Picks a hue. */
public class HueSeekBar extends ColorSeekBar {
    public HueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getColor() {
        // TODO(skin)
        return 0;
    }
}
