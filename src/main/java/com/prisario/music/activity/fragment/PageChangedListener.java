/*
 * Turns a settled page of the player's pager into a play request for that page's song.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.recycle.RecyclerViewPager;

/** Plays the song of the page the player settled on. */
final class PageChangedListener implements RecyclerViewPager.OnPageChangedListener {
    private final PlayContentFragment fragment;

    PageChangedListener(PlayContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        // newPosition indexes the fragment's musicList, which is the list the pages are built
        // from.
        Music music = (Music) fragment.musicList.get(newPosition);
        PlayQueue queue = MyApplication.instance.getPlayQueue();
        // When the pager lands on the song already playing, for example after scrolling back to
        // it, nothing restarts.
        if (!music.equals(queue.getCurrentMusic())) {
            // playAt takes an index into the queue's own list, so the song is looked up there
            // instead of reusing newPosition.
            MusicPlayService.playAt(fragment.activity, queue.getMusicList().indexOf(music));
        }
    }
}
