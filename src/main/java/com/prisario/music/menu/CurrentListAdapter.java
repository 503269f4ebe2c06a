/*
 * Binds each entry of the owning fragment's musicList to a row showing the title and " - artist",
 * colouring the fragment's currentMusic in the theme colour and all other rows in fixed greys. It
 * reads the list, the current track and the theme straight from the fragment's package fields, so
 * the fragment must call notifyDataSetChanged after it swaps either one. Each bind gives the row's
 * remove control a new RemoveClickListener that holds that row's Music.
 */
package com.prisario.music.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.style.musicpro.playerpro.music.musicstare.R;

final class CurrentListAdapter extends BaseAdapter {
	
	/**
	 * Non-current rows use these fixed ARGB greys, and the current row uses the theme colour
	 * instead.
	 */
	private int artistColor;
	final CurrentListFragment fragment;
	private LayoutInflater inflater;
	private int titleColor;
    
    public CurrentListAdapter(CurrentListFragment fragment) {
    	this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.activity);
        titleColor = 0xFF3D3D3D;
        artistColor = 0xFF7E7B83;
	}
	
	private Music getMusic(int position) {
		return (Music) fragment.musicList.get(position);
	}

	@Override
	public final int getCount() {
		return fragment.musicList == null ? 0 : fragment.musicList.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMusic(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
    
    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: the holder is built once per inflated view and stored as its tag, so
		// reused views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_current_list_item, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.current_list_music_title);
			holder.artist = (TextView) convertView.findViewById(R.id.current_list_music_artist);
			holder.remove = convertView.findViewById(R.id.current_list_remove);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Music music = getMusic(position);
		// Colours are set on both branches so that a recycled row that was highlighted gets its
		// grey colours back.
		if ((fragment.currentMusic != null) && fragment.currentMusic.equals(music)) {
			holder.title.setTextColor(fragment.theme.themeColor);
			holder.artist.setTextColor(fragment.theme.themeColor);
		} else {
			holder.title.setTextColor(titleColor);
			holder.artist.setTextColor(artistColor);
		}
		holder.title.setText(music.getTitle());
		holder.artist.setText(" - " + music.getArtist());
		holder.remove.setOnClickListener(new RemoveClickListener(this, music));
        return convertView;
    }

}
