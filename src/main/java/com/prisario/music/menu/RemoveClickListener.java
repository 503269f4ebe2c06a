/*
 * Bound to one row's remove control with that row's song. A tap asks MusicPlayService to drop the
 * song, reaching the activity through the adapter's fragment.
 */
package com.prisario.music.menu;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

/** Removes a row's song from the queue. */
final class RemoveClickListener implements View.OnClickListener {
    private final CurrentListAdapter adapter;
    private final Music music;

    RemoveClickListener(CurrentListAdapter adapter, Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        MusicPlayService.removeMusic(adapter.fragment.activity, music);
    }
}
