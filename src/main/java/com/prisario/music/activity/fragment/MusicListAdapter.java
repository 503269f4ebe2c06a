/*
 * Supplies song rows for the list fragment's RecyclerView from an untyped List of Music given to
 * setItems, and tracks which row is highlighted as playing. Binding writes the song into each
 * MusicItemHolder and colours the row with the owner's skin. The accent colour is used only when
 * the owner's set is the one playing and the row is selectedPosition. Drag moves swap two entries
 * and pass a copy of the new order to SaveMusicOrderTask.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.prisario.music.widget.AsyncTaskHelper;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MusicListAdapter extends RecyclerView.Adapter implements ItemMoveListener {

	final MusicListFragment owner;
	private LayoutInflater inflater;
	private List items;
	/**
	 * -1 means no row is highlighted; selectMusic stores indexOf results here, so a song not in
	 * the list also gives -1.
	 */
	private int selectedPosition = -1;

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public MusicListAdapter(MusicListFragment f, LayoutInflater inflater) {
		super();
		owner = f;
		this.inflater = inflater;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.fragment_music_list_item, null);
		return new MusicItemHolder(owner, view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MusicItemHolder musicItemHolder = (MusicItemHolder) holder;
		Music music = (Music) items.get(position);
		ImageLoader.loadImage(musicItemHolder.albumImage, music, owner.skin.getPlaceholder(-1, false));
		musicItemHolder.titleView.setText(music.getTitle());
		musicItemHolder.artistView.setText(music.getArtist());
		if (owner.isCurrentSet && position == selectedPosition) {
			musicItemHolder.titleView.setTextColor(owner.skin.themeColor);
			musicItemHolder.artistView.setTextColor(owner.skin.themeColor);
			musicItemHolder.stateView.setVisibility(View.VISIBLE);
		} else {
			musicItemHolder.titleView.setTextColor(owner.skin.getTextColor());
			musicItemHolder.artistView.setTextColor(owner.skin.getSecondaryTextColor());
			musicItemHolder.stateView.setVisibility(View.GONE);
		}
		musicItemHolder.music = music;
		musicItemHolder.menuButton.setOnClickListener(musicItemHolder);
	}

	public void selectMusic(Music music) {
		if (items == null) {
			setSelected(-1);
		} else {
			setSelected(items.indexOf(music));
		}
	}

	/**
	 * Redraws only the rows whose state changes and skips out-of-range positions: moving from 2 to
	 * 5 notifies rows 2 and 5, while moving from 2 to -1 notifies only row 2.
	 */
	private void setSelected(int position) {
		if (selectedPosition != position) {
			int oldPosition = selectedPosition;
			selectedPosition = position;
			if ((oldPosition >= 0) && (oldPosition < getItemCount())) {
				notifyItemChanged(oldPosition);
			}
			if ((position >= 0) && (position < getItemCount())) {
				notifyItemChanged(position);
			}
		}
	}

	/** The row of a song, or -1. */
	int indexOf(Music music) {
		return items == null ? -1 : items.indexOf(music);
	}

	public void setItems(List data) {
		items = data;
		notifyDataSetChanged();
	}

	@Override
	public void onItemMove(int from, int to) {
		if (items != null && from < getItemCount() && to < getItemCount()) {
			Collections.swap(items, from, to);
			// The copy keeps this order for the async save even if later moves swap items again.
			ArrayList list = new ArrayList(items);
			AsyncTaskHelper.execute(new SaveMusicOrderTask(this, list));
		}
	}

}
