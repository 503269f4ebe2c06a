/*
 * Adapter that AlbumFragment uses to show a list of MusicSet objects as list rows or grid cells.
 * setLayout stores the mode and image size, createItemView and getItemType follow the mode, and
 * bindItem fills each AlbumItemViewHolder from the item at its position. setItems replaces the
 * whole list and refreshes the view.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.List;

final class AlbumSongAdapter extends RecyclerAdapter {
    final AlbumFragment fragment;
    private boolean isGrid;
    private List items;
    private LayoutInflater inflater;
    private int itemWidth;
    private String countSuffix;

    public AlbumSongAdapter(AlbumFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
        // The count suffix is resolved once, so bindItem only concatenates. A set with 12 songs
        // shows "12" followed by a space and the des_all_music string.
        this.countSuffix = " " + this.fragment.activity.getString(R.string.des_all_music);
    }

    @Override
    public final int getDataCount() {
        // Before the first load, items is null and the list shows no rows.
        return this.items == null ? 0 : this.items.size();
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemType(int position) {
        // Gives grid and list mode different type values, matching the layout that createItemView
        // inflates for the same flag.
        return this.isGrid ? 1 : 2;
    }

    @Override
    public final BaseViewHolder createItemView() {
        View view;
        if (this.isGrid) {
            view = this.inflater.inflate(R.layout.fragment_album_grid_item, null);
        } else {
            view = this.inflater.inflate(R.layout.fragment_album_list_item, null);
        }
        return new AlbumItemViewHolder(this.fragment, view);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        AlbumItemViewHolder itemHolder = (AlbumItemViewHolder) holder;
        MusicSet temp = (MusicSet) this.items.get(position);
        // The image is requested as a square of itemWidth on each side, and the placeholder
        // depends on the fragment's set id and on the grid flag.
        ImageLoader.loadImage(itemHolder.albumImage, temp, this.itemWidth, this.itemWidth, this.fragment.skin.getPlaceholder(this.fragment.albumId, this.isGrid));
        itemHolder.titleText.setText(temp.getName());
        itemHolder.titleText.setTextColor(this.fragment.skin.getTextColor());
        itemHolder.artistText.setText(temp.getCount() + this.countSuffix);
        itemHolder.artistText.setTextColor(this.fragment.skin.getSecondaryTextColor());
        itemHolder.musicSet = temp;
        itemHolder.menuButton.setOnClickListener(itemHolder);
    }

    /**
     * Only stores the values and does not notify. AlbumFragment.updateLayout calls this and then
     * installs a new layout manager.
     */
    public final void setLayout(boolean isGrid, int itemWidth) {
        this.itemWidth = itemWidth;
        this.isGrid = isGrid;
    }
}
