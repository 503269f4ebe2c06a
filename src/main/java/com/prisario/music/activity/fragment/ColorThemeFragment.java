/*
 * Edits a theme color over a live preview: child MainFragment and MusicControlFragment instances
 * drawn on a background image. Below the preview is a flipper whose first child is the swatch list
 * and whose later child holds the hue and saturation/value bars. Picks from either path are saved
 * through SkinManager, as the second color when target is 2 and as the main color otherwise, and
 * are then announced app-wide. ColorListAdapter and ColorViewHolder read target, flipper,
 * showSelection and colorAdapter directly.
 */
package com.prisario.music.activity.fragment;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.ColorSeekBar;
import com.prisario.music.model.skin.HueSeekBar;
import com.prisario.music.model.skin.SVSeekBar;
import com.prisario.music.model.skin.SkinChangeListener;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinTheme;
import com.style.musicpro.playerpro.music.musicstare.R;

public class ColorThemeFragment extends BaseFragment implements OnClickListener, SkinChangeListener {

	private final String bodyTag = "TEMPLET_BODY_TAG";

	private final String bottomTag = "TEMPLET_BOTTOM_TAG";

	/**
	 * Holds the theme in effect when this fragment object was created. applySkin may use its
	 * background for the second-color preview.
	 */
	private SkinTheme savedSkin = MyApplication.instance.skinTheme;

	int target = 0; // 2: 第二主题色

	ColorListAdapter colorAdapter;

	ViewFlipper flipper;
	
	private ImageView skinImage;
	
	private HueSeekBar hueSeekBar;
	
	private SVSeekBar saturationSeekBar;

	boolean showSelection; // 显示已选颜色

	private RecyclerView colorList;

	/**
	 * Stores target in the arguments so it survives re-creation; onCreateView reads it back, with
	 * 0 as the default.
	 */
	public static ColorThemeFragment newInstance(int target) {
		ColorThemeFragment fragment = new ColorThemeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("target", target);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			target = getArguments().getInt("target", 0);
		}
		View rootView = inflater.inflate(R.layout.fragment_color_theme, null);
		rootView.setOnTouchListener(new ColorThemeTouchListener(this));
		flipper = (ViewFlipper) rootView.findViewById(R.id.color_bottom);

		hueSeekBar = (HueSeekBar) flipper.findViewById(R.id.HueSeekBar);
		// Both bars start at mid range, and the color listeners are attached only after that.
		hueSeekBar.setProgress(hueSeekBar.getMax() / 2);
		saturationSeekBar = (SVSeekBar) flipper.findViewById(R.id.SaturationSeekBar);
		saturationSeekBar.setProgress(saturationSeekBar.getMax() / 2);
		hueSeekBar.setOnColorChangeListener(this);
		saturationSeekBar.setOnColorChangeListener(this);

		ImageView backButton = (ImageView) flipper.findViewById(R.id.bar_back);
		backButton.setColorFilter(new LightingColorFilter(0xFFCCCCCC, 0x00000001));
		backButton.setOnClickListener(this);

		colorList = (RecyclerView) rootView.findViewById(R.id.recyler_view);
		colorAdapter = new ColorListAdapter(this, inflater);
		colorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		colorList.setAdapter(colorAdapter);

		skinImage = (ImageView) rootView.findViewById(R.id.skin_image);

		// color body and bottom
		if (savedInstanceState == null) {
			// Adds the child fragments only on first creation, because after a restore the child
			// manager already holds them under these tags. ColorViewHolder looks them up by the
			// same tags. Math.max turns target 0 into 1.
			getChildFragmentManager().beginTransaction()
					.add(R.id.color_body_container, MainFragment.newInstance(Math.max(1, target)), bodyTag)
					.add(R.id.color_bootom_container, MusicControlFragment.newInstance(Math.max(1, target)), bottomTag)
					.commit();
		}
		applySkin();
		return rootView;
	}

	@Override
	public void onColorChanged(ColorSeekBar view) {
		if (view == hueSeekBar) {
			// Moving the hue bar copies its progress into the saturation/value bar. That bar's
			// getColor is the value saved in both branches.
			saturationSeekBar.setProgress(hueSeekBar.getProgress());
		}
		if (target == 2) {
			SkinManager.setSubColor(activity, saturationSeekBar.getColor());
		} else {
			SkinManager.setColor(activity, saturationSeekBar.getColor());
		}
		MyApplication.instance.notifySkinChanged();
	}

	@Override
	public void applySkin() {
		SkinTheme theme;
		if (target == 2) {
			theme = new SkinTheme();
			theme.themeColor = SkinManager.getSubColor(activity);
			// The second-color preview keeps a dark current theme's background. Otherwise it uses
			// the creation-time theme if that was dark, or else loads the stored skin image.
			if (!MyApplication.instance.skinTheme.isLight()) {
				theme.background = MyApplication.instance.skinTheme.background;
			} else {
				if (savedSkin == null || savedSkin.isLight()) {
					SkinInfo skinInfo = SkinManager.getSkinInfo(activity);
					Drawable drawable = SkinManager.getSkinDrawable(activity, skinInfo);
					theme.background = drawable;
				} else {
					theme.background = savedSkin.background;
				}
			}
		} else {
			theme = new SkinTheme();
			theme.themeColor = SkinManager.getColor(activity);
		}
		// Light themes are previewed on plain white.
		if (!theme.isLight()) {
			skinImage.setImageDrawable(theme.background);
		} else {
			skinImage.setImageDrawable(new ColorDrawable(0xFFFFFFFF));

		}

		// Ticks always show for the second color. For the main color they show only under skin
		// type 0, the type ColorViewHolder sets when a main swatch is picked.
		showSelection = target == 2 || SkinManager.getSkinType(activity) == 0;

		colorAdapter.refreshSelection();
	}

	@Override
	public void onClick(View v) {
		// Goes back from the picker panel to the swatch list, and does nothing when the list is
		// already showing.
		if (flipper.getCurrentView().getId() != R.id.recyler_view) {
			flipper.showPrevious();
		}
	}

}
