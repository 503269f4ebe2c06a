/*
 * Holds the views of one song row, colours them from the owning list fragment's skin when created,
 * and turns taps into actions. A tap on the menu icon opens MusicMenuFragment for the row's song
 * and the fragment's set, and any other tap on the row passes them to MusicPlayService.playMusic.
 * MusicListAdapter fills the views and the music field on each bind, and drag highlighting goes
 * through onItemSelected and onItemClear.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.menu.MusicMenuFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.recycle.DraggableHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class MusicItemHolder extends RecyclerView.ViewHolder implements OnClickListener, DraggableHolder {

	final MusicListFragment owner;
	ImageView albumImage;
	ImageView menuButton;
	TextView titleView;
	TextView artistView;
	View splitLine;
	View stateView;
	/**
	 * Set by MusicListAdapter.onBindViewHolder and read by onClick, so it is the song currently
	 * bound to this row.
	 */
	Music music;

	public MusicItemHolder(MusicListFragment frag, View view) {
		super(view);
		owner = frag;
		albumImage = (ImageView) view.findViewById(R.id.music_item_album);
		menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
		titleView = (TextView) view.findViewById(R.id.music_item_title);
		artistView = (TextView) view.findViewById(R.id.music_item_artist);
		splitLine = view.findViewById(R.id.music_item_splite);
		stateView = view.findViewById(R.id.music_item_state);
		menuButton.setImageResource(frag.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		// The divider view may be absent from the inflated layout, so it is coloured only when
		// found.
		if (splitLine != null) {
			splitLine.setBackgroundColor(frag.skin.getDividerColor());
		}
		stateView.setBackgroundColor(frag.skin.themeColor);
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, frag.skin.getItemBackground());
	}

	@Override
	public void onClick(View view) {
		if (view == menuButton) {
			MusicMenuFragment.newInstance(music, owner.musicSet).show(owner.getFragmentManager(), null);
		} else {
			MusicPlayService.playMusic(owner.activity, owner.musicSet, music);
		}
	}

	@Override
	public void onItemSelected() {
		itemView.setBackgroundColor(0xcccccccc);
	}

	@Override
	public void onItemClear() {
		ViewUtil.setBackground(itemView, owner.skin.getItemBackground());
	}
}
