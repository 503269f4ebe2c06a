/*
 * Lets the user pick songs from the whole library to add to one music set. The set comes from the
 * fragment arguments; its current songs are loaded into mAllMusics, and the full library is given
 * to SelectMusicAdapter. The user's picks are kept in mSelectedMusics. The adapter and
 * SaveToListTask both receive the fragment itself. The selection survives recreation through
 * TempCache: onSaveInstanceState stores it, and onCreateView reads it back under the same key.
 * Save shows a loading dialog before starting the task, and onDestroy dismisses it.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.util.TempCache;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.lb.library.SelectorUtil;
import com.lb.library.ViewUtil;
import com.lb.library.progress.LoadingDialog;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;

public final class AddToListFragment extends BaseFragment implements OnClickListener {
	private View mEmptyLayout;
	private MusicRecyclerView mRecyclerView;
	private SelectMusicAdapter mAdapter;
	private View mTitleLayout;
	private TextView mTipView;
	private ImageView mSelectAllView;
	private TextView mSaveView;
	
	MusicSet mMusicSet; // 要添加到的清单
	/**
	 * Filled by select-all as every library song minus those in mAllMusics, so songs already in
	 * the set are not picked again.
	 */
	final ArrayList mSelectedMusics = new ArrayList(); // 已选的音乐
	final ArrayList mAllMusics = new ArrayList(); // 该清单中所有的音乐
	SkinTheme mSkin = MyApplication.instance.skinTheme;

	/**
	 * The set travels as a Serializable under "set"; onCreateView reads it back under the same
	 * key.
	 */
	public static AddToListFragment newInstance(MusicSet musicSet) {
		AddToListFragment addToListFragment = new AddToListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", musicSet);
		addToListFragment.setArguments(bundle);
		return addToListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMusicSet = (MusicSet) bundle.getSerializable("set");
		}
		// Without arguments the fragment falls back to MusicSet(-1), so the later getName and
		// getMusicList calls still get a set.
		if (mMusicSet == null) {
			mMusicSet = new MusicSet(-1);
		}

		View baseView = inflater.inflate(R.layout.fragment_add_to_list, null);
		mEmptyLayout = baseView.findViewById(R.id.layout_list_empty);
		mRecyclerView = (MusicRecyclerView) baseView.findViewById(R.id.recyclerview);
		mRecyclerView.setEmptyView(baseView.findViewById(R.id.layout_list_empty));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		mAdapter = new SelectMusicAdapter(this, inflater);
		mRecyclerView.setAdapter(mAdapter);

		mTitleLayout = baseView.findViewById(R.id.main_title_layout);
		mTitleLayout.findViewById(R.id.main_info_back).setOnClickListener(this);
		mTipView = (TextView) mTitleLayout.findViewById(R.id.main_info_tip);
		((TextView) mTitleLayout.findViewById(R.id.main_info_title))
				.setText(activity.getString(R.string.add_to) + " " + mMusicSet.getName());
		mSelectAllView = (ImageView) mTitleLayout.findViewById(R.id.main_info_selectall);
		mSelectAllView.setOnClickListener(this);
		mSaveView = (TextView) baseView.findViewById(R.id.main_info_save);
		mSaveView.setOnClickListener(this);
		((MainActivity) activity).setActionBarHeight(mTitleLayout);

		// On recreation only the selection is restored from TempCache; the set's songs and the
		// library list are reloaded fresh.
		if (savedInstanceState != null) {
			mSelectedMusics.clear();
			mSelectedMusics.addAll((ArrayList) TempCache.get("FragmentAddToList_select"));
			mAllMusics.clear();
			mAllMusics.addAll(MusicLibrary.getInstance().getMusicList(mMusicSet));
			mAdapter.setItems(MusicLibrary.getInstance().getAllMusic());
			updateTip();
		} else {
			// A first creation goes through refreshData, which starts with an empty selection.
			refreshData();
		}
		applySkin();
		return baseView;
	}

	@Override
	public void refreshData() {
		mSelectedMusics.clear();
		mAllMusics.clear();
		mAllMusics.addAll(MusicLibrary.getInstance().getMusicList(mMusicSet));
		mAdapter.setItems(MusicLibrary.getInstance().getAllMusic());
		updateTip();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TempCache.put("FragmentAddToList_select", mSelectedMusics);
	}

	@Override
	public void applySkin() {
		mSkin = MyApplication.instance.skinTheme;
		mTitleLayout.setBackgroundColor(mSkin.getTitleColor());
		mSelectAllView.setImageDrawable(mSkin.getSelectAllDrawable(activity));
		mAdapter.notifyDataSetChanged();
		ViewUtil.setBackground(mSaveView, SelectorUtil.createColorSelector(0x1AFFFFFF, 0x0DFFFFFF));
		applyEmptyViewSkin(mEmptyLayout, mSkin);
	}

	@Override
	public void onDestroy() {
		LoadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Select-all shows checked only when the picks plus the set's songs cover every row; e.g. 10
	 * library songs with 3 in the set give 7 + 3 = 10 after select-all.
	 */
	void updateTip() {
		mSelectAllView.setSelected(
				(!mSelectedMusics.isEmpty()) && (mSelectedMusics.size() + mAllMusics.size() == mAdapter.getItemCount()));
		mTipView.setText(getString(R.string.select_musics, Integer.valueOf(mSelectedMusics.size())));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.main_info_back:
				((MainActivity) activity).goBack();
				break;
			case R.id.main_info_selectall:
				// The view's toggled state decides the new selection: checked refills the list,
				// unchecked leaves it empty after the clear.
				v.setSelected(!v.isSelected());
				mSelectedMusics.clear();
				if (v.isSelected()) {
					mSelectedMusics.addAll(mAdapter.mMusicList);
					// Songs already in the set are dropped, matching the rule that updateTip uses.
					mSelectedMusics.removeAll(mAllMusics);
				}
				mAdapter.notifyDataSetChanged();
				updateTip();
				break;
			case R.id.main_info_save:
				// The dialog goes up before the task starts; onDestroy dismisses it if the
				// fragment goes away first.
				LoadingDialog.show(activity, activity.getString(R.string.loading));
				new SaveToListTask(AddToListFragment.this).start();
				break;
		}
	}
}
