/*
 * Feeds the skin grid of ThemeDrawableFragment. Position 0 is an add tile that opens the system
 * image picker, and position p above 0 shows skin p - 1. Tapping a skin stores it with skin type 1
 * and announces the change app-wide, while a long press opens its options. selectedPosition drives
 * the check mark.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.menu.SkinOptionsFragment;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.lb.library.image.ImageEngine;
import com.lb.library.image.ImageOptions;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.List;

final class ThemeDrawableAdapter extends BaseAdapter implements OnClickListener, OnLongClickListener {

	private LayoutInflater inflater;

	private final List<SkinInfo> skins = new ArrayList<SkinInfo>();

	/**
	 * A grid position, not a list index; -1 means nothing is checked.
	 */
	private int selectedPosition = -1;

	final ThemeDrawableFragment fragment;

	public ThemeDrawableAdapter(ThemeDrawableFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	private SkinInfo getSkin(int position) {
		return skins.get(position);
	}

	public void setSelectedPosition(int position) {
		// Touches only cells on screen, found by offset from the first visible position: with 6
		// first visible, position 8 is child 2. Off-screen cells pick up selectedPosition when
		// getView next binds them.
		int visibleChildCount = fragment.gridView.getChildCount();
		int visibleIndex = selectedPosition - fragment.gridView.getFirstVisiblePosition();
		if (visibleIndex >= 0 && visibleIndex < visibleChildCount) {
			fragment.gridView.getChildAt(visibleIndex).findViewById(R.id.theme_check).setVisibility(View.GONE);
		}
		visibleIndex = position - fragment.gridView.getFirstVisiblePosition();
		if (visibleIndex >= 0 && visibleIndex < visibleChildCount) {
			fragment.gridView.getChildAt(visibleIndex).findViewById(R.id.theme_check).setVisibility(View.VISIBLE);
		}
		selectedPosition = position;
	}

	public void setSelectedSkin(SkinInfo skinInfo) {
		if (skins == null) {
			setSelectedPosition(-1);
		} else {
			// Shifts the list index by one. A skin missing from the list gives -1 + 1 = 0, the add
			// tile, which never shows a check.
			setSelectedPosition(skins.indexOf(skinInfo) + 1);
		}
	}

	public void setSkins(List<SkinInfo> skins) {
		this.skins.clear();
		// Copies the entries into the adapter's own list, so later edits to the caller's list
		// don't reach the grid.
		this.skins.addAll(skins);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra cell for the add tile, so an empty list still yields 1.
		return  (skins != null ? skins.size() : 0) + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : getSkin(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeDrawableHolder holder;
		// A new cell stores its holder in its tag and gets the adapter as click and long-click
		// listener. A recycled cell reuses that holder and only gets a new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_theme_drawable_list_item, null);
			holder = new ThemeDrawableHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.theme_image);
			holder.add = convertView.findViewById(R.id.theme_add);
			holder.check = (ImageView) convertView.findViewById(R.id.theme_check);
			convertView.setOnLongClickListener(this);
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ThemeDrawableHolder) convertView.getTag();
		}
		holder.position = position;
		if (position == 0) {
			holder.image.setTag("");
			holder.image.setImageResource(R.drawable.th_music_large);
			holder.add.setVisibility(View.VISIBLE);
			holder.check.setVisibility(View.GONE);
		} else {
			holder.add.setVisibility(View.GONE);
			holder.check.setVisibility(fragment.imageSkinActive && selectedPosition == position ? View.VISIBLE : View.GONE);
			SkinInfo skinInfo = skins.get(position - 1);
			ImageOptions options = new ImageOptions();
			options.path = skinInfo.path;
			options.width = fragment.columnWidth;
			options.height = fragment.itemHeight;
			options.config = Bitmap.Config.ARGB_8888;
			// Type 0 skins load from app assets and others from files, decoded at the fragment's
			// cell size.
			if (skinInfo.type == 0) {
				options.scheme = "assets";
			} else {
				options.scheme = "file";
			}
			options.defaultImage = R.drawable.th_skin_default;
			ImageEngine.getInstance().display(holder.image, options);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ThemeDrawableHolder holder = (ThemeDrawableHolder) v.getTag();
		if (holder != null) {
			if (holder.position == 0) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request code 1; ThemeDrawableFragment.onActivityResult turns the picked image
				// into a skin.
				fragment.startActivityForResult(intent, 1);
			} else if (holder.position > 0 && holder.position < getCount() && holder.position != selectedPosition) {
				SkinInfo skinInfo = getSkin(holder.position - 1);
				SkinManager.setSkinInfo(fragment.activity, skinInfo);
				SkinManager.setSkinType(fragment.activity, 1);
				MyApplication.instance.notifySkinChanged();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		boolean isDeal = false;
		ThemeDrawableHolder holder = (ThemeDrawableHolder) v.getTag();
		// The add tile has no options, so a long press on it isn't consumed.
		if (holder != null && holder.position != 0) {
			SkinOptionsFragment.newInstance(getSkin(holder.position - 1)).show(fragment.getFragmentManager(), null);
			isDeal = true;
		}
		return isDeal;
	}
}
