package com.prisario.music.activity.fragment;

import com.prisario.music.view.recycle.RecyclerViewPager;

/** Plays the song of the page the player settled on. */
final class PageChangedListener implements RecyclerViewPager.OnPageChangedListener {
    private final PlayContentFragment fragment;

    PageChangedListener(PlayContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        // TODO(nowplaying)
    }
}
