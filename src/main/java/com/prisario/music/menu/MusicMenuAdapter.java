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
 * Adapter for the song menu grid. It inflates a new view for every call and does not reuse
 * convertView.
 */
final class MusicMenuAdapter extends BaseAdapter {
	
    ArrayList<MenuItem> items;
    LayoutInflater inflater;
    final MusicMenuFragment outer;

    public MusicMenuAdapter(MusicMenuFragment musicmenufragment, LayoutInflater layoutinflater, ArrayList<MenuItem> arraylist) {
        outer = musicmenufragment;
        items = arraylist;
        inflater = layoutinflater;
    }

    private MenuItem getMenuItem(int paramInt) {
        return (MenuItem)items.get(paramInt);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return getMenuItem(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The item id is simply the position.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = inflater.inflate(R.layout.dialog_menu_item, null);
        ((ImageView)localView.findViewById(R.id.item_image)).setImageResource(getMenuItem(paramInt).iconRes);
        ((TextView)localView.findViewById(R.id.item_text)).setText(getMenuItem(paramInt).titleRes);
        // onItemClick in MusicMenuFragment identifies the tapped item by this id, so it must stay
        // the title resource.
        localView.setId(getMenuItem(paramInt).titleRes);
        return localView;
    }
}
