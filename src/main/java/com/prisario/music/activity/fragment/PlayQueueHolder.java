/*
 * One play queue row for PlayQueueFragment. A tap plays the queue at the row's adapter position,
 * and the menu button removes the bound music through MusicPlayService. Pressing the album image
 * starts a drag through the owner's touchHelper. During a drag the row turns grey; afterwards it
 * takes back the skin background and sends the queue-update action.
 */
package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.PlayStateView;
import com.prisario.music.view.recycle.DraggableHolder;
import com.lb.library.DrawableUtil;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class PlayQueueHolder extends BaseViewHolder implements OnClickListener, OnTouchListener, DraggableHolder
{
	final PlayQueueFragment owner;
	ImageView albumImage;
	ImageView menuButton;
	TextView titleText;
	TextView artistText;
	PlayStateView stateView;
	/**
	 * Set by PlayQueueAdapter.bindItem; the menu button removes whichever music was bound last.
	 */
	Music music;
	
	public PlayQueueHolder(PlayQueueFragment fragment, View root)
	{
		super(root);
		owner = fragment;
		albumImage = (ImageView) root.findViewById(R.id.music_item_album);
		menuButton = (ImageView) root.findViewById(R.id.music_item_menu);
		titleText = (TextView) root.findViewById(R.id.music_item_title);
		artistText = (TextView) root.findViewById(R.id.music_item_artist);
		stateView = (PlayStateView) root.findViewById(R.id.music_item_state);
		// Marks the playing state in the theme color of the owner's play skin.
		stateView.setColor(owner.skin.themeColor);
		stateView.initState();
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, DrawableUtil.createSelector(0x0DFFFFFF, 0x0D000000));
		menuButton.setOnClickListener(this);
		albumImage.setOnTouchListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == menuButton)
		{
			MusicPlayService.removeMusic(owner.activity, music);
		} else
		{
			// Uses the current adapter position, so the right song plays even after rows were
			// moved.
			MusicPlayService.playAt(owner.activity, getAdapterPosition());
		}
	}
	
	// Pressing the album image starts dragging the item.
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.touchHelper.startDrag(this);
			// Consumes the down event once the drag has started; other actions pass through.
			return true;
		} else
		{
			return false;
		}
	}
	
	@Override
	public void onItemSelected()
	{
		itemView.setBackgroundColor(0x80CCCCCC);
	}
	
	@Override
	public void onItemClear()
	{
		ViewUtil.setBackground(itemView, owner.skin.getItemBackground());
		// The drag has ended: every screen now hears the queue's new order.
		MusicPlayService.sendAction(owner.activity, "opraton_action_update_music_queue");
	}
}
