/*
 * Adapter for MainPlaylistFragment's playlist list, which also takes drag reorders through
 * ItemMoveListener. setItems replaces the list and refreshes it, and bindItem fills a
 * PlaylistItemHolder from the MusicSet at each position. On a move, the two affected entries are
 * swapped in memory, and a copy of the new order is handed to a SaveOrderTask run through
 * AsyncTaskHelper.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.prisario.music.widget.AsyncTaskHelper;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SongListAdapter extends RecyclerAdapter implements ItemMoveListener {
    final MainPlaylistFragment fragment;
    private List items;
    private LayoutInflater inflater;

    public SongListAdapter(MainPlaylistFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public final int getDataCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        // Adapter positions count the header row, so both are shifted down by one. While items
        // is null, moves are ignored.
        if (this.items != null && fromPosition - 1 < getDataCount() && toPosition - 1 < getDataCount()) {
            // Swaps only the two entries. For example, a move from adapter position 1 to 3
            // exchanges items 0 and 2.
            Collections.swap(this.items, fromPosition - 1, toPosition - 1);
            // Save the new order from a copy of the list
            ArrayList temp = new ArrayList(this.items);
            AsyncTaskHelper.execute(new SaveOrderTask(this, temp));
        }
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final BaseViewHolder createItemView() {
        return new PlaylistItemHolder(this.fragment, this.inflater.inflate(R.layout.fragment_album_list_item, null));
    }

    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        PlaylistItemHolder itemHolder = (PlaylistItemHolder) holder;
        MusicSet temp = (MusicSet) this.items.get(position);
        itemHolder.playlist = temp;
        // Every playlist row uses the placeholder for set id 2, not in grid mode.
        ImageLoader.loadImage(itemHolder.albumImage, temp, this.fragment.skin.getPlaceholder(2, false));
        itemHolder.titleText.setText(temp.getName());
        // The song count is followed by the fragment's suffixText.
        itemHolder.artistText.setText(temp.getCount() + this.fragment.suffixText);
        itemHolder.menuButton.setOnClickListener(itemHolder);
        // The first item has no divider
        itemHolder.splitter.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
