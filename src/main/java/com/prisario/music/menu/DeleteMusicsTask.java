/*
 * Runs as its own thread. It walks getMusics and deletes each song's file, and for each file
 * deleted it removes the song from the library and the play queue. It then posts the total to the
 * fragment's handler, which finishes on the main thread. A subclass can override getMusics so that
 * the list is loaded inside run.
 */
package com.prisario.music.menu;

import android.os.Message;

import com.prisario.music.entity.Music;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MusicFileHelper;

import java.util.List;

/**
 * Deletes songs' files off the main thread: each deleted file's song leaves the library and the
 * queue. The count of deleted files goes to the dialog's handler.
 */
class DeleteMusicsTask extends Thread {
    private final ConfirmDialogFragment fragment;
    private final List musics;

    DeleteMusicsTask(ConfirmDialogFragment fragment, List musics) {
        this.fragment = fragment;
        this.musics = musics;
    }

    List getMusics() {
        return musics;
    }

    @Override
    public void run() {
        int count = 0;
        for (Object item : getMusics()) {
            Music music = (Music) item;
            // Only a return of 1 counts as deleted; any other result leaves the song in the
            // library and in the queue.
            if (MusicFileHelper.deleteMusicFile(fragment.activity, music.getPath()) == 1) {
                MusicLibrary.getInstance().deleteMusic(music.getId());
                MusicPlayService.removeMusic(fragment.activity, music);
                count++;
            }
        }
        // The message has what 0 and arg1 set to the count; it is sent even when nothing was
        // deleted, so the handler still closes the progress.
        Message.obtain(fragment.handler, 0, count, 0).sendToTarget();
    }
}
