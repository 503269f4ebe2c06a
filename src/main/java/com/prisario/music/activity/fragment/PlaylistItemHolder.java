/*
 * One playlist row in MainPlaylistFragment. It is styled once, when built, from the owner's skin,
 * so a theme change needs the rows rebuilt to reach it. A tap on the row opens a MusicListFragment
 * for the playlist, and the menu button opens a SongMenuFragment for it. During a drag the row
 * takes a flat highlight color, and afterwards it gets back the skin background.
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
import com.prisario.music.view.recycle.DraggableHolder;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class PlaylistItemHolder extends BaseViewHolder implements OnClickListener, DraggableHolder
{
	final MainPlaylistFragment owner;
	ImageView albumImage;
	ImageView menuButton;
	TextView titleText;
	TextView artistText;
	View splitter;
	/**
	 * Read only on click; the holder itself never sets it, so it stays null until assigned.
	 */
	MusicSet playlist;
	
	public PlaylistItemHolder(MainPlaylistFragment fragment, View root)
	{
		super(root);
		owner = fragment;
		albumImage = (ImageView) root.findViewById(R.id.music_item_album);
		menuButton = (ImageView) root.findViewById(R.id.music_item_menu);
		titleText = (TextView) root.findViewById(R.id.music_item_title);
		artistText = (TextView) root.findViewById(R.id.music_item_artist);
		splitter = root.findViewById(R.id.music_item_splite);
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, owner.skin.getItemBackground());
		menuButton.setImageResource(owner.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		// The layout may have no divider, so it is styled only when present.
		if (splitter != null)
		{
			splitter.setBackgroundColor(owner.skin.getDividerColor());
		}
		titleText.setTextColor(owner.skin.getTextColor());
		artistText.setTextColor(owner.skin.getSecondaryTextColor());
	}
	
	@Override
	public void onClick(View view)
	{
		if (view == menuButton)
		{
			SongMenuFragment.newInstance(playlist).show(owner.getFragmentManager(), null);
		} else
		{
			((MainActivity) owner.activity).showFragment(MusicListFragment.newInstance(playlist));
		}
	}
	
	@Override
	public void onItemSelected()
	{
		// A flat grey replaces the skin background while the row is dragged.
		itemView.setBackgroundColor(0xCCCCCCCC);
	}
	
	@Override
	public void onItemClear()
	{
		ViewUtil.setBackground(itemView, owner.skin.getItemBackground());
	}
}
