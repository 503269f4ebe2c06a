/*
 * Counts down the sleep timer for MoreMenuFragment. Each message works out the time left from the
 * stored end time, writes it to the fragment's label and posts itself again a second later.
 */
package com.prisario.music.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.prisario.music.util.AppSettings;
import com.lb.library.TimeUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

final class SleepTimerHandler extends Handler {
	final MoreMenuFragment mFragment;

	SleepTimerHandler(MoreMenuFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		long remainTime = AppSettings.getInstance().getSleepEndTime() - System.currentTimeMillis();
		if (remainTime > 0) {
			mFragment.mSleepTimeView.setText(TimeUtil.formatTime(remainTime));
			sendEmptyMessageDelayed(0, 1000);
			return;
		}
		// When no time is left, no message is posted, so the loop ends on the closed text.
		mFragment.mSleepTimeView.setText(R.string.close);
	}
}
