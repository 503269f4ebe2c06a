/*
 * Holds one song row in the search results. The constructor finds the views and colors them from
 * the search fragment's skin. SearchAdapter.bindItem fills the row, sets music and routes menu
 * taps here. A menu tap opens the song menu, and any other tap closes the keyboard and starts
 * playback of the song within the fragment's all-music set.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.menu.MusicMenuFragment;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.BaseViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class SearchViewHolder extends BaseViewHolder implements View.OnClickListener {
    final SearchFragment fragment;
    Music music;
    ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    View splitter;
    View stateView;

    public SearchViewHolder(SearchFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.albumImage = (ImageView) view.findViewById(R.id.music_item_album);
        this.menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleText = (TextView) view.findViewById(R.id.music_item_title);
        this.artistText = (TextView) view.findViewById(R.id.music_item_artist);
        this.splitter = view.findViewById(R.id.music_item_splite);
        this.stateView = view.findViewById(R.id.music_item_state);
        this.menuButton.setImageResource(this.fragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        if (this.splitter != null) {
            this.splitter.setBackgroundColor(this.fragment.skin.getDividerColor());
        }
        // The state view is colored here, but SearchAdapter hides it on every bind.
        this.stateView.setBackgroundColor(this.fragment.skin.themeColor);
        this.itemView.setOnClickListener(this);
        ViewUtil.setBackground(this.itemView, this.fragment.skin.getItemBackground());
    }

    @Override
    public final void onClick(View v) {
        if (v == this.menuButton) {
            MusicMenuFragment.newInstance(this.music, this.fragment.allSet).show(this.fragment.getFragmentManager(), null);
            return;
        }
        // Uses the search field's window token and flag 0, so the keyboard is hidden even if it
        // was forced open. This relies on inputManager having been set in
        // SearchFragment.onCreateView.
        this.fragment.inputManager.hideSoftInputFromWindow(this.fragment.searchEdit.getWindowToken(), 0);
        MusicPlayService.playMusic(this.fragment.activity, this.fragment.allSet, this.music);
    }
}
