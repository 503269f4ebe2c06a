/*
 * Adapts MainFragment's list of music sets for a RecyclerView. Each row shows the set name, its
 * song count with a suffix, and an image. Colors, placeholders and the grid or list layout come
 * from the owner's skin and gridMode. Drag reordering arrives through onItemMove, which swaps two
 * sets, renumbers their order and hands a snapshot to SaveOrderTask through AsyncTaskHelper.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.prisario.music.widget.AsyncTaskHelper;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MusicSetAdapter extends RecyclerAdapter implements ItemMoveListener {
	final MainFragment mOwner;
	private List mItems;
	private LayoutInflater mInflater;
	private String mAllMusicSuffix;
	private int mImageSize;

	public MusicSetAdapter(MainFragment fragment, LayoutInflater inflater) {
		mOwner = fragment;
		mInflater = inflater;
		// Built once with a leading space, so a set of 12 songs reads "12" followed by a space and
		// the string.
		mAllMusicSuffix = (" " + fragment.activity.getString(R.string.des_all_music));
	}

	@Override
	public final int getItemType(int position) {
		// Position 1 gets view type 2; every other position takes the base type.
		if (position == 1) {
			return 2;
		}
		return super.getItemType(position);
	}

	@Override
	public final void bindItem(BaseViewHolder holder, int position) {
		SongItemHolder songItemHolder = (SongItemHolder) holder;
		MusicSet musicSet = (MusicSet) mItems.get(position);
		songItemHolder.music = musicSet;
		// The first row loads no image: its tag is set to an empty string and it shows placeholder
		// kind 1.
		if (position == 0) {
			songItemHolder.albumImage.setTag("");
			songItemHolder.albumImage.setImageResource(mOwner.skin.getPlaceholder(1, mOwner.gridMode));
		} else {
			ImageLoader.loadImage(songItemHolder.albumImage, musicSet, mImageSize, mImageSize,
					mOwner.skin.getPlaceholder(2, mOwner.gridMode));
		}
		songItemHolder.titleText.setText(musicSet.getName());
		songItemHolder.artistText.setText(String.valueOf(musicSet.getCount()) + mAllMusicSuffix);
		ViewUtil.setBackground(holder.itemView, mOwner.skin.getItemBackground());
		songItemHolder.menuButton.setImageResource(mOwner.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		if (songItemHolder.splitter != null) {
			songItemHolder.splitter.setBackgroundColor(mOwner.skin.getDividerColor());
			// The first row hides its divider.
			songItemHolder.splitter.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
		}
		songItemHolder.titleText.setTextColor(mOwner.skin.getTextColor());
		songItemHolder.artistText.setTextColor(mOwner.skin.getSecondaryTextColor());
	}

	public final void setItems(List items) {
		mItems = items;
		notifyDataSetChanged();
	}

	@Override
	public final void onItemMove(int startPosition, int endPosition) {
		// Adapter positions are one ahead of list indexes; moving position 2 to 4 swaps mItems[1]
		// and mItems[3].
		int startCheckNumber = startPosition - 1;
		int endCheckNumber = endPosition - 1;
		if ((mItems == null) || (startCheckNumber >= getDataCount()) || (endCheckNumber >= getDataCount())) {
			return;
		}
		Collections.swap(mItems, startCheckNumber, endCheckNumber);
		// Orders are numbered 1 to n over a copy. The copy is shallow, so the sets in mItems get
		// the new numbers too.
		List<MusicSet> newList = new ArrayList(mItems);
		for (int i = 0; i < newList.size(); i++) {
			MusicSet musicSet = newList.get(i);
			musicSet.setOrder(i + 1);
		}
		// The snapshot goes to SaveOrderTask through AsyncTaskHelper, so later swaps do not change
		// the list being saved.
		AsyncTaskHelper.execute(new SaveOrderTask(this, newList));
	}

	/**
	 * Image loads in bindItem use this size; it stays 0 until set.
	 */
	public final void setImageSize(int imageSize) {
		mImageSize = imageSize;
	}

	@Override
	public final int getDataCount() {
		if (mItems != null) {
			return mItems.size();
		}
		return 0;
	}

	@Override
	public final BaseViewHolder createItemView() {
		// The layout is chosen from gridMode when a holder is created, so holders built earlier
		// keep their old layout.
		return new SongItemHolder(mOwner, mInflater.inflate(mOwner.gridMode ? R.layout.fragment_main_grid_item : R.layout.fragment_main_list_item, null));
	}
}
