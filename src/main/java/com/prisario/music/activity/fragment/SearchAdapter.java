/*
 * Filters the song list for SearchFragment. setItems copies the full library list into allItems,
 * and filter rebuilds filteredItems from it using the last keyword, so a reload keeps the current
 * search. Rows are bound only from filteredItems. filter also shows or hides the fragment's cancel
 * button, so it depends on SearchFragment.onCreateView having set that button.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.util.StringUtils;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.List;

final class SearchAdapter extends RecyclerAdapter {
    final SearchFragment fragment;
    /**
     * Both lists are final and are only cleared and refilled, never replaced.
     */
    private final List allItems = new ArrayList();
    private final List filteredItems = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Remembers the last keyword so setItems can reapply it.
     */
    private String keyword;

    public SearchAdapter(SearchFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    // Keeps the songs whose title or artist contains the lower-case keyword
    public final void filter(String lowerS) {
        this.keyword = lowerS;
        this.filteredItems.clear();
        // A null or empty keyword shows every song and hides the cancel button.
        if (StringUtils.isEmpty(lowerS)) {
            this.fragment.cancelButton.setVisibility(View.GONE);
            this.filteredItems.addAll(this.allItems);
        } else {
            this.fragment.cancelButton.setVisibility(View.VISIBLE);
            for (Music music : (List<Music>) this.allItems) {
                // The title and artist are lower-cased here, and the keyword is expected to be
                // lower-case already. That makes the match case-insensitive: for example, "lo"
                // matches the title "Hello" or the artist "Lorde".
                if (music.getTitle().toLowerCase().contains(lowerS) || music.getArtist().toLowerCase().contains(lowerS)) {
                    this.filteredItems.add(music);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getDataCount() {
        return this.filteredItems == null ? 0 : this.filteredItems.size();
    }

    public final void setItems(List items) {
        this.allItems.clear();
        this.allItems.addAll(items);
        // Reapplies the stored keyword. Before any typing, keyword is null, so every loaded song
        // is shown.
        filter(this.keyword);
    }

    @Override
    public final BaseViewHolder createItemView() {
        return new SearchViewHolder(this.fragment, this.inflater.inflate(R.layout.fragment_music_list_item, null));
    }

    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        SearchViewHolder itemHolder = (SearchViewHolder) holder;
        Music music = (Music) this.filteredItems.get(position);
        // Uses the placeholder for set id -1, not in grid mode.
        ImageLoader.loadImage(itemHolder.albumImage, music, this.fragment.skin.getPlaceholder(-1, false));
        itemHolder.titleText.setText(music.getTitle());
        itemHolder.artistText.setText(music.getArtist());
        itemHolder.titleText.setTextColor(this.fragment.skin.getTextColor());
        itemHolder.artistText.setTextColor(this.fragment.skin.getSecondaryTextColor());
        // The state indicator is always hidden in search results.
        itemHolder.stateView.setVisibility(View.GONE);
        itemHolder.music = music;
        itemHolder.menuButton.setOnClickListener(itemHolder);
    }
}
