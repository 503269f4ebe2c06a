/*
 * Shows the songs of one MusicSet in a list under a title bar, and highlights the playing song
 * when the set matches the play queue's set. The set comes from the "set" argument written by
 * newInstance, or from AlbumTitles' local set when that argument is absent. refreshData passes
 * this fragment to AsyncTaskHelper.execute; loadData fetches the set's list from MusicLibrary, and
 * onDataLoaded recomputes isCurrentSet and hands the list to MusicListAdapter. onMusicChanged then
 * moves the highlight. The adapter and its holders read musicSet, isCurrentSet and skin directly
 * from this fragment, so these fields are shared state.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.menu.MusicMorePopup;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.util.AlbumTitles;
import com.prisario.music.view.recycle.ItemTouchCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.AsyncTaskHelper;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.ArrayList;

public final class MusicListFragment extends BaseFragment implements OnClickListener {

	MusicSet musicSet;
	boolean isCurrentSet;
	private View emptyView;
	private LinearLayoutManager layoutManager;
	private MusicRecyclerView recyclerView;
	private View titleLayout;
	private MusicListAdapter adapter;
	/**
	 * Taken when the fragment is built and replaced in applySkin; holders read it when they are
	 * created and when they are bound.
	 */
	SkinTheme skin = MyApplication.instance.skinTheme;

	public static MusicListFragment newInstance(MusicSet musicSet) {
		MusicListFragment musicListFragment = new MusicListFragment();
		Bundle b = new Bundle();
		b.putSerializable("set", musicSet);
		musicListFragment.setArguments(b);
		return musicListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle b = getArguments();
		MusicSet set = b != null ? (MusicSet) b.getSerializable("set") : null;
		musicSet = set == null ? AlbumTitles.getLocalMusicSet(activity) : set;
		View view = inflater.inflate(R.layout.fragment_music, null);
		emptyView = view.findViewById(R.id.layout_list_empty);
		// Only sets with a positive id get the empty-state button, which opens AddToListFragment
		// for the set, and the drag reordering below.
		if (musicSet.getId() > 0) {
			emptyView.findViewById(R.id.empty_button).setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.empty_button).setOnClickListener(this);
		}
		recyclerView = (MusicRecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(emptyView);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new MusicListAdapter(this, inflater);
		recyclerView.setAdapter(adapter);
		if (musicSet.getId() > 0) {
			ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchCallback(new MusicMoveListener(this)));
			helper.attachToRecyclerView(recyclerView);
		}

		titleLayout = view.findViewById(R.id.main_title_layout);
		// Id -4 hides the title bar. Id -6 treats the set name as a folder path and shows only its
		// last part, so "/sdcard/Music/Rock" is shown as "Rock".
		if (musicSet.getId() == -4) {
			titleLayout.findViewById(R.id.main_title_layout).setVisibility(View.GONE);
		} else {
			titleLayout.findViewById(R.id.music_back).setOnClickListener(this);
			titleLayout.findViewById(R.id.music_search).setOnClickListener(this);
			titleLayout.findViewById(R.id.music_more).setOnClickListener(this);
			TextView title = (TextView) titleLayout.findViewById(R.id.music_title);
			if (musicSet.getId() == -6) {
				String folder = musicSet.getName();
				title.setText(new File(folder).getName());
			} else {
				title.setText(musicSet.getName());
			}
		}
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		// refreshData and applySkin use emptyView, titleLayout and adapter, so they must run after
		// all three are assigned.
		refreshData();
		applySkin();
		return view;
	}

	@Override
	public void onMusicChanged(Music music) {
		// The highlight moves only when this set is the one playing; otherwise the rows keep their
		// default colours.
		if (isCurrentSet) {
			adapter.selectMusic(music);
		}

		if (musicSet.getId() == -2 && recyclerView != null) {
			// Scroll to the playing song after a short delay
			recyclerView.postDelayed(new ScrollToCurrentTask(this), 500L);
		}

	}

	@Override
	protected void onDataLoaded(Object d) {
		// Decided on every load, since the playing set may have changed after the fragment was
		// made.
		isCurrentSet = musicSet.equals(MyApplication.instance.getPlayQueue().getMusicSet());
		adapter.setItems((ArrayList) d);
		if (isCurrentSet) {
			adapter.selectMusic(MyApplication.instance.getPlayQueue().getCurrentMusic());
		}
	}

	@Override
	public void refreshData() {
		AsyncTaskHelper.execute(this);
	}

	@Override
	protected Object loadData() {
		return MusicLibrary.getInstance().getMusicList(musicSet);
	}

	@Override
	public void applySkin() {
		// Re-read so that rows rebuilt afterwards, and later binds, use the current theme.
		skin = MyApplication.instance.skinTheme;
		applyEmptyViewSkin(emptyView, skin);
		titleLayout.setBackgroundColor(skin.getTitleColor());
		recyclerView.rebuildRows();
	}

	@Override
	public void onClick(View v) {
		// Each control is routed by view id; the search and empty-list buttons cast activity to
		// MainActivity to show a new fragment.
		switch (v.getId()) {
		case R.id.music_search:
			((MainActivity) activity).showFragment(SearchFragment.newInstance());
			break;
		case R.id.music_back:
			goBack();
			break;
		case R.id.music_more:
			new MusicMorePopup(activity, musicSet).show(v);
			break;
		case R.id.empty_button:
			((MainActivity) activity).showFragment(AddToListFragment.newInstance(musicSet));
			break;
		default:
			break;
		}
	}

}
