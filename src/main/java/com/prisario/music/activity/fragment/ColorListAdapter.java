/*
 * Backs the horizontal swatch strip of ColorThemeFragment. Each entry of a fixed color table
 * becomes a rounded swatch, and the last entry is drawn as a hue wheel for the custom color.
 * ColorViewHolder keeps each bound value and handles taps. refreshSelection marks the swatch that
 * matches the stored main or second color.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.model.skin.SkinManager;
import com.lb.library.DensityUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class ColorListAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;

	// 最后一项为自定义颜色
	private final int[] colors = new int[] { 0xFFE62F17, 0xFFFFCD2E, 0xFFFFDA44, 0xFF90CA0A, 0xFF1A9EF1, 0xFFFF5A5F,
			0xFF3B5998, 0xFFFF6699, 0xFF00CB00, 0xFFFF5B33, 0xFF5783B3, 0xFF000000, 0xFFFFFFFF };

	/**
	 * Index of the swatch that shows the tick. It is -1 until refreshSelection runs, and
	 * ColorViewHolder also writes it directly.
	 */
	int selectedIndex = -1;
	
	final ColorThemeFragment fragment;

	public ColorListAdapter(ColorThemeFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public int getItemCount() {
		return colors.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ColorViewHolder(fragment, inflater.inflate(R.layout.fragment_color_theme_item, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ColorViewHolder viewHolder = (ColorViewHolder) holder;
		int color = colors[position];
		// The custom swatch's value 0xFFFFFFFF is -1 as a Java int, and ColorViewHolder tests for
		// -1 to open the picker.
		if (position == colors.length - 1) {

			ImageView colorImage = viewHolder.colorImage;
			int divideNum = 24;
			// Gives 24 hues 15 degrees apart. For example, i = 0 gives 15, i = 22 gives 345, and i
			// = 23 gives 360, which the modulo turns into 0.
			double step = (double) 360 / divideNum;
			float angle = 0;// 每次叠加的角度
			float x;
			float y = angle;// 每次叠加的邻边
			int[] colors = new int[divideNum];
			float[] hsv = new float[] { angle, 0.85f, 0.95f };
			for (int i = 0; i < colors.length; i++) {
				y = (float) (step * (i + 1));
				x = angle + y;
				x = x % 360.0f;
				hsv[0] = x;
				colors[i] = Color.HSVToColor(hsv);
			}
			GradientDrawable drawable = new GradientDrawable(Orientation.LEFT_RIGHT, colors);
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setCornerRadius(DensityUtil.dp2px(fragment.activity, 8));
			// Setting a sweep gradient after construction makes the hues run around the center
			// rather than left to right.
			drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
			colorImage.setImageDrawable(drawable);
		} else {
			ImageView colorImage = viewHolder.colorImage;
			GradientDrawable drawable = new GradientDrawable(Orientation.LEFT_RIGHT, new int[] { color, color });
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setCornerRadius(DensityUtil.dp2px(fragment.activity, 8));
			colorImage.setImageDrawable(drawable);
		}
		// The tick needs both the fragment's showSelection flag and a match with selectedIndex.
		viewHolder.selectIcon.setVisibility(fragment.showSelection && position == selectedIndex ? View.VISIBLE : View.GONE);
		viewHolder.colorValue = color;
	}

	public void refreshSelection() {
		int currentColor = fragment.target == 2 ? SkinManager.getSubColor(fragment.activity) : SkinManager.getColor(fragment.activity);
		// Starts at the custom swatch, so a stored color not found among the presets keeps this
		// index.
		selectedIndex = colors.length - 1;
		for (int i = 0; i < colors.length - 1; i++) {
			if (colors[i] == currentColor) {
				selectedIndex = i;
				break;
			}
		}
		if (selectedIndex == -1) {
			selectedIndex = colors.length - 1;
		}
		// Rebinds every row so the old tick is cleared and the new one drawn.
		notifyDataSetChanged();
	}

}
