package com.prisario.music.model.skin;

import android.content.Context;
import android.util.AttributeSet;

/** Picks saturation and value of the hue. */
public class SVSeekBar extends ColorSeekBar {
    public SVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getColor() {
        // TODO(skin)
        return 0;
    }
}
