/*
 * Bottom dialog listing the play queue held by the application. onCreateView pulls the queue's
 * list and current track into package fields that the adapter reads, then registers the fragment
 * as a player-state listener until onDestroy. The current-track and playlist callbacks refresh
 * those fields and redraw, and playlist changes also re-scroll and retitle. Taps play the tapped
 * position, cycle the play mode through the service, close the dialog, or open a confirmation
 * dialog.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlayerStateListener;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.service.MusicPlayService;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;

/**
 * 当前播放列表 dialog
 * 
 */
public final class CurrentListFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		PlayerStateListener {
	
	private CurrentListAdapter adapter;
	private PlayQueue playQueue;
	private ImageView modeView;
	/**
	 * Read by the adapter to pick the highlighted row; set on create and in onCurrentMusicChanged.
	 */
	Music currentMusic;
	ArrayList musicList;
	private ListView listView;
	private String title;
	private TextView titleView;
	SkinTheme theme = MyApplication.instance.skinTheme;
    
    public static CurrentListFragment newInstance() {
    	return new CurrentListFragment();
	}
    
    private void selectCurrentMusic() {
		if (currentMusic == null) {
			return;
		}
		
		if (musicList != null) {
			int pos = musicList.indexOf(currentMusic);
			// indexOf gives -1 when the track is absent; a match at index 0 also leaves the scroll
			// position untouched.
			if (pos > 0) {
				listView.setSelection(pos);
			}
		}
	}
    
	private void updateTitle() {
		// Play mode id 0 shows just the mode title; any other id appends the queue count, e.g. an
		// adapter count of 12 fills the music_queue format with 12.
		if (playQueue.getPlayMode().getId() == 0) {
			titleView.setText(title);
		} else {
			titleView.setText(title + " " + this.getString(R.string.music_queue, adapter.getCount()));
		}
	}

    @Override
    protected final boolean isBottomDialog() {
        return true;
    }
    
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_current_list, null);
		listView = (ListView) view.findViewById(R.id.current_list_listview);
		titleView = (TextView) view.findViewById(R.id.current_list_title);
		modeView = (ImageView) view.findViewById(R.id.current_list_mode);
		
		playQueue = MyApplication.instance.getPlayQueue();
		musicList = playQueue.getMusicList();
		currentMusic = playQueue.getCurrentMusic();
		
		adapter = new CurrentListAdapter(this);
		listView.setAdapter(adapter);
		// Runs after the adapter is set, because updateTitle may read adapter.getCount().
		updateModeAndTitle();
		
		view.findViewById(R.id.current_list_close).setOnClickListener(this);
		view.findViewById(R.id.current_list_delete).setOnClickListener(this);
		modeView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		selectCurrentMusic();
		// Paired with the remove in onDestroy; without that remove the destroyed fragment would
		// keep receiving player callbacks.
		MyApplication.instance.listeners.add(this);
		return view;
	}
	
	@Override
	public final void onCurrentMusicChanged(Music music) {
		currentMusic = music;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onPlayModeChanged(int mode) {

    }
	
	@Override
	public final void onPlayingChanged(boolean pause) {
    }
	
	@Override
	public final void onPlaylistChanged() {
		// The list is fetched again before notifying so the adapter counts and reads what the
		// queue returns now.
		musicList = playQueue.getMusicList();
		adapter.notifyDataSetChanged();
		selectCurrentMusic();
		updateTitle();
	}
	
	@Override
	public final void onMusicListChanged() {

    }
	
	@Override
	public final void onServiceConnected() {

	}
	
	@Override
	public final void onDestroy() {
		MyApplication.instance.listeners.remove(this);
		super.onDestroy();
	}
    
    @Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.current_list_close:
            dismiss();
			break;
			case R.id.current_list_delete:
            ConfirmDialogFragment.newInstanceWithMode(3).show(getFragmentManager(), null);
			break;
			case R.id.current_list_mode:
			MusicPlayService.sendAction(activity, "opraton_action_change_mode");
			break;
		}
	}
    
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// The list position maps straight to the queue index because the adapter shows musicList
		// in its own order.
		MusicPlayService.playAt(activity, position);
	}
	
	@Override
	public final void updateModeAndTitle() {
		modeView.setImageResource(playQueue.getPlayMode().getIconRes());
		title = activity.getString(playQueue.getPlayMode().getTitleRes());
		updateTitle();
	}

	@Override
	public final void onProgressChanged() {

	}

}
