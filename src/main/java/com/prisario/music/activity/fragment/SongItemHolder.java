/*
 * Holds one row of the home screen's playlist list and reacts to it. Clicks are wired only when
 * the owning fragment's target is 0: the menu button opens a song menu for the row's music set,
 * and any other click opens that set's list. During a drag the row turns a fixed translucent
 * color, and on release it takes the owner's current item background again.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.SongMenuFragment;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.recycle.DraggableHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class SongItemHolder extends BaseViewHolder implements View.OnClickListener, DraggableHolder {

    final MainFragment owner;
    /**
     * Read at click time, so it must hold the row's set before the row can be clicked.
     */
    MusicSet music;

    ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    View splitter;

    public SongItemHolder(MainFragment mainFragment, View view) {
        super(view);
        this.owner = mainFragment;
        this.albumImage = (ImageView) view.findViewById(R.id.music_item_album);
        this.menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleText = (TextView) view.findViewById(R.id.music_item_title);
        this.artistText = (TextView) view.findViewById(R.id.music_item_artist);
        this.splitter = view.findViewById(R.id.music_item_splite);
        if (mainFragment.target == 0) {
            this.itemView.setOnClickListener(this);
            this.menuButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.menuButton) {
            SongMenuFragment.newInstance(this.music).show(this.owner.getFragmentManager(), null);
        } else {
            ((MainActivity) this.owner.activity).showFragment(MusicListFragment.newInstance(this.music));
        }
    }

    @Override
    public final void onItemSelected() {
        this.itemView.setBackgroundColor(0xcccccccc);
    }

    @Override
    public final void onItemClear() {
        ViewUtil.setBackground(this.itemView, this.owner.skin.getItemBackground());
    }
}
