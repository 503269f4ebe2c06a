/*
 * Immutable lyric entry that sorts by its start time.
 */
package com.prisario.music.model.lrc;

/** One lyric line and the time (ms) it starts; lines sort by time. */
public class LrcLine implements Comparable<LrcLine> {
    public final long time;
    public final String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    @Override
    public int compareTo(LrcLine other) {
        // Long.compare avoids the overflow a subtraction cast to int could give.
        return Long.compare(time, other.time);
    }
}
