/*
 * Runnable that reloads the playlists screen's data when it runs.
 */
package com.prisario.music.activity.fragment;

/** Reloads the playlists screen's counts a moment after the song changed. */
final class RefreshTask implements Runnable {
    private final MainPlaylistFragment fragment;

    RefreshTask(MainPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may have left its activity by the time the delayed run comes, and it is
        // skipped then.
        if (fragment.isAdded()) {
            fragment.refreshData();
        }
    }
}
