/*
 * Base sort popup for the track list, reused by the album, artist and view-as popups. The
 * constructor sets up a focusable, outside-dismissable PopupWindow, 190dp wide with wrapped
 * height, on the menu background, and keeps the activity and current skin. showAt calls the
 * overridable createContentView each time it is shown, so rows reflect current settings, then
 * places the window. Subclasses override createContentView and onClick, sharing skin, indexOf and
 * getIconSize. The default rows are six track sort keys and a reverse toggle, and a tap saves to
 * AppSettings, reloads tracks and refreshes the play service.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public class MusicSortPopup implements OnClickListener {
	
	/**
	 * The order matches the first six ids in item_ids. A row's tag indexes this array, and its
	 * length marks the reverse row.
	 */
	private static final String[] sortKeys = new String[] { "title", "artist", "album", "folder_path",
			"date", "year" };
	
	protected Activity activity;
	protected PopupWindow popupWindow;
	/**
	 * The skin is taken once in the constructor, so checked icons use the theme current at
	 * construction.
	 */
	protected SkinTheme skin;

	public MusicSortPopup(Activity activity) {
		skin = MyApplication.instance.skinTheme;
		this.activity = activity;
		popupWindow = new PopupWindow(activity);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_menu_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(DensityUtil.dp2px(activity, 190.0F));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Does a linear search and returns the first equal index, or -1 when none is found or value is
	 * null. For example, "album" in the track keys gives 2.
	 */
	protected static int indexOf(String[] array, String value) {
		int result = -1;
		int i = 0;
		for (String item : array) {
			if (item.equals(value)) {
				result = i;
				break;
			}
			i++;
		}
		return result;
	}

	/**
	 * Icons are 20dp square, converted to pixels for the current density.
	 */
	protected final int getIconSize() {
		return DensityUtil.dp2px(activity, 20.0F);
	}
	
	protected View createContentView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_sort_by_music, null);
		// 根据键的排序,设置对应值选中的样式
		int size = getIconSize();
		int position = indexOf(sortKeys, AppSettings.getInstance().getMusicSortKey());
		// Seven rows: six sort keys, then the reverse toggle last.
		TextView[] item = new TextView[7];
		int[] item_ids = new int[] { R.id.sort_music, R.id.sort_artist, R.id.sort_album, R.id.sort_folder,
				R.id.sort_add_time, R.id.sort_year, R.id.sort_reverse };

		for (int i = 0; i < item.length; i++) {
			item[i] = (TextView) view.findViewById(item_ids[i]);
			Drawable drawable;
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
				if (AppSettings.getInstance().isMusicSortReverse()) {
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
			item[i].setTag(i);
		}
		if (ScreenUtil.isLandscape(activity)) view.findViewById(R.id.sort_title).setVisibility(View.GONE);
		return view;
	}
	
	/**
	 * The content is rebuilt on every call, so checked states follow the current settings. In
	 * portrait the window sits in the top-right corner 5dp from the edge. In landscape its right
	 * edge lies 10dp past the anchor's left edge, level with the anchor's top. For example, anchor
	 * x 600px with a 380px window and 20px for 10dp gives x 240.
	 */
	public final void showAt(View anchor, View parent) {
		View contentView = createContentView(activity);
		popupWindow.setContentView(contentView);
		int[] location = new int[2];
		// The screen location is read in both orientations but used only in landscape.
		anchor.getLocationOnScreen(location);
		if (!ScreenUtil.isLandscape(activity)) {
			popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(activity, 5.0F), 0);
		} else {
			popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, location[0] - popupWindow.getWidth() + DensityUtil.dp2px(activity, 10.0F), location[1]);
		}
	}
	
	@Override
	public void onClick(View v) {
		int which = (Integer) v.getTag();
		// Tag 6 equals the key count and is the reverse row. Negating its selected state flips the
		// stored flag.
		if (which == sortKeys.length) {
			AppSettings.getInstance().setMusicSortReverse(!v.isSelected());
		} else {
			AppSettings.getInstance().setMusicSortKey(sortKeys[which]);
		}
		MusicLibrary.getInstance().refreshMusics();
		MusicPlayService.refreshData(activity);
		// The popup is dismissed after the settings and reloads, so one tap applies the change and
		// closes it.
		popupWindow.dismiss();
	}

}
