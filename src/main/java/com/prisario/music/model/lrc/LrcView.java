package com.prisario.music.model.lrc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** Draws lyric lines, highlighting the one at the current time and keeping it in view. */
public class LrcView extends View {
    // TODO(nowplaying)

    /** Text sizes and spacing of a lyrics display. */
    public static class Style {
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Style getFullStyle(Context context) {
        return new Style();
    }

    public static Style getCompactStyle(Context context) {
        return new Style();
    }

    public void applyStyle(Style style) {
    }

    public void setHighlightColor(int color) {
    }

    public void setLrcData(List<LrcLine> lines) {
    }

    public void seekTo(long time) {
    }
}
