/*
 * Styles one folder row from FolderFragment's skin when the holder is created. A tap opens either
 * the song menu or the folder's song list.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.SongMenuFragment;
import com.prisario.music.view.BaseViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class FolderSongHolder extends BaseViewHolder implements OnClickListener {

	ImageView albumImage;

	ImageView menuButton;

	TextView titleText;

	TextView artistText;

	TextView desText;

	/**
	 * Set by FolderAdapter on each bind; both click paths pass it on.
	 */
	MusicSet music;

	View splitLine;
	
	final FolderFragment fragment;

	public FolderSongHolder(FolderFragment fragment, View itemView) {
		super(itemView);
		this.fragment=fragment;
		albumImage = (ImageView) itemView.findViewById(R.id.music_item_album);
		menuButton = (ImageView) itemView.findViewById(R.id.music_item_menu);
		titleText = (TextView) itemView.findViewById(R.id.music_item_title);
		artistText = (TextView) itemView.findViewById(R.id.music_item_artist);
		desText = (TextView) itemView.findViewById(R.id.music_item_des);
		splitLine = itemView.findViewById(R.id.music_item_splite);

		// Colors are applied only here, so a row keeps the skin that was current when it was
		// created.
		menuButton.setImageResource(fragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		
		// The layout may have no divider, so it is styled only when found.
		if (splitLine != null) {
			splitLine.setBackgroundColor(fragment.skin.getDividerColor());
		}
		titleText.setTextColor(fragment.skin.getTextColor());
		artistText.setTextColor(fragment.skin.getSecondaryTextColor());
		desText.setTextColor(fragment.skin.getSecondaryTextColor());
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, fragment.skin.getItemBackground());
	}

	@Override
	public void onClick(View v) {
		// One listener serves both the menu button, hooked up in FolderAdapter.bindItem, and the
		// whole row.
		if (v == menuButton) {
			SongMenuFragment.newInstance(music).show(fragment.getFragmentManager(), null);
		} else {
			((MainActivity) fragment.activity).showFragment(MusicListFragment.newInstance(music));
		}
	}
}
