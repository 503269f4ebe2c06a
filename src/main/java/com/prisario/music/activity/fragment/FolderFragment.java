/*
 * Lists music folders. loadData queries the library with -6, the same value used for the title and
 * the more menu, and onDataLoaded hands the list to FolderAdapter. The query is started from
 * onCreateView and again from onResume, so the list is requeried whenever the fragment resumes.
 * The title bar offers back, search and more actions, and the rows take their colors from the skin
 * field.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.MorePopupMenu;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.util.AlbumTitles;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.AsyncTaskHelper;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.List;

public final class FolderFragment extends BaseFragment implements OnClickListener {

	/**
	 * Read by FolderAdapter and FolderSongHolder. Holders take their colors from it only when they
	 * are constructed.
	 */
	SkinTheme skin = MyApplication.instance.skinTheme;

	private View titleLayout;

	private FolderAdapter adapter;

	private MusicRecyclerView songList;

	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_folder, null);

		emptyView = rootView.findViewById(R.id.layout_list_empty);
		songList = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
		songList.setEmptyView(emptyView);
		songList.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new FolderAdapter(this, inflater);
		songList.setAdapter(adapter);

		titleLayout = rootView.findViewById(R.id.main_title_layout);
		titleLayout.findViewById(R.id.folder_back).setOnClickListener(this);
		titleLayout.findViewById(R.id.folder_search).setOnClickListener(this);
		titleLayout.findViewById(R.id.folder_more).setOnClickListener(this);
		((TextView) titleLayout.findViewById(R.id.folder_title)).setText(AlbumTitles.getTitle(-6));
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		// Starts the first load. applySkin below needs titleLayout, emptyView and songList, which
		// are set above.
		AsyncTaskHelper.execute(this);
		applySkin();
		return rootView;
	}

	@Override
	protected void onDataLoaded(Object result) {
		// Ignores a result that arrives before onCreateView has created the adapter.
		if (adapter != null) {
			adapter.setSongs((List<MusicSet>) result);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Queries again so changes made while the fragment was away show up.
		AsyncTaskHelper.execute(this);
	}

	@Override
	protected Object loadData() {
		return MusicLibrary.getInstance().querySets(-6);
	}

	@Override
	public void applySkin() {
		// The field is refreshed before the rows are rebuilt, because holders read it when they
		// are created.
		skin = MyApplication.instance.skinTheme;

		// 更新空列表视图
		applyEmptyViewSkin(emptyView, skin);
		// 更新标题栏
		titleLayout.setBackgroundColor(skin.getTitleColor());
		songList.rebuildRows();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.folder_back:
			goBack();
			break;
		case R.id.folder_more:
			MorePopupMenu menu = new MorePopupMenu(activity, -6);
			menu.show(v);
			break;
		case R.id.folder_search:
			((MainActivity) activity).showFragment(SearchFragment.newInstance());
			break;
		}
	}

}
