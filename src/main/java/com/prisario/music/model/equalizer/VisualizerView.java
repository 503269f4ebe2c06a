package com.prisario.music.model.equalizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Draws the live spectrum that its VisualizerController reads. */
public class VisualizerView extends View {
    // TODO(nowplaying)
    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisualizerController(VisualizerController controller) {
    }

    public void setColor(int color) {
    }
}
