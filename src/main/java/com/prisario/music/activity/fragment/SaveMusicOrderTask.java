/*
 * Runnable that writes a playlist's song order to the library.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.model.library.MusicLibrary;

import java.util.List;

/** Saves the order of a playlist's songs, as the list holds them, off the main thread. */
final class SaveMusicOrderTask implements Runnable {
    private final MusicListAdapter adapter;
    private final List musics;

    SaveMusicOrderTask(MusicListAdapter adapter, List musics) {
        this.adapter = adapter;
        this.musics = musics;
    }

    @Override
    public void run() {
        // The set id is read from the adapter's owner when the task runs, not when it is built.
        MusicLibrary.getInstance().saveMusicOrder(adapter.owner.musicSet.getId(), musics);
    }
}
