package com.prisario.music.model.lrc;

/** One lyric line and the time (ms) it starts. */
public class LrcLine {
    public final long time;
    public final String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }
}
