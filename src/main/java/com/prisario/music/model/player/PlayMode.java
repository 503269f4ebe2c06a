/*
 * Lists the four ways the queue moves on after a song, each with a stored id, an icon and a title
 * resource, and maps a stored id back to its mode.
 */
package com.prisario.music.model.player;

import com.style.musicpro.playerpro.music.musicstare.R;

/** How the queue goes on after a song: the mode button cycles them in this order. */
public enum PlayMode {
    SINGLE(0, R.drawable.ic_mode_single, R.string.mode_single),
    LOOP(1, R.drawable.ic_mode_loop, R.string.mode_loop),
    SHUFFLE(2, R.drawable.ic_mode_shuffle, R.string.mode_shuffle),
    ORDER(3, R.drawable.ic_mode_order, R.string.mode_order);

    private final int id;
    private final int iconRes;
    private final int titleRes;

    PlayMode(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isShuffle() {
        return this == SHUFFLE;
    }

    public PlayMode next() {
        // Wraps by ordinal: ORDER (ordinal 3) gives (3 + 1) % 4 = 0, which is SINGLE.
        return values()[(ordinal() + 1) % values().length];
    }

    /**
     * Looks up by stored id, unlike the built-in valueOf(String); an unknown id falls back to
     * LOOP.
     */
    public static PlayMode valueOf(int id) {
        for (PlayMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return LOOP;
    }
}
