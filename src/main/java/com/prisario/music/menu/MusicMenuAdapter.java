/*
 * Shows a fixed list of MenuItem entries, each view with its icon and title string. Each view's id
 * is set to the item's title resource id, which is what the fragment's click handler switches on.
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

final class MusicMenuAdapter extends BaseAdapter {
	
    ArrayList<MenuItem> items;
    LayoutInflater inflater;
    final MusicMenuFragment fragment;

    public MusicMenuAdapter(MusicMenuFragment fragment, LayoutInflater inflater, ArrayList<MenuItem> items) {
        this.fragment = fragment;
        this.items = items;
        this.inflater = inflater;
    }

    private MenuItem getMenuItem(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.dialog_menu_item, null);
        ((ImageView) view.findViewById(R.id.item_image)).setImageResource(getMenuItem(position).iconRes);
        ((TextView) view.findViewById(R.id.item_text)).setText(getMenuItem(position).titleRes);
        // Title string resource ids double as view ids so onItemClick can tell the actions apart
        // without relying on position.
        view.setId(getMenuItem(position).titleRes);
        return view;
    }
}
