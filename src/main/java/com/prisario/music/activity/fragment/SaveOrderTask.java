package com.prisario.music.activity.fragment;

import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.view.RecyclerAdapter;

import java.util.List;

/** Saves the playlists' order, as the list holds them, off the main thread. */
final class SaveOrderTask implements Runnable {
    private final RecyclerAdapter adapter;
    private final List playlists;

    SaveOrderTask(RecyclerAdapter adapter, List playlists) {
        this.adapter = adapter;
        this.playlists = playlists;
    }

    @Override
    public void run() {
        MusicLibrary.getInstance().savePlaylistOrder(playlists);
    }
}
