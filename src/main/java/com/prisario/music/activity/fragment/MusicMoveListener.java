/*
 * Relays a song drag in a playlist to whatever adapter the list currently holds.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;

import com.prisario.music.view.recycle.ItemMoveListener;
import com.style.musicpro.playerpro.music.musicstare.R;

/** Hands a drag of the playlist's songs to the list's adapter, which saves the new order. */
final class MusicMoveListener implements ItemMoveListener {
    private final MusicListFragment fragment;

    MusicMoveListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMove(int from, int to) {
        // The list is found afresh on each move, so the view must exist. The adapter must
        // implement ItemMoveListener, or the cast throws.
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
        ((ItemMoveListener) list.getAdapter()).onItemMove(from, to);
    }
}
