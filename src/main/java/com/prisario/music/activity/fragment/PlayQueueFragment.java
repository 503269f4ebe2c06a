/*
 * Shows the play queue under a "now playing (position/total)" label, with buttons to go back, save
 * and clear. Rows come from PlayQueueAdapter and PlayQueueHolder, which read the adapter,
 * touchHelper, skin, countText and nowPlayingLabel through their owner reference. Long-press drag
 * is off, so a row moves only when its holder starts a drag. refreshData reloads the list and the
 * label, and a track change redraws the rows and recounts.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.menu.ConfirmDialogFragment;
import com.prisario.music.menu.PlaylistEditFragment;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.view.recycle.ItemTouchCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public class PlayQueueFragment extends BaseFragment implements OnClickListener
{
	/**
	 * Package-visible so the adapter and holders can reach them; all but skin are set in
	 * onCreateView.
	 */
	PlayQueueAdapter adapter;
	ItemTouchHelper touchHelper;
	SkinTheme skin;
	TextView countText;
	String nowPlayingLabel;
	private View emptyView;
	
	public PlayQueueFragment()
	{
		// The play-screen variant of the app skin, taken once when the fragment is built.
		skin = MyApplication.instance.skinTheme.getPlayTheme();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_play_extra, null);
		
		emptyView = contentView.findViewById(R.id.layout_list_empty);
		nowPlayingLabel = activity.getString(R.string.now_playing);
		countText = (TextView) contentView.findViewById(R.id.music_play_now_playing);
		contentView.findViewById(R.id.music_play_clear).setOnClickListener(this);
		contentView.findViewById(R.id.music_play_save).setOnClickListener(this);
		contentView.findViewById(R.id.music_play_back).setOnClickListener(this);
		
		MusicRecyclerView recyclerView = (MusicRecyclerView) contentView.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(emptyView);
		applyEmptyViewSkin(emptyView, skin);
		
		adapter = new PlayQueueAdapter(this, inflater);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(adapter);
		
		ItemTouchCallback itemTouchCallback = new ItemTouchCallback(null);
		// Drags then start only from PlayQueueHolder.onTouch calling touchHelper.startDrag.
		itemTouchCallback.disableLongPressDrag();
		touchHelper = new ItemTouchHelper(itemTouchCallback);
		touchHelper.attachToRecyclerView(recyclerView);
		
		View titleLayout = contentView.findViewById(R.id.main_title_layout);
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		// Shades the title bar from mostly opaque black at the top to transparent at the bottom.
		ViewUtil.setBackground(titleLayout, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xCC000000, 0x00000000}));
		
		// Needs the adapter and countText from above, so it stays last.
		refreshData();
		return contentView;
	}
	
	@Override
	public void onMusicChanged(Music newMusic)
	{
		// A null track changes nothing; otherwise the rows are redrawn so the highlight moves.
		if (newMusic != null)
		{
			adapter.notifyDataSetChanged();
			int count = adapter.getDataCount();
			// Index 4 in a 12-song queue shows "(5/12)"; an empty queue shows "(0/0)" whatever the
			// stored index is.
			int currentIndex = count == 0 ? 0 : MyApplication.instance.getPlayQueue().getCurrentIndex() + 1;
			countText.setText(nowPlayingLabel + "(" + currentIndex + "/" + count + ")");
		}
	}
	
	@Override
	public void refreshData()
	{
		adapter.setItems(MyApplication.instance.getPlayQueue().getMusicList());
		int count = adapter.getDataCount();
		int currentIndex = count == 0 ? 0 : MyApplication.instance.getPlayQueue().getCurrentIndex() + 1;
		countText.setText(nowPlayingLabel + "(" + currentIndex + "/" + count + ")");
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.music_play_back:
				activity.onBackPressed();
				break;
			case R.id.music_play_save:
				PlaylistEditFragment.newInstance(null, null, 2)
						.show(getFragmentManager(), null);
				break;
			case R.id.music_play_clear:
				ConfirmDialogFragment.newInstanceWithMode(3).show(getFragmentManager(), null);
				break;
		}
	}
}
