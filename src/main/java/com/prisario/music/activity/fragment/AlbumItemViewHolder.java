/*
 * Holds one album row or grid cell and decides what happens when it is tapped. The constructor
 * finds the views and colors them from the owning fragment's skin. AlbumSongAdapter.bindItem later
 * fills the texts, sets musicSet and points the menu button at this holder. A tap on the menu
 * opens a set menu, and a tap anywhere else opens either an artist page or a song list.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.SongMenuFragment;
import com.prisario.music.view.BaseViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class AlbumItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    final AlbumFragment fragment;
    MusicSet musicSet;
    ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    View splitter;
    View bottomView;

    public AlbumItemViewHolder(AlbumFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.albumImage = (ImageView) view.findViewById(R.id.music_item_album);
        this.menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleText = (TextView) view.findViewById(R.id.music_item_title);
        this.artistText = (TextView) view.findViewById(R.id.music_item_artist);
        this.splitter = view.findViewById(R.id.music_item_splite);
        this.bottomView = view.findViewById(R.id.bottom);
        // The theme picks the dark or the white menu icon depending on whether it is light.
        this.menuButton.setImageResource(this.fragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        // The grid and list layouts do not share every view, so bottomView and splitter can be
        // absent and are null-checked.
        if (this.bottomView != null) {
            this.bottomView.setBackgroundColor(this.fragment.skin.getBottomColor());
        }
        if (this.splitter != null) {
            this.splitter.setBackgroundColor(this.fragment.skin.getDividerColor());
        }
        this.itemView.setOnClickListener(this);
        ViewUtil.setBackground(this.itemView, this.fragment.skin.getItemBackground());
    }

    @Override
    public final void onClick(View v) {
        // The whole row and the menu button share this listener, and the view identity tells the
        // two taps apart.
        if (v == this.menuButton) {
            SongMenuFragment.newInstance(this.musicSet).show(this.fragment.getFragmentManager(), null);
        } else if (this.musicSet.getId() == -4) {
            // Set id -4 is an artist
            ((MainActivity) this.fragment.activity).showFragment(ArtistFragment.newInstance(this.musicSet));
        } else {
            ((MainActivity) this.fragment.activity).showFragment(MusicListFragment.newInstance(this.musicSet));
        }
    }
}
