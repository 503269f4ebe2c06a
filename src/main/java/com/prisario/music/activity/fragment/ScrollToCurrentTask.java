/*
 * Runnable that scrolls a fragment's song list to the queue's current song.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;

import com.prisario.music.activity.base.MyApplication;
import com.style.musicpro.playerpro.music.musicstare.R;

/** Scrolls a song list to the playing song. */
final class ScrollToCurrentTask implements Runnable {
    private final MusicListFragment fragment;

    ScrollToCurrentTask(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The view can be gone by the time a posted run comes, and then nothing happens.
        if (fragment.getView() == null) {
            return;
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
        int position = ((MusicListAdapter) list.getAdapter()).indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic());
        // A negative index means the playing song isn't in this list, so the list stays where it
        // is.
        if (position >= 0) {
            list.scrollToPosition(position);
        }
    }
}
