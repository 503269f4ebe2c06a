/*
 * Shows a two-row popup choosing list or grid layout for a given view type, reusing
 * MusicSortPopup's window, skin and placement. The row whose index equals the stored view-as value
 * for the type is checked. Row 0 is list and row 1 is grid. A tap stores the index and, when an
 * AlbumFragment is registered under its simple class name, asks it to update its layout.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.AlbumFragment;
import com.prisario.music.util.AppSettings;
import com.lb.library.ScreenUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public final class ViewAsPopup extends MusicSortPopup {
	
	/**
	 * The type is passed unchanged to AppSettings to read and store the layout choice.
	 */
	private int type;

	public ViewAsPopup(Activity activity, int type) {
		super(activity);
		this.type = type;
	}

	@Override
	protected View createContentView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_view_as, null);
		int size = getIconSize();
		// The stored value is compared directly with row indexes. A value outside 0 or 1 leaves
		// both rows unchecked.
		int position = AppSettings.getInstance().getViewAs(type);
		int[] item_ids = new int[] { R.id.view_as_list, R.id.view_as_grid };
		TextView[] item = new TextView[item_ids.length];
		for (int i = 0; i < item.length; i++) {
			item[i] = (TextView) view.findViewById(item_ids[i]);
			Drawable drawable;
			// There is no reverse row here, so every row is a radio choice.
			if (position == i) {
				item[i].setSelected(true);
				drawable = activity.getResources().getDrawable(R.drawable.ic_radio_checked);
				drawable.setColorFilter(skin.getColorFilter());
			} else {
				drawable = activity.getResources().getDrawable(R.drawable.ic_radio_unchecked);
				item[i].setSelected(false);
			}
			
			drawable.setBounds(0, 0, size, size);
			item[i].setCompoundDrawables(null, null, drawable, null);
			item[i].setOnClickListener(this);
			item[i].setTag(i);
		}

		if (ScreenUtil.isLandscape(activity)) view.findViewById(R.id.view_as_title).setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		int which = (Integer) v.getTag();
		// The index is saved as is: 0 for list, 1 for grid.
		AppSettings.getInstance().setViewAs(type, which);
		// The host must be a BaseActivity. The fragment is looked up by its simple class name, and
		// if none is found only the setting changes.
		AlbumFragment fragment = (AlbumFragment)((BaseActivity)activity).getSupportFragmentManager().findFragmentByTag(AlbumFragment.class.getSimpleName());
		if (fragment != null) fragment.updateLayout(which);
		popupWindow.dismiss();
	}

}
