/*
 * Builds the "more" menu screen, which opens settings, theme, equalizer and scan screens, an exit
 * dialog, a share chooser, a desktop-lyrics toggle and the sleep timer. The sleep timer works in
 * three steps. ActivitySleep returns a minute count to onActivityResult, which stores an absolute
 * end time in AppSettings and tells MusicPlayService. SleepTimerHandler then reads that end time
 * once a second to show the countdown. The handler loop starts in onCreateView and is cancelled in
 * onDestroy by removing message 0.
 */
package com.prisario.music.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.meme.sdk_2x.com.binder.proxy.Events;
import com.prisario.dialog.ExitDialog;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.ActivitySleep;
import com.prisario.music.activity.ActivityTheme;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public class MoreMenuFragment extends BaseFragment implements OnClickListener {
	private View mDeskLrcView;
	TextView mSleepTimeView;
	/**
	 * Message 0 drives the countdown label; each handled message posts the next one a second
	 * later.
	 */
	private Handler mHandler = new SleepTimerHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_more, null);
		inflate.findViewById(R.id.menu_equalizer).setOnClickListener(this);
		inflate.findViewById(R.id.menu_skin).setOnClickListener(this);
		inflate.findViewById(R.id.menu_scan).setOnClickListener(this);
		inflate.findViewById(R.id.menu_sleep).setOnClickListener(this);
		inflate.findViewById(R.id.menu_share).setOnClickListener(this);
		inflate.findViewById(R.id.menu_setting).setOnClickListener(this);
		inflate.findViewById(R.id.menu_exit).setOnClickListener(this);
		mDeskLrcView = inflate.findViewById(R.id.menu_desk_lrc_image);
		mDeskLrcView.setOnClickListener(this);
		mSleepTimeView = (TextView) inflate.findViewById(R.id.menu_sleep_time);
		// Starts the countdown at once, so the label shows either the remaining time or the closed
		// text.
		mHandler.sendEmptyMessage(0);
		return inflate;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// "time" is in minutes, and 0 turns the timer off.
		if (resultCode == Activity.RESULT_OK && data != null) {
			int intExtra = data.getIntExtra("time", 0);
			String tip;
			// Both the minutes and the end time are cleared, so the handler's next check finds no
			// time left and shows the closed text.
			if (intExtra == 0) {
				tip = getString(R.string.sleep_close);
				AppSettings.getInstance().setSleepMinutes(0);
				AppSettings.getInstance().setSleepEndTime(0);
			} else {
				// For 30 minutes the end time is now + 30 * 60 * 1000 = 1,800,000 ms.
				AppSettings.getInstance().setSleepEndTime((System.currentTimeMillis() + ((long) ((intExtra * 60) * 1000))));
				// Restarts the countdown display so it follows the new end time.
				mHandler.sendEmptyMessage(0);
				AppSettings.getInstance().setSleepMinutes(intExtra);
				tip = getString(R.string.sleep_mode_tips, Integer.valueOf(intExtra));
			}
			ToastUtil.showText(activity, tip);
			// The service gets the minute count in both branches, including 0 for off.
			MusicPlayService.sendAction(activity, "opraton_action_sleep", intExtra);
		}
	}

	@Override
	public void onDestroy() {
		// Stops the once-a-second loop so the handler no longer writes to this fragment's label.
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public void onClick(final View v) {
		Log.d("_MyLog:", "item_click");
		Events.loadAndShowAds("one_click", activity);
		switch (v.getId()) {
			case R.id.menu_setting:
				activity.startActivity(new Intent(activity, SettingActivity.class));
				break;
			case R.id.menu_exit:
				ExitDialog.show(activity, new ExitListener(this));
				break;
			case R.id.menu_skin:
				activity.startActivity(new Intent(activity, ActivityTheme.class));
				break;
			case R.id.menu_equalizer:
				activity.startActivity(new Intent(activity, ActivityEqualizer.class));
				break;
			case R.id.menu_scan:
				activity.startActivity(new Intent(activity, ScanMusicActivity.class));
				break;
			case R.id.menu_sleep:
				// The result comes back through onActivityResult, which checks only RESULT_OK and
				// non-null data, not this request code 20.
				startActivityForResult(new Intent(activity, ActivitySleep.class), 20);
				break;
			case R.id.menu_desk_lrc_image:
				// The view's selected state is the current value. The new value is stored in
				// AppSettings before DeskLrcService.refresh runs.
				boolean isSelect = mDeskLrcView.isSelected();
				mDeskLrcView.setSelected(!isSelect);
				ToastUtil.showRes(activity, !isSelect ? R.string.desk_lrc_show_tip : R.string.desk_lrc_dismiss_tip);
				AppSettings.getInstance().setDeskLrcShown(!isSelect);
				DeskLrcService.refresh(activity);
				break;
			case R.id.menu_share:
				String subject = activity.getString(R.string.slidingmenu_share);
				// The shared text ends with a store link built from this app's package name.
				String text = activity.getString(R.string.share_message) + "http://market.android.com/details?id="
						+ activity.getPackageName();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(Intent.createChooser(intent, subject));
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the stored flag so the toggle matches the setting each time the fragment resumes.
		mDeskLrcView.setSelected(AppSettings.getInstance().isDeskLrcShown());
	}
}
