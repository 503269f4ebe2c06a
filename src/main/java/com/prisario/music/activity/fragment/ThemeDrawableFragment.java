/*
 * Builds the skin grid in code and keeps its check mark in step with SkinManager. applySkin marks
 * the stored skin only while skin type 1 is active, and an image picked through the add tile
 * becomes a new file skin.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.util.StringUtils;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.List;

public class ThemeDrawableFragment extends BaseFragment {

	GridView gridView; // 皮肤列表

	private ThemeDrawableAdapter adapter; // 列表数据适配器

	int columnWidth; // item宽度

	int itemHeight; // item高度

	boolean imageSkinActive;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		gridView = new GridView(activity);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		int columnNum = 3;
		if (ScreenUtil.isWideScreen(activity)) {
			columnNum = 4;
		}
		// padding space
		int columnSpace = DensityUtil.dp2px(activity, 10);
		gridView.setNumColumns(columnNum);
		gridView.setHorizontalSpacing(columnSpace);
		gridView.setVerticalSpacing(columnSpace);
		gridView.setPadding(columnSpace, columnSpace, columnSpace, columnSpace);
		adapter = new ThemeDrawableAdapter(this, inflater);
		gridView.setAdapter(adapter);
		// Decode size per cell: a 1080 px wide screen with 3 columns gives width 360 and height
		// 360 * 1.78 = 640.8, truncated to 640.
		columnWidth = (int) ((float) ScreenUtil.getScreenWidth(activity) / columnNum);
		itemHeight = (int) ((float) columnWidth * 1.78f);
		// The grid has no laid-out cells yet, so here only the adapter's selection field changes.
		applySkin();
		return gridView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			// Resolves the picked image's URI to a file path. If none is found, a toast reports it
			// and the skin stays as it was.
			String filePath = StringUtils.getPath(activity, uri);
			if (filePath == null) {
				ToastUtil.show(activity, R.string.skin_result_null);
			} else {
				SkinInfo skinInfo = new SkinInfo();
				// Type 1 matches the file scheme that ThemeDrawableAdapter uses for non-asset
				// skins.
				skinInfo.type = 1;
				skinInfo.path = filePath;
				SkinManager.setSkinInfo(activity, skinInfo);
				SkinManager.setSkinType(activity, 1);
				MyApplication.instance.notifySkinChanged();
			}
		}
	}

	@Override
	public void applySkin() {
		imageSkinActive = SkinManager.getSkinType(activity) == 1;
		List<SkinInfo> skins = SkinManager.getSkinInfoList(activity);
		// Refills the adapter only when its count, the skins plus the add tile, differs from the
		// stored list size plus one.
		if (skins.size() + 1 != adapter.getCount()) {
			adapter.setSkins(skins);
		}
		if (imageSkinActive) {
			adapter.setSelectedSkin(SkinManager.getSkinInfo(activity));
		} else {
			adapter.setSelectedPosition(-1);
		}
	}

}
