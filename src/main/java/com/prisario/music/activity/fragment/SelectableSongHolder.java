/*
 * Holds one selectable song row for AddToListFragment. The constructor colors the row from the
 * fragment's mSkin and loads the check drawable into the view with the menu id. Each tap flips
 * that view's selected state, adds the song to or removes it from fragment.mSelectedMusics, and
 * then asks the fragment to update its tip.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.view.BaseViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class SelectableSongHolder extends BaseViewHolder implements View.OnClickListener {
    final AddToListFragment fragment;
    Music music;
    ImageView albumImage;
    ImageView checkButton;
    TextView titleText;
    TextView artistText;
    View splitter;

    public SelectableSongHolder(AddToListFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.albumImage = (ImageView) view.findViewById(R.id.music_item_album);
        // The layout's menu slot serves as the check mark, and its selected state records whether
        // the row is chosen.
        this.checkButton = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleText = (TextView) view.findViewById(R.id.music_item_title);
        this.artistText = (TextView) view.findViewById(R.id.music_item_artist);
        this.splitter = view.findViewById(R.id.music_item_splite);
        if (this.splitter != null) {
            this.splitter.setBackgroundColor(this.fragment.mSkin.getDividerColor());
        }
        this.itemView.setOnClickListener(this);
        ViewUtil.setBackground(this.itemView, this.fragment.mSkin.getItemBackground());
        this.titleText.setTextColor(fragment.mSkin.getTextColor());
        this.artistText.setTextColor(fragment.mSkin.getSecondaryTextColor());
        this.checkButton.setImageDrawable(fragment.mSkin.getCheckDrawable(fragment.activity));
    }

    @Override
    public final void onClick(View v) {
        // The new state is the opposite of the view's current state, so tapping twice returns the
        // row to where it started and undoes the change to the selection.
        boolean selected = !this.checkButton.isSelected();
        this.checkButton.setSelected(selected);
        if (selected) {
            this.fragment.mSelectedMusics.add(this.music);
        } else {
            this.fragment.mSelectedMusics.remove(this.music);
        }
        this.fragment.updateTip();
    }
}
