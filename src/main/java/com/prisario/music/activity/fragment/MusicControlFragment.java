/*
 * Builds the mini player bar. It shows the current song's title, artist, album art and progress,
 * with play/pause, next and current-list buttons. The "target" argument picks where the skin comes
 * from in applySkin. Only the normal target gets click listeners; the album and info targets only
 * display. Player state is read once in onCreateView, and after that it changes only through the
 * onMusicChanged, onProgress and setPlaying overrides. Tapping the album area plays the vibrate
 * animation, and its end opens MusicPlayActivity.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.menu.CurrentListFragment;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.service.MusicPlayService;
import com.style.musicpro.playerpro.music.musicstare.R;

public class MusicControlFragment extends BaseFragment implements OnClickListener, AnimationListener {
	private View mRootView;
	private ImageView mPlayPauseView;
	private ImageView mNextView;
	private ImageView mListView;
	private TextView mTitleView;
	private TextView mArtistView;
	private ImageView mAlbumView;
	private ProgressBar mProgressBar;
	private Animation mVibrateAnimation;
	private SkinTheme mSkin;
	/**
	 * Overwritten from the "target" argument in onCreateView, so it is settled before applySkin
	 * reads it.
	 */
	private int mTarget = TARGET_NORMAL;

	private static final int TARGET_NORMAL = 0;
	private static final int TARGET_ALBUM = 1;
	private static final int TARGET_INFO = 2;

	/**
	 * Gives mSkin a value before the first applySkin, whose info branch tests mSkin.isLight().
	 */
	public MusicControlFragment() {
		// Copy of the current skin, so later changes to the global skin do not affect it
		SkinTheme current = MyApplication.instance.skinTheme;
		SkinTheme skin = new SkinTheme();
		skin.background = current.background;
		skin.themeColor = current.themeColor;
		mSkin = skin;
	}

	/**
	 * Values other than 1 and 2 take the global skin in applySkin, but only 0 gets click
	 * listeners; e.g. target 3 is styled like normal but does not react to taps.
	 */
	public static MusicControlFragment newInstance(int i) {
		MusicControlFragment musicControlFragment = new MusicControlFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("target", i);
		musicControlFragment.setArguments(bundle);
		return musicControlFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			mTarget = getArguments().getInt("target", TARGET_NORMAL);
		}
		mRootView = inflater.inflate(R.layout.fragment_main_control, null);
		mPlayPauseView = (ImageView) mRootView.findViewById(R.id.main_play_pause);
		mNextView = (ImageView) mRootView.findViewById(R.id.main_next);
		mListView = (ImageView) mRootView.findViewById(R.id.main_list);
		mAlbumView = (ImageView) mRootView.findViewById(R.id.main_music_album);
		mArtistView = (TextView) mRootView.findViewById(R.id.main_music_artist);
		mTitleView = (TextView) mRootView.findViewById(R.id.main_music_title);
		mProgressBar = (ProgressBar) mRootView.findViewById(R.id.main_music_progress);
		// The fragment listens to the animation so onAnimationEnd can open the play screen once
		// the shake finishes.
		mVibrateAnimation = AnimationUtils.loadAnimation(activity, R.anim.vibrate);
		mVibrateAnimation.setAnimationListener(this);
		// Seeds the play state and progress from the player, since the override callbacks only
		// report later changes.
		setPlaying(MyApplication.instance.getPlayer().isPlaying());
		onProgress(MyApplication.instance.getPlayer().getCurrentPosition());
		applySkin();
		// Only the normal target wires its buttons; the album and info targets stay display-only.
		if (mTarget == TARGET_NORMAL) {
			mPlayPauseView.setOnClickListener(this);
			mNextView.setOnClickListener(this);
			mListView.setOnClickListener(this);
			mRootView.findViewById(R.id.main_album_layout).setOnClickListener(this);
		}
		return mRootView;
	}

	@Override
	public void onMusicChanged(Music music) {
		if (music != null) {
			mTitleView.setText(music.getTitle());
			mArtistView.setText(music.getArtist());
			// The bar's maximum becomes the song duration, and onProgress positions are drawn
			// against it.
			mProgressBar.setMax(music.getDuration());
			// The placeholder follows the global skin's light or dark mode, not mSkin.
			ImageLoader.loadImage(mAlbumView, music,
					MyApplication.instance.skinTheme.isLight() ? R.drawable.th_music_small : R.drawable.th_music_small_night);
		}
	}

	@Override
	public void onProgress(int i) {
		mProgressBar.setProgress(i);
	}

	@Override
	public void setPlaying(boolean isPlaying) {
		mPlayPauseView.setSelected(isPlaying);
	}

	@Override
	public void refreshData() {
	}

	@Override
	public void applySkin() {
		SkinTheme themeColorPro;
		// The album target takes only the preset background and sets no theme color.
		if (mTarget == TARGET_ALBUM) {
			themeColorPro = new SkinTheme();
			themeColorPro.background = SkinManager.getPresetBackground(activity);
		} else if (mTarget == TARGET_INFO) {
			themeColorPro = new SkinTheme();
			themeColorPro.background = SkinManager.getCustomBackground(activity);
			if (MyApplication.instance.skinTheme.isLight()) {
				// Under a light global skin, a null or light previous mSkin takes the current
				// skin-info color; a dark previous mSkin takes the stored second color. Under a dark
				// global skin, the global color is used.
				if ((mSkin == null) || (mSkin.isLight())) {
					SkinInfo skinInfo = SkinManager.getSkinInfo(activity);
					themeColorPro.themeColor = SkinManager.getThemeColor(activity, skinInfo);
				} else {
					themeColorPro.themeColor = SkinManager.getSubColor(activity);
				}
			} else {
				themeColorPro.themeColor = MyApplication.instance.skinTheme.themeColor;
			}
		} else {
			// The normal target uses the global skin object itself rather than a copy.
			themeColorPro = MyApplication.instance.skinTheme;
		}
		// The chosen skin becomes mSkin, which the info branch tests on the next call, so repeated
		// calls can change the color choice.
		mSkin = themeColorPro;
		mTitleView.setTextColor(mSkin.getTextColor());
		mArtistView.setTextColor(mSkin.getSecondaryTextColor());
		mRootView.setBackgroundColor(mSkin.getControlBackgroundColor());
		mProgressBar.setProgressDrawable(mSkin.getProgressDrawable());
		mPlayPauseView.setColorFilter(mSkin.getIconColor());
		mNextView.setColorFilter(mSkin.getIconColor());
		mListView.setColorFilter(mSkin.getIconColor());
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startActivity(new Intent(activity, MusicPlayActivity.class));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_album_layout:
				v.startAnimation(mVibrateAnimation);
				break;
			case R.id.main_play_pause:
				MusicPlayService.sendAction(activity, "music_action_play_pause");
				break;
			case R.id.main_list:
				// Shows the current list as a dialog through the hosting activity's support
				// fragment manager, so the host must be a BaseActivity.
				CurrentListFragment.newInstance().show(((BaseActivity) activity).getSupportFragmentManager(), null);
				break;
			case R.id.main_next:
				MusicPlayService.sendAction(activity, "music_action_next");
				break;
		}
	}
}
