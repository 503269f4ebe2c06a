/*
 * Shows a popup for choosing how artists are sorted: two radio rows, by name or by track count,
 * and a last checkbox row for reverse order. The checked row and the reverse box are set from the
 * artist sort key and flag in AppSettings, and checked icons take the skin's colour filter. A tap
 * saves the choice, reloads artists in MusicLibrary, asks MusicPlayService to refresh and
 * dismisses the popup. The window itself is built and placed by MusicSortPopup.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.ScreenUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public final class ArtistSortPopup extends MusicSortPopup {
	
	/**
	 * The order must match the first two ids in item_ids, because each row's tag indexes this
	 * array.
	 */
	private static final String[] artistSortKeys = new String[] { "artist", "count(musictbl._id)" };
	
	public ArtistSortPopup(Activity activity) {
		super(activity);
	}
	
	@Override
	protected View createContentView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_sort_by_artist, null);
		int size = getIconSize();
		// The result is -1 when the stored key is not listed, and then neither radio row is
		// marked.
		int position = indexOf(artistSortKeys, AppSettings.getInstance().getArtistSortKey()); 
		int[] item_ids = new int[] { R.id.sort_artist_title, R.id.sort_artist_music_count, R.id.sort_reverse };
		// The array is sized from item_ids, so adding a row only needs a new id plus a matching
		// key.
		TextView[] item = new TextView[item_ids.length];
		for (int i = 0; i < item.length; i++) {
			item[i] = (TextView) view.findViewById(item_ids[i]);
			Drawable drawable;
			// Only the last row is the reverse checkbox; the rows before it are radio choices.
			if (i < item.length - 1) {
				if (position == i) {
					item[i].setSelected(true);
					drawable = activity.getResources().getDrawable(R.drawable.ic_radio_checked);
					drawable.setColorFilter(skin.getColorFilter());
				} else {
					drawable = activity.getResources().getDrawable(R.drawable.ic_radio_unchecked);
					item[i].setSelected(false);
				}
			} else {
				if (AppSettings.getInstance().isArtistSortReverse()) {
					item[i].setSelected(true);
					drawable = activity.getResources().getDrawable(R.drawable.ic_rect_checked);
					drawable.setColorFilter(skin.getColorFilter());
				} else {
					item[i].setSelected(false);
					drawable = activity.getResources().getDrawable(R.drawable.ic_rect_unchecked);
				}
			}
			drawable.setBounds(0, 0, size, size);
			item[i].setCompoundDrawables(null, null, drawable, null);
			item[i].setOnClickListener(this);
			// For example, tag 1 selects "count(musictbl._id)" and tag 2 is the reverse row.
			item[i].setTag(i);
		}

		if (ScreenUtil.isLandscape(activity)) view.findViewById(R.id.sort_title).setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		int which = (Integer) v.getTag();
		// Tag 2 equals the key count and identifies the reverse row. The stored flag is flipped by
		// negating the row's current selected state.
		if (which == artistSortKeys.length) {
			AppSettings.getInstance().setArtistSortReverse(!v.isSelected());
		} else {
			AppSettings.getInstance().setArtistSortKey(artistSortKeys[which]);
		}
		// Artists are reloaded first, so the service refresh that follows uses the new order.
		MusicLibrary.getInstance().refreshArtists();
		MusicPlayService.refreshData(activity);
		popupWindow.dismiss();
	}
	
}
