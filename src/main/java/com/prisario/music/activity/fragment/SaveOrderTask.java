/*
 * Runnable that writes the given playlist order to the library.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.view.RecyclerAdapter;

import java.util.List;

/** Saves the playlists' order, as the list holds them, off the main thread. */
final class SaveOrderTask implements Runnable {
    private final List playlists;

    /** The adapter is the list the order comes from; the task needs only its copy. */
    SaveOrderTask(RecyclerAdapter adapter, List playlists) {
        this.playlists = playlists;
    }

    @Override
    public void run() {
        // The list is saved as passed to the constructor.
        MusicLibrary.getInstance().savePlaylistOrder(playlists);
    }
}
