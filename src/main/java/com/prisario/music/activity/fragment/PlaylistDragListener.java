/*
 * Relays a row drag on the playlists screen to the adapter its list currently holds.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;

import com.prisario.music.view.recycle.ItemMoveListener;
import com.style.musicpro.playerpro.music.musicstare.R;

/** Hands a drag of the playlists screen's rows to the list's adapter, which saves the new order. */
final class PlaylistDragListener implements ItemMoveListener {
    private final MainPlaylistFragment fragment;

    PlaylistDragListener(MainPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMove(int from, int to) {
        // The view must still exist, and the adapter must implement ItemMoveListener, or the cast
        // throws.
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
        ((ItemMoveListener) list.getAdapter()).onItemMove(from, to);
    }
}
