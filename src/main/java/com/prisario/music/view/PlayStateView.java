package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A small indicator that moves while its row's song plays. */
public class PlayStateView extends View {
    // TODO(nowplaying)
    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
    }

    public void initState() {
    }

    public void setPlaying(boolean playing) {
    }
}
