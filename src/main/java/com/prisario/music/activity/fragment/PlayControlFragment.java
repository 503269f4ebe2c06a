/*
 * Drives the playback control panel: a progress bar with current and total times, transport and
 * song buttons, and an audio visualizer. Taps become named actions sent through
 * MusicPlayService.sendAction, or they open dialogs and activities for the play queue's current
 * song. Displayed state comes back in through onMusicChanged, onProgress, setPlaying and
 * onSettingChanged, each of which writes to views found in onCreateView. The VisualizerController
 * is bound to the player's audio session, switched on and off with resume and pause, and released
 * with the view.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.menu.AddToPlaylistDialog;
import com.prisario.music.menu.ConfirmDialogFragment;
import com.prisario.music.menu.MusicDetailDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.equalizer.VisualizerController;
import com.prisario.music.model.equalizer.VisualizerView;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SeekBar;
import com.prisario.music.view.SeekBarListener;
import com.lb.library.TimeUtil;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;

public class PlayControlFragment extends BaseFragment implements OnClickListener, SeekBarListener {

	private ImageView modeButton;
	private ImageView nextButton;
	private ImageView previousButton;
	private ImageView playPauseButton;
	private ImageView equalizerButton;
	private ImageView favouriteButton;
	private VisualizerController visualizerController;
	private SeekBar progressBar;
	private TextView totalTimeView;
	private TextView curTimeView;
	private VisualizerView visualizer;

	@Override
	public void onDestroyView() {
		// Released before the base call when the view goes away; the next onCreateView builds a
		// new controller.
		visualizerController.release();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_play_control, null);
		visualizer = (VisualizerView) view.findViewById(R.id.music_play_visualizer);
		// Built from the player's current audio session id, so each new view gets its own
		// controller.
		visualizerController = new VisualizerController(MyApplication.instance.getPlayer().getAudioSessionId());
		visualizer.setVisualizerController(visualizerController);
		curTimeView = (TextView) view.findViewById(R.id.music_play_curr_time);
		totalTimeView = (TextView) view.findViewById(R.id.music_play_total_time);
		progressBar = (SeekBar) view.findViewById(R.id.music_play_progress);
		progressBar.setOnSeekBarChangeListener(this);
		modeButton = (ImageView) view.findViewById(R.id.music_play_control_model);
		playPauseButton = (ImageView) view.findViewById(R.id.music_play_control_play_pause);
		nextButton = (ImageView) view.findViewById(R.id.music_play_control_next);
		previousButton = (ImageView) view.findViewById(R.id.music_play_control_previous);
		equalizerButton = (ImageView) view.findViewById(R.id.music_play_control_equalizer);
		favouriteButton = (ImageView) view.findViewById(R.id.music_play_control_favourite);
		modeButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		equalizerButton.setOnClickListener(this);
		favouriteButton.setOnClickListener(this);
		view.findViewById(R.id.music_play_control_add).setOnClickListener(this);
		view.findViewById(R.id.music_play_control_share).setOnClickListener(this);
		view.findViewById(R.id.music_play_control_detail).setOnClickListener(this);
		view.findViewById(R.id.music_play_control_remove).setOnClickListener(this);
		ViewUtil.setBackground(view,
				new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xcc000000, 0 }));
		// These three calls write to the views found above, so they must come after every lookup;
		// together they set the initial play state, the colours and the mode icon.
		setPlaying(MyApplication.instance.getPlayer().isPlaying());
		applySkin();
		onSettingChanged();
		return view;
	}

	@Override
	public void onProgressChanged(int progress, boolean fromUser) {
		// Only changes flagged fromUser become seek actions; any other change to the bar sends
		// nothing to the service.
		if (fromUser) {
			MusicPlayService.sendAction(activity, "music_action_seek", progress);
		}
	}

	@Override
	public void onMusicChanged(Music music) {
		// A null song leaves the bar and the labels unchanged.
		if (music != null) {
			// The max is the duration, so progress shares its units with the player position: a
			// duration of 180000 and a position of 60000 put the thumb a third of the way along.
			progressBar.setMax(music.getDuration());
			onProgress(MyApplication.instance.getPlayer().getCurrentPosition());
			totalTimeView.setText(TimeUtil.formatTime(music.getDuration()));
			favouriteButton.setSelected(MusicLibrary.getInstance().isFavourite(music.getId()));
		}
	}

	@Override
	public void onProgress(int progress) {
		progressBar.setProgress(progress);
		curTimeView.setText(TimeUtil.formatTime(progress));
	}

	@Override
	public void setPlaying(boolean isPlaying) {
		playPauseButton.setSelected(isPlaying);
	}

	/**
	 * Has nothing to reload; the views are updated through onMusicChanged, onProgress, setPlaying
	 * and onSettingChanged.
	 */
	@Override
	public void refreshData() {
	}

	@Override
	public void applySkin() {
		// Colours come from the skin's play theme rather than from the list skin.
		SkinTheme theme = MyApplication.instance.skinTheme.getPlayTheme();
		curTimeView.setTextColor(theme.getTextColor());
		totalTimeView.setTextColor(theme.getTextColor());

		modeButton.setColorFilter(theme.getIconColor());
		playPauseButton.setColorFilter(theme.getIconColor());
		nextButton.setColorFilter(theme.getIconColor());
		previousButton.setColorFilter(theme.getIconColor());
		equalizerButton.setColorFilter(theme.getIconColor());

		visualizer.setColor(theme.themeColor);
		progressBar.setProgressColor(theme.getProgressColor());
		progressBar.setThumbColor(theme.getIconColor());
	}

	@Override
	public void onResume() {
		// The visualizer is enabled here and disabled in onPause, before the base call in each case.
		visualizerController.setEnabled(true);
		super.onResume();
	}

	@Override
	public void onPause() {
		visualizerController.setEnabled(false);
		super.onPause();
	}

	@Override
	public void onSettingChanged() {
		// Shows the current play mode's icon; clicking modeButton only sends an action, so the
		// icon changes only when this method runs again.
		modeButton.setImageResource(MyApplication.instance.getPlayQueue().getPlayMode().getIconRes());
	}

	@Override
	public void onClick(View view) {
		// Transport and mode buttons send action strings to MusicPlayService; the song buttons act
		// on the play queue's current song and do nothing when its id is 0.
		switch (view.getId()) {
		case R.id.music_play_control_model:
			MusicPlayService.sendAction(activity, "opraton_action_change_mode");
			break;

		case R.id.music_play_control_previous:
			MusicPlayService.sendAction(activity, "music_action_previous");
			break;

		case R.id.music_play_control_play_pause:
			MusicPlayService.sendAction(activity, "music_action_play_pause");
			break;

		case R.id.music_play_control_next:
			MusicPlayService.sendAction(activity, "music_action_next");
			break;

		case R.id.music_play_control_equalizer:
			// The equalizer opens as its own activity rather than going through the service.
			activity.startActivity(new Intent(activity, ActivityEqualizer.class));
			break;

		case R.id.music_play_control_favourite:
			Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
			if (music.getId() != 0) {
				MusicPlayService.sendAction(activity, "opraton_action_change_favourite", music);
			}
			break;

		case R.id.music_play_control_add:
			Music music1 = MyApplication.instance.getPlayQueue().getCurrentMusic();
			if (music1.getId() != 0) {
				AddToPlaylistDialog.newInstance(music1).show(getFragmentManager(), null);
			}
			break;

		case R.id.music_play_control_share:
			Music music2 = MyApplication.instance.getPlayQueue().getCurrentMusic();
			if (music2.getId() != 0) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(music2.getPath())));
				intent.setType("audio/*");
				startActivity(Intent.createChooser(intent, getString(R.string.dlg_share_music)));
			}
			break;

		case R.id.music_play_control_detail:
			Music music3 = MyApplication.instance.getPlayQueue().getCurrentMusic();
			if (music3.getId() != 0) {
				MusicDetailDialog.newInstance(music3).show(getFragmentManager(), null);
			}
			break;

		case R.id.music_play_control_remove:
			Music music4 = MyApplication.instance.getPlayQueue().getCurrentMusic();
			if (music4.getId() != 0) {
				ConfirmDialogFragment.newInstanceForMusic(music4).show(getFragmentManager(), null);
			}
			break;

		}
	}
}
