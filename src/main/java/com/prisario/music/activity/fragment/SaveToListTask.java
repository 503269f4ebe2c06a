/*
 * Thread that adds the picked songs to the playlist, then posts itself back to finish on the main
 * thread.
 */
package com.prisario.music.activity.fragment;

import android.os.Looper;

import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.widget.AsyncTaskHelper;
import com.lb.library.progress.LoadingDialog;

import java.util.ArrayList;

/** Adds the picked songs to the playlist off the main thread, then closes the screen. */
final class SaveToListTask extends Thread {
    private final AddToListFragment fragment;
    private final ArrayList musics;

    SaveToListTask(AddToListFragment fragment) {
        this.fragment = fragment;
        // The picked songs are copied when the task is built, so later changes to the selection
        // don't reach the save.
        this.musics = new ArrayList(fragment.mSelectedMusics);
    }

    @Override
    public void run() {
        // The same run() serves both phases. On the worker thread it saves and posts itself, and
        // on the main looper it takes this branch and returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LoadingDialog.dismiss();
            MusicPlayService.refreshData(fragment.activity);
            // The screen may already be gone when the save ends, so only a screen still added is
            // closed.
            if (fragment.isAdded()) {
                fragment.goBack();
            }
            return;
        }
        MusicLibrary.getInstance().addToPlaylist(musics, fragment.mMusicSet);
        // Posting this same object re-enters run() on the main thread for the UI steps.
        AsyncTaskHelper.post(this);
    }
}
