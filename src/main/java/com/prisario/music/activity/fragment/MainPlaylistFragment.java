/*
 * Builds the main playlist screen: a list of user playlists under a header with recent-play,
 * recent-add and favourite banners and a playlist title bar. refreshData passes the fragment to
 * AsyncTaskHelper; loadData collects three counts and the playlists into a HeaderData, which
 * onDataLoaded casts back and writes into the banners and the SongListAdapter. applySkin recolors
 * every header view from the current skin and then rebuilds the rows. Those rows read the shared
 * skin field when they are built. Clicks open a MusicListFragment or SongMenuFragment for a fixed
 * set, the playlist editor, or go back.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.menu.PlaylistEditFragment;
import com.prisario.music.menu.SongMenuFragment;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.util.AlbumTitles;
import com.prisario.music.view.recycle.ItemTouchCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.AsyncTaskHelper;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public final class MainPlaylistFragment extends BaseFragment implements OnClickListener
{
	private SongListAdapter adapter;
	private MusicRecyclerView recyclerView;
	/**
	 * Package-visible so PlaylistItemHolder can style rows from it through its owner.
	 */
	SkinTheme skin;
	private View titleLayout;
	private TextView mainListName;
	private TextView mainListArtist;
	private ImageView mainPlaylistAddButton;
	private View mainListBanner;
	private View mainDivider;
	private View recentAddBanner;
	private ImageView recentAddImage;
	private TextView recentAddTitle;
	private TextView recentAddArtist;
	private ImageView recentAddMenu;
	private View recentAddSplit;
	private View recentPlayBanner;
	private ImageView recentPlayImage;
	private TextView recentPlayTitle;
	/**
	 * Package-visible and null until onCreateView; onMusicChanged uses it as the view to post on.
	 */
	TextView recentPlayArtist;
	private ImageView recentPlayMenu;
	private View recentPlaySplit;
	private View favouriteBanner;
	private ImageView favouriteImage;
	private TextView favouriteTitle;
	private TextView favouriteArtist;
	private ImageView favouriteMenu;
	private View favouriteSplit;
	/**
	 * Built in onCreateView and appended to each banner count, so onDataLoaded depends on
	 * onCreateView having run.
	 */
	String suffixText;
	
	public MainPlaylistFragment()
	{
		// Captured here so holders can read it. applySkin reads it again on each theme change.
		skin = MyApplication.instance.skinTheme;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		// Set before refreshData so the loaded counts always have a suffix to join.
		suffixText = " " + activity.getString(R.string.des_all_music);
		View rootView = layoutInflater.inflate(R.layout.fragment_playlist, null);
		
		// The header is inflated on its own and given to the adapter as its header view, so the
		// banners scroll with the list.
		View header = layoutInflater.inflate(R.layout.fragment_playlist_header, null);
		recentPlayBanner = header.findViewById(R.id.list_recent_play_banner);
		recentPlayImage = (ImageView) recentPlayBanner.findViewById(R.id.list_recent_play_image);
		recentPlayTitle = (TextView) recentPlayBanner.findViewById(R.id.list_recent_play_title);
		recentPlayArtist = (TextView) recentPlayBanner.findViewById(R.id.list_recent_play_artist);
		recentPlayMenu = (ImageView) recentPlayBanner.findViewById(R.id.list_recent_play_menu);
		// Each banner holds its own child with the id music_item_splite, so the lookup is scoped
		// to the banner rather than the whole header to get that banner's divider.
		recentPlaySplit = recentPlayBanner.findViewById(R.id.music_item_splite);
		recentPlayMenu.setOnClickListener(this);
		recentPlayBanner.setOnClickListener(this);
		
		recentAddBanner = header.findViewById(R.id.list_recent_add_banner);
		recentAddImage = (ImageView) recentAddBanner.findViewById(R.id.list_recent_add_image);
		recentAddTitle = (TextView) recentAddBanner.findViewById(R.id.list_recent_add_title);
		recentAddArtist = (TextView) recentAddBanner.findViewById(R.id.list_recent_add_artist);
		recentAddMenu = (ImageView) recentAddBanner.findViewById(R.id.list_recent_add_menu);
		recentAddSplit = recentAddBanner.findViewById(R.id.music_item_splite);
		recentAddMenu.setOnClickListener(this);
		recentAddBanner.setOnClickListener(this);
		
		favouriteBanner = header.findViewById(R.id.list_favourite_banner);
		favouriteImage = (ImageView) favouriteBanner.findViewById(R.id.list_favourite_image);
		favouriteTitle = (TextView) favouriteBanner.findViewById(R.id.list_favourite_title);
		favouriteArtist = (TextView) favouriteBanner.findViewById(R.id.list_favourite_artist);
		favouriteMenu = (ImageView) favouriteBanner.findViewById(R.id.list_favourite_menu);
		favouriteSplit = favouriteBanner.findViewById(R.id.music_item_splite);
		favouriteMenu.setOnClickListener(this);
		favouriteBanner.setOnClickListener(this);
		
		this.mainListBanner = header.findViewById(R.id.main_list_banner);
		mainListName = (TextView) mainListBanner.findViewById(R.id.main_list_name);
		mainListArtist = (TextView) mainListBanner.findViewById(R.id.main_list_artist);
		mainPlaylistAddButton = (ImageView) mainListBanner.findViewById(R.id.main_playlist_add);
		mainDivider = header.findViewById(R.id.main_divider);
		mainPlaylistAddButton.setOnClickListener(this);
		
		recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
		adapter = new SongListAdapter(this, layoutInflater);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter.setHeaderView(header);
		recyclerView.setAdapter(adapter);
		// Drag reordering of playlists goes through ItemTouchCallback to a PlaylistDragListener
		// that holds this fragment.
		ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallback(new PlaylistDragListener(this)));
		touchHelper.attachToRecyclerView(recyclerView);
		
		titleLayout = rootView.findViewById(R.id.main_title_layout);
		titleLayout.findViewById(R.id.music_back).setOnClickListener(this);
		((MainActivity) activity).setActionBarHeight(titleLayout);
		// applySkin touches every view found above and ends by rebuilding the rows, so it must
		// come after the adapter exists.
		refreshData();
		applySkin();
		
		return rootView;
	}
	
	@Override
	public void onMusicChanged(Music newMusic)
	{
		super.onMusicChanged(newMusic);
		// Skipped before onCreateView; once views exist, a RefreshTask runs on this view's queue
		// 500 ms after the track change.
		if (recentPlayArtist != null)
		{
			recentPlayArtist.postDelayed(new RefreshTask(this), 500L);
		}
	}
	
	@Override
	protected void onDataLoaded(Object items)
	{
		HeaderData headerData = (HeaderData) items;
		// A null adapter means the views were never built, so the result is dropped; otherwise a
		// count of 5 becomes "5" followed by suffixText, and three playlists show " ( 3 )".
		if (adapter != null)
		{
			recentAddArtist.setText(headerData.recentAddCount + suffixText);
			recentPlayArtist.setText(headerData.recentPlayCount + suffixText);
			favouriteArtist.setText(headerData.favouriteCount + suffixText);
			adapter.setItems(headerData.playlists);
			mainListArtist.setText(" ( " + adapter.getDataCount() + " )");
		}
	}
	
	@Override
	public void refreshData()
	{
		AsyncTaskHelper.execute(this);
	}
	
	@Override
	protected Object loadData()
	{
		HeaderData headerData = new HeaderData();
		// Each banner's count comes from MusicLibrary by its own fixed number, the same ones on
		// every load.
		headerData.recentAddCount = MusicLibrary.getInstance().getMusicCount(-3);
		headerData.recentPlayCount = MusicLibrary.getInstance().getMusicCount(-2);
		headerData.favouriteCount = MusicLibrary.getInstance().getMusicCount(1);
		headerData.playlists = MusicLibrary.getInstance().getPlaylists(false);
		return headerData;
	}
	
	@Override
	public void applySkin()
	{
		int menuIcon = R.drawable.ic_item_menu;
		// The skin is re-read so the rows rebuilt below take the new theme.
		skin = MyApplication.instance.skinTheme;
		titleLayout.setBackgroundColor(skin.getTitleColor());
		ViewUtil.setBackground(recentAddBanner, skin.getItemBackground());
		ViewUtil.setBackground(recentPlayBanner, skin.getItemBackground());
		ViewUtil.setBackground(favouriteBanner, skin.getItemBackground());
		mainListBanner.setBackgroundColor(skin.getBannerColor());
		recentAddTitle.setTextColor(skin.getTextColor());
		recentPlayTitle.setTextColor(skin.getTextColor());
		favouriteTitle.setTextColor(skin.getTextColor());
		mainListName.setTextColor(skin.getTextColor());
		mainListArtist.setTextColor(skin.getTextColor());
		recentAddArtist.setTextColor(skin.getSecondaryTextColor());
		recentPlayArtist.setTextColor(skin.getSecondaryTextColor());
		favouriteArtist.setTextColor(skin.getSecondaryTextColor());
		recentAddSplit.setBackgroundColor(skin.getDividerColor());
		recentPlaySplit.setBackgroundColor(skin.getDividerColor());
		favouriteSplit.setBackgroundColor(skin.getDividerColor());
		mainDivider.setBackgroundColor(skin.getDividerColor());
		// Light skins get the plain icons and other skins the _w variants; the same rule holds for
		// every header icon below.
		recentAddMenu.setImageResource(skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		recentPlayMenu.setImageResource(skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		favouriteMenu.setImageResource(skin.isLight() ? menuIcon : R.drawable.ic_item_menu_w);
		mainPlaylistAddButton.setImageResource(skin.isLight() ? R.drawable.ic_list_add : R.drawable.ic_list_add_w);
		recentPlayImage.setImageResource(skin.isLight() ? R.drawable.ic_recent_play : R.drawable.ic_recent_play_night);
		recentAddImage.setImageResource(skin.isLight() ? R.drawable.ic_recent_add : R.drawable.ic_recent_add_night);
		favouriteImage.setImageResource(skin.isLight() ? R.drawable.ic_favourite : R.drawable.ic_favourite_night);
		// Rebuilds the rows after the header has been recolored.
		recyclerView.rebuildRows();
	}
	
	@Override
	public void onClick(View view)
	{
		// Each banner opens a MusicListFragment for its AlbumTitles set, and its menu icon opens a
		// SongMenuFragment for that same set; ids without a case do nothing.
		switch (view.getId())
		{
			case R.id.music_back:
				goBack();
				break;
			case R.id.main_playlist_add:
				PlaylistEditFragment.newInstance(null, null, 0).show(getFragmentManager(), null);
				break;
			case R.id.list_recent_play_banner:
				((MainActivity) activity).showFragment(MusicListFragment.newInstance(AlbumTitles.getRecentPlaySet(activity)));
				break;
			case R.id.list_recent_play_menu:
				SongMenuFragment.newInstance(AlbumTitles.getRecentPlaySet(activity)).show(getFragmentManager(), null);
				break;
			case R.id.list_recent_add_banner:
				((MainActivity) activity).showFragment(MusicListFragment.newInstance(AlbumTitles.getRecentAddSet(activity)));
				break;
			case R.id.list_recent_add_menu:
				SongMenuFragment.newInstance(AlbumTitles.getRecentAddSet(activity)).show(getFragmentManager(), null);
				break;
			case R.id.list_favourite_banner:
				((MainActivity) activity).showFragment(MusicListFragment.newInstance(AlbumTitles.getFavouriteSet(activity)));
				break;
			case R.id.list_favourite_menu:
				SongMenuFragment.newInstance(AlbumTitles.getFavouriteSet(activity)).show(getFragmentManager(), null);
				break;
		}
	}
}
