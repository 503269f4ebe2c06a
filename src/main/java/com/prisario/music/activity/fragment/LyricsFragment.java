/*
 * Shows the lyrics for one Music, taken from the fragment arguments on first creation or from
 * saved state afterwards, and loads them through LrcLoader into an LrcView. AppSettings picks one
 * of two layouts: full-screen with the search button, or compact at the bottom without it.
 * Playback progress moves the lyrics only while this music is the queue's current track. A tap on
 * the search button opens LyricSearchDialog, and a tap on the lyrics toggles the parent
 * PlayContentFragment's display mode.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.menu.LyricSearchDialog;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.AppSettings;
import com.lb.library.DensityUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public final class LyricsFragment extends BaseFragment implements OnClickListener
{
	private LrcView lrcView;
	private View searchButton;
	private Music music;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_play_lrc, null);
		searchButton = contentView.findViewById(R.id.play_lrc_search);
		lrcView = (LrcView) contentView.findViewById(R.id.music_play_lrc);
		searchButton.setOnClickListener(this);
		lrcView.setOnClickListener(this);
		lrcView.setHighlightColor(MyApplication.instance.skinTheme.themeColor);
		
		// Arguments are read only on first creation; after recreation the value comes from
		// onSaveInstanceState, so the key "music" must match in all three places.
		if (savedInstanceState == null)
		{
			music = (Music) getArguments().getSerializable("music");
		} else
		{
			music = (Music) savedInstanceState.getSerializable("music");
		}
		// refreshLrc reads both lrcView and music, so it must run after both are set.
		refreshLrc();
		
		boolean showLyricsFull = AppSettings.getInstance().isLrcFullScreen();
		if (lrcView != null)
		{
			if (showLyricsFull)
			{
				// Full mode fills the parent with 20dp top and bottom margins and shows the search
				// button. The view holds this same params object, so the margins set afterwards
				// still apply.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lrcView.setLayoutParams(layoutParams);
				layoutParams.topMargin = DensityUtil.dp2px(activity, 20F);
				layoutParams.bottomMargin = layoutParams.topMargin;
				lrcView.applyStyle(LrcView.getFullStyle(activity));
				searchButton.setVisibility(View.VISIBLE);
			} else
			{
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Compact mode wraps its height, pins to the bottom and hides search.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lrcView.setLayoutParams(layoutParams);
				lrcView.applyStyle(LrcView.getCompactStyle(activity));
				searchButton.setVisibility(View.GONE);
			}
		}
		return contentView;
	}
	
	@Override
	public void onProgress(int progress)
	{
		super.onProgress(progress);
		// Ticks for another track are ignored, so a lyrics page left open for an older song does
		// not scroll with the new one.
		if (music != null && lrcView != null && music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic()))
		{
			lrcView.seekTo(progress);
		}
	}
	
	@Override
	public void refreshLrc()
	{
		if (lrcView != null)
		{
			if (music != null)
			{
				LrcLoader.load(music, lrcView);
			} else
			{
				// With no music, the tag is emptied and the data set to null, so the view holds no
				// lyrics.
				lrcView.setTag("");
				lrcView.setLrcData(null);
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("music", music);
	}
	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.play_lrc_search)
		{
			// Search opens only for a non-null music whose id is not 0.
			if (music != null && music.getId() != 0)
			{
				LyricSearchDialog.newInstance(music).show(((BaseActivity) activity).getSupportFragmentManager(), null);
			}
		} else
		{
			// Any other clicked view, in practice the lyrics view, lands here; the parent must be
			// a PlayContentFragment or null for this cast to hold.
			PlayContentFragment playContentFragment = (PlayContentFragment) getParentFragment();
			if (playContentFragment != null)
			{
				playContentFragment.toggleDisplayMode();
			}
		}
	}
}
