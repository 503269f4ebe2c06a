/*
 * Holds one swatch row and applies its color on tap. The custom entry flips the fragment to the
 * picker panel, while a preset is stored as the second or main theme color.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicpro.playerpro.music.musicstare.R;

final class ColorViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

	final ColorThemeFragment fragment;
	ImageView colorImage;
	ImageView selectIcon;
	int colorValue;

	public ColorViewHolder(ColorThemeFragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		colorImage = (ImageView) itemView.findViewById(R.id.color_image);
		selectIcon = (ImageView) itemView.findViewById(R.id.color_select);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// -1 is the int value of the table's last entry, the custom swatch.
		if (colorValue == -1) {
			// 自定义颜色：切换到取色面板
			if (fragment.flipper.getCurrentView().getId() == R.id.recyler_view) {
				fragment.flipper.showNext();
			}
		} else {
			if (fragment.target == 2) {
				// 设置第二主题色
				SkinManager.setSubColor(fragment.activity, colorValue);
				// With a light theme, the change is shown locally: both preview fragments are
				// found by tag and restyled, and the tick is moved to this row, with no app-wide
				// notice.
				if (MyApplication.instance.skinTheme.isLight()) {
					MainFragment mainFragment = (MainFragment) fragment.getChildFragmentManager().findFragmentByTag("TEMPLET_BODY_TAG");
					if (mainFragment != null) {
						mainFragment.applySkin();
					}
					MusicControlFragment musicControlFragment = (MusicControlFragment) fragment.getChildFragmentManager().findFragmentByTag("TEMPLET_BOTTOM_TAG");
					if (musicControlFragment != null) {
						musicControlFragment.applySkin();
					}
					fragment.colorAdapter.selectedIndex = getAdapterPosition();
					fragment.colorAdapter.notifyDataSetChanged();
				} else {
					MyApplication.instance.notifySkinChanged();
				}
			} else {
				// Picking a main color also sets skin type 0, which lets ColorThemeFragment show
				// the tick.
				SkinManager.setSkinType(fragment.activity, 0);
				SkinManager.setColor(fragment.activity, colorValue);
				MyApplication.instance.notifySkinChanged();
			}
		}
	}

}
