/*
 * Builds and shows an overflow popup 170dp wide near a tapped view. menuType decides which rows
 * appear: the sort row shows only for -5 and -4, and the view-as row is hidden for -6. Each show
 * call inflates a fresh content view and remembers the tapped view as the anchor. onClick
 * dismisses the popup and opens the equalizer or settings screen, or the exit dialog. The sort and
 * view-as rows instead open a second popup that uses both the clicked row and that anchor.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.dialog.ExitDialog;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.SettingActivity;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public class MorePopupMenu implements OnClickListener {
	protected PopupWindow popup;
	protected Activity activity;
	protected View anchor;
	/**
	 * Chooses the optional rows in createContentView and which sort popup onClick opens.
	 */
	protected int menuType;

	public MorePopupMenu(Activity activity, int type) {
		this.activity = activity;
		this.menuType = type;
		popup = new PopupWindow(activity);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.popup_menu_bg));
		popup.setOutsideTouchable(true);
		popup.setWidth(DensityUtil.dp2px(activity, 170.0F));
		popup.setHeight(LayoutParams.WRAP_CONTENT);
	}

	protected final Drawable createArrowDrawable() {
		Drawable arrow = activity.getResources().getDrawable(
				R.drawable.ic_more_arrow);
		int size = DensityUtil.dp2px(activity, 14.0F);
		// setCompoundDrawables draws with the bounds already set on the drawable, so they are set
		// here: 14dp tall and 7dp wide, half the height.
		arrow.setBounds(0, 0, size / 2, size);
		return arrow;
	}

	protected View createContentView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.popup_album_more, null);
		view.findViewById(R.id.more_equalizer).setOnClickListener(this);
		view.findViewById(R.id.more_setting).setOnClickListener(this);
		view.findViewById(R.id.more_exit).setOnClickListener(this);

		TextView moreSortBy = (TextView) view.findViewById(R.id.more_sort_by);
		// For any other type the row is GONE and gets no listener, so the more_sort_by case in
		// onClick only runs for -5 or -4.
		if (menuType == -5 || menuType == -4) {
			moreSortBy.setCompoundDrawables(null, null, createArrowDrawable(),
					null);
			moreSortBy.setOnClickListener(this);
		} else {
			moreSortBy.setVisibility(View.GONE);
		}

		TextView moreViewAs = (TextView) view.findViewById(R.id.more_view_as);
		if (menuType == -6) {
			moreViewAs.setVisibility(View.GONE);
		} else {
			moreViewAs.setCompoundDrawables(null, null, createArrowDrawable(),
					null);
			moreViewAs.setOnClickListener(this);
		}

		return view;
	}

	public final void show(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The content is rebuilt on every show, so the listeners and arrow drawables belong to the
		// current views.
		View contentView = createContentView(activity);
		popup.setContentView(contentView);
		// Kept so the sub-popups in onClick can position themselves against the original tapped
		// view as well as the clicked row.
		anchor = view;
		// Both branches place the popup 5dp from the right edge. On narrow screens its top lines
		// up with the view's top. On wide screens it starts at the view's bottom edge, so the view
		// stays visible.
		if (!ScreenUtil.isWideScreen(activity)) {
			popup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
					DensityUtil.dp2px(activity, 5.0F), location[1]);
		} else {
			popup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
					DensityUtil.dp2px(activity, 5.0F), location[1] + view.getHeight());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_setting:
			popup.dismiss();
			activity.startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.more_equalizer:
			popup.dismiss();
			activity.startActivity(new Intent(activity,
					ActivityEqualizer.class));
			break;
		case R.id.more_exit:
			popup.dismiss();
			// The exit dialog is handed an ExitAction built from this menu.
			ExitDialog.show(activity, new ExitAction(this));
			break;
		case R.id.more_sort_by:
			// On wide screens the main popup stays open while the sort popup appears beside it. On
			// narrow screens it is closed first.
			if (!ScreenUtil.isWideScreen(activity)) {
				popup.dismiss();
			}
			// Types other than -5 and -4 open nothing here.
			if (menuType == -5) {
				new AlbumSortPopup(activity).showAt(v, anchor);
			} else if (menuType == -4) {
				new ArtistSortPopup(activity).showAt(v, anchor);
			}
			break;
		case R.id.more_view_as:
			if (!ScreenUtil.isWideScreen(activity)) {
				popup.dismiss();
			}
			new ViewAsPopup(activity, menuType).showAt(v, anchor);
			break;
		}
	}
}
