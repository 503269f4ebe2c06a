/*
 * Shows a full-screen options dialog for one skin. The skin's type and url travel in the argument
 * bundle and are copied back into a local SkinInfo in onCreateView. Choosing select saves that
 * skin, sets skin type 1 and notifies the application. Choosing delete removes the skin and
 * notifies as well. Type 0 skins offer only select.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicpro.playerpro.music.musicstare.R;

public final class SkinOptionsFragment extends BaseDialogFragment implements OnClickListener {
	/**
	 * Starts as a default instance, and keeps its defaults for any fields not present in the
	 * arguments.
	 */
	private SkinInfo skinInfo = new SkinInfo();

	public static SkinOptionsFragment newInstance(SkinInfo skinInfo) {
		SkinOptionsFragment fragment = new SkinOptionsFragment();
		Bundle arg = new Bundle();
		arg.putInt("type", skinInfo.type);
		arg.putString("url", skinInfo.url);
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// If "type" is missing it falls back to 10, which is not 0, so the delete row stays
			// visible.
			skinInfo.type = getArguments().getInt("type", 10);
			skinInfo.url = getArguments().getString("url");
		}
		View view = inflater.inflate(R.layout.dialog_skin_options, null);
		view.findViewById(R.id.skin_select).setOnClickListener(this);
		// For type 0 both the delete row and its divider are hidden and never get a listener, so
		// delete cannot be reached for such a skin.
		if (skinInfo.type == 0) {
			view.findViewById(R.id.skin_delete).setVisibility(View.GONE);
			view.findViewById(R.id.skin_divider).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.skin_delete).setOnClickListener(this);
		}
		setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before either action, including taps on views with other ids.
		dismiss();
		if (v.getId() == R.id.skin_select) {
			SkinManager.setSkinInfo(activity, skinInfo);
			SkinManager.setSkinType(activity, 1);
			MyApplication.instance.notifySkinChanged();
		} else if (v.getId() == R.id.skin_delete) {
			SkinManager.deleteSkin(activity, skinInfo);
			MyApplication.instance.notifySkinChanged();
		}
	}
}
