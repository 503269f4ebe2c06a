/*
 * Shows the play queue as a horizontal RecyclerViewPager, with the current song's title and artist
 * above it. musicList is built from the play queue, in shuffle order when the play mode is shuffle
 * and in queue order otherwise. PlayContentAdapter is given this fragment and the child fragment
 * manager. A song change updates the labels, rebinds the pages and scrolls to the song's index in
 * musicList, and switching shuffle on or off rebuilds the list.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.util.AppSettings;
import com.prisario.music.view.recycle.RecyclerViewPager;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayContentFragment extends BaseFragment implements OnClickListener {
	private TextView titleView;
	private TextView artistView;
	private PlayContentAdapter adapter;
	RecyclerViewPager pager;
	/**
	 * refreshData refills this same list in place rather than replacing it.
	 */
	final ArrayList musicList = new ArrayList();
	/**
	 * Whether musicList follows the shuffle order; it is set from the play mode in onCreateView
	 * and afterwards changed only by onSettingChanged.
	 */
	private boolean useSortedList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_play_content, null);
		titleView = (TextView) view.findViewById(R.id.music_play_title);
		artistView = (TextView) view.findViewById(R.id.music_play_artist);

		view.findViewById(R.id.music_play_back).setOnClickListener(this);
		view.findViewById(R.id.music_play_extra).setOnClickListener(this);

		View titleLayout = view.findViewById(R.id.main_title_layout);
		ViewUtil.setBackground(titleLayout,
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xcc000000, 0 }));
		((BaseActivity) activity).setActionBarHeight(titleLayout);

		pager = (RecyclerViewPager) view.findViewById(R.id.recycler_viewpager);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
				false);
		pager.setHasFixedSize(true);
		pager.setLayoutManager(layoutManager);

		adapter = new PlayContentAdapter(this, getChildFragmentManager());
		pager.setAdapter(adapter);

		pager.setLongClickable(true);
		// The page, layout and scroll listeners are each given this fragment.
		pager.addOnPageChangedListener(new PageChangedListener(this));
		pager.addOnLayoutChangeListener(new LayoutChangeListener(this));

		pager.addOnScrollListener(new PageSelectedListener(this));
		// Must be read before refreshData, which picks the list order from it.
		useSortedList = MyApplication.instance.getPlayQueue().getPlayMode().isShuffle();
		refreshData();
		return view;
	}

	@Override
	public void onMusicChanged(Music music) {
		titleView.setText(music.getTitle());
		artistView.setText(music.getArtist());
		// Rebinding moves the lyrics to the new song's page.
		adapter.notifyDataSetChanged();

		if (musicList != null)
			pager.scrollToPosition(musicList.indexOf(music));
	}

	@Override
	public void refreshData() {
		musicList.clear();
		ArrayList list = MyApplication.instance.getPlayQueue().getMusicList();
		if (useSortedList) {
			// The shuffle order holds positions in the play queue
			ArrayList shuffleList = MyApplication.instance.getPlayQueue().getShuffleList();
			Iterator iterator = shuffleList.iterator();
			while (iterator.hasNext()) {
				// Positions past the end of the queue are skipped: with queue [A, B, C] and
				// shuffle order [2, 0, 5], the list becomes [C, A].
				Integer pos = (Integer) iterator.next();
				if (pos < list.size()) {
					musicList.add((Music) list.get(pos.intValue()));
				}
			}
		} else {
			musicList.addAll(list);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (musicList != null)
			pager.scrollToPosition(musicList.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()));
	}

	/**
	 * Flips the alternate display setting, rebinds the pages, and asks MusicPlayActivity to update
	 * its play view with false.
	 */
	public void toggleDisplayMode() {
		AppSettings.getInstance().setAlternateDisplay(!AppSettings.getInstance().isAlternateDisplay());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		((MusicPlayActivity) activity).updatePlayView(false);
	}

	@Override
	public void onSettingChanged() {
		boolean sort = MyApplication.instance.getPlayQueue().getPlayMode().isShuffle();
		// Rebuilds only when shuffle mode flips; any other setting change leaves musicList and the
		// pager untouched.
		if (useSortedList != sort) {
			useSortedList = sort;
			refreshData();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.music_play_back:
			activity.onBackPressed();
			break;

		case R.id.music_play_extra:
			((MusicPlayActivity) activity).showExtraMenu();
			break;
		}
	}
}
