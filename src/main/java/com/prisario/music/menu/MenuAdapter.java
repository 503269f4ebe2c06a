/*
 * Feeds the action grid of SongMenuFragment. Each cell inflates dialog_menu_item and shows the
 * item's icon and title. It also takes the title string resource as its view id, which is the
 * value the fragment's click handler switches on. Item ids are just list positions.
 */
package com.prisario.music.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;

/**
 * Adapter for the items of the music set action menu grid.
 */
final class MenuAdapter extends BaseAdapter {
	final SongMenuFragment fragment;
	ArrayList<MenuItem> list;
	LayoutInflater inflater;

	public MenuAdapter(SongMenuFragment dialogFragment, LayoutInflater inflater, ArrayList<MenuItem> list) {
		this.fragment = dialogFragment;
		this.list = list;
		this.inflater = inflater;
	}

	private MenuItem getMenuItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new cell and never reuses a recycled
		// one.
		View view = inflater.inflate(R.layout.dialog_menu_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
		TextView textView = (TextView) view.findViewById(R.id.item_text);
		MenuItem item = getMenuItem(position);
		imageView.setImageResource(item.iconRes);
		textView.setText(item.titleRes);
		// SongMenuFragment.onItemClick reads view.getId() to pick the action, so two items with
		// the same title resource could not be told apart.
		view.setId(item.titleRes);
		return view;
	}
}
