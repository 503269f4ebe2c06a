/*
 * Binds the play queue rows for PlayQueueFragment and applies drag moves to the queue. Each row
 * gets the Music at its position, drawn in the theme color with a playing state when the position
 * equals the queue's current index. Other rows use the skin's normal text colors. A move swaps the
 * local list, tells MusicPlayService of the move, and rewrites the owner's "now playing (n/total)"
 * label.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.Collections;
import java.util.List;

final class PlayQueueAdapter extends RecyclerAdapter implements ItemMoveListener
{
	final PlayQueueFragment owner;
	/**
	 * Holds the list reference passed to setItems; moves swap entries in that same list.
	 */
	private List items;
	private LayoutInflater inflater;
	
	public PlayQueueAdapter(PlayQueueFragment fragment, LayoutInflater inflater)
	{
		owner = fragment;
		this.inflater = inflater;
	}
	
	@Override
	public void bindItem(BaseViewHolder holder, int position)
	{
		PlayQueueHolder queueHolder = (PlayQueueHolder) holder;
		Music music = (Music) items.get(position);
		queueHolder.music = music;
		queueHolder.titleText.setText(music.getTitle());
		queueHolder.artistText.setText(music.getArtist());
		// The highlight follows the queue's current index, not the Music, so a row is lit by where
		// it sits.
		if (position == MyApplication.instance.getPlayQueue().getCurrentIndex())
		{
			queueHolder.titleText.setTextColor(owner.skin.themeColor);
			queueHolder.artistText.setTextColor(owner.skin.themeColor);
			queueHolder.stateView.setPlaying(true);
		} else
		{
			queueHolder.titleText.setTextColor(owner.skin.getTextColor());
			queueHolder.artistText.setTextColor(owner.skin.getSecondaryTextColor());
			queueHolder.stateView.setPlaying(false);
		}
	}
	
	public void setItems(List list)
	{
		items = list;
		notifyDataSetChanged();
	}
	
	// Moves the item in the play queue too and updates the position label.
	@Override
	public void onItemMove(int from, int to)
	{
		// A null list or an index at or past the end leaves both the list and the queue unchanged.
		if (items != null && from < getDataCount() && to < getDataCount())
		{
			Collections.swap(items, from, to);
			MusicPlayService.moveMusic(owner.activity, from, to);
			// The label uses the current music's new position plus one: at index 2 of 10 it reads
			// "(3/10)", and if that music is absent indexOf gives -1 and the label shows 0.
			owner.countText.setText(owner.nowPlayingLabel + "(" + (items.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()) + 1)
					+ "/" + owner.adapter.getDataCount() + ")");
		}
	}
	
	@Override
	public int getDataCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public BaseViewHolder createItemView() {
		View view = inflater.inflate(R.layout.fragment_play_list_item, null);
		return new PlayQueueHolder(owner, view);
	}
}
