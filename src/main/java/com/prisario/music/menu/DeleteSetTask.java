/*
 * Passes no list to DeleteMusicsTask and overrides getMusics to ask the library for the set's
 * songs, so that lookup runs inside run on the delete thread.
 */
package com.prisario.music.menu;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;

import java.util.List;

/** Deletes the files of every song of a set off the main thread, as DeleteMusicsTask does. */
final class DeleteSetTask extends DeleteMusicsTask {
    private final MusicSet set;

    DeleteSetTask(ConfirmDialogFragment fragment, MusicSet set) {
        super(fragment, null);
        this.set = set;
    }

    @Override
    List getMusics() {
        return MusicLibrary.getInstance().getMusicList(set);
    }
}
