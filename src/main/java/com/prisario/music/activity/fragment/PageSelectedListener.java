package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;

/** Follows the player's pages as they scroll. */
final class PageSelectedListener extends RecyclerView.OnScrollListener {
    private final PlayContentFragment fragment;

    PageSelectedListener(PlayContentFragment fragment) {
        this.fragment = fragment;
    }
    // TODO(nowplaying)
}
