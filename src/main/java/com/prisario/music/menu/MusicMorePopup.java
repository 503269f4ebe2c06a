/*
 * Shows an overflow menu for one music set, offering shuffle-all, equalizer, settings, exit, batch
 * edit, and either sorting or adding songs. Sets with a positive id show "add songs" and hide
 * sorting. Other sets hide "add songs" and show a sort row with an arrow that opens a
 * MusicSortPopup. Each action closes this popup and then starts an activity, sends a play-service
 * command, or shows a fragment or dialog. The popup, activity and anchor come from MorePopupMenu.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.prisario.dialog.ExitDialog;
import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.AddToListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ScreenUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public final class MusicMorePopup extends MorePopupMenu implements OnClickListener {
	
	private MusicSet musicSet;
	
	public MusicMorePopup(Activity activity, MusicSet musicSet) {
		super(activity, 0);
		this.musicSet = musicSet;
	}
	
	@Override
	protected View createContentView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_music_more, null);
		view.findViewById(R.id.more_shuffle_all).setOnClickListener(this);
		view.findViewById(R.id.more_equalizer).setOnClickListener(this);
		view.findViewById(R.id.more_setting).setOnClickListener(this);
		view.findViewById(R.id.more_exit).setOnClickListener(this);
		view.findViewById(R.id.more_betch_edit).setOnClickListener(this);
		TextView sortby = (TextView)view.findViewById(R.id.more_sort_by);
		TextView add_songs = (TextView) view.findViewById(R.id.more_add_songs);
		// A positive id picks the add-songs layout. An id of zero or less, such as -2, gets the
		// sort row instead.
		if (musicSet.getId() > 0) {
			add_songs.setOnClickListener(this);
			sortby.setVisibility(View.GONE);
		} else {
			add_songs.setVisibility(View.GONE);
			sortby.setCompoundDrawables(null, null, createArrowDrawable(), null);
			sortby.setOnClickListener(this);
		}
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_sort_by:
			// In landscape this popup stays open, and the sort popup opens beside the anchor. In
			// portrait it closes first, because the sort popup takes the same corner.
			if (!ScreenUtil.isLandscape(activity)) popup.dismiss();
			// The sort popup is positioned from the tapped row and from this menu's anchor.
			new MusicSortPopup(activity).showAt(v, anchor);
			break;
		case R.id.more_equalizer:
			popup.dismiss();
			activity.startActivity(new Intent(activity, ActivityEqualizer.class));
			break;
		case R.id.more_setting:
			popup.dismiss();
			activity.startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.more_exit:
			popup.dismiss();
			ExitDialog.show(activity, new ExitListener(this));
			break;
		case R.id.more_shuffle_all:
			popup.dismiss();
			if (musicSet != null) {
				// If this set is already the one being played, a random next track is requested.
				// Otherwise playback of the set starts from the service.
				if (musicSet.equals(MyApplication.instance.getPlayQueue().getMusicSet())) {
					MusicPlayService.sendAction(activity, "music_action_next_with_random");
				} else {
					MusicPlayService.playMusic(activity, musicSet, null);
				}
			}
			break;
		case R.id.more_betch_edit:
			popup.dismiss();
			Intent intent = new Intent(activity, ActivityEdit.class);
			// The set goes to the edit screen under the "set" extra.
			intent.putExtra("set", musicSet);
			activity.startActivity(intent);
			break;
		case R.id.more_add_songs:
			popup.dismiss();
			((MainActivity) activity).showFragment(AddToListFragment.newInstance(musicSet));
			break;
		}
	}

	
}
