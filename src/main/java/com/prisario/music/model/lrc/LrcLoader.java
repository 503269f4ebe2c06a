package com.prisario.music.model.lrc;

import com.prisario.music.entity.Music;

/** Finds and parses a song's lyrics into its LrcView. */
public final class LrcLoader {
    private LrcLoader() {
    }

    public static void load(Music music, LrcView view) {
        // TODO(nowplaying)
        view.setTag(music);
        view.setLrcData(null);
    }
}
