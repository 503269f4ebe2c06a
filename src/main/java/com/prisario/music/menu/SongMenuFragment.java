/*
 * Shows a full-screen grid of actions for one MusicSet, passed as a serialized argument.
 * onCreateView chooses the actions from the set's id and hands them to MenuAdapter in three
 * columns. It titles the dialog with the set's name, or only the last path segment for id -6. A
 * tap closes the dialog and dispatches on the cell's view id, which is the title string resource.
 * Depending on the item, the result goes to the play service, a follow-up dialog or a share
 * chooser.
 */
package com.prisario.music.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.MusicDialogArgs;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid menu with the actions available for a music set.
 */
public final class SongMenuFragment extends BaseDialogFragment implements
		OnItemClickListener {
	/**
	 * Read from the arguments in onCreateView. newInstance stores no arguments when given a null
	 * set.
	 */
	private MusicSet menuSet;

	public static SongMenuFragment newInstance(MusicSet set) {
		SongMenuFragment fragment = new SongMenuFragment();
		if (set != null) {
			Bundle args = new Bundle();
			args.putSerializable("set", set);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			menuSet = (MusicSet) getArguments().getSerializable("set");
		}
		View view = inflater.inflate(R.layout.dialog_set_menu, null);
		GridView gridView = (GridView) view.findViewById(R.id.music_menu_grid);

		ArrayList<MenuItem> items = new ArrayList<MenuItem>();

		// Play and enqueue are always offered. The checks that follow add items by id, for
		// example: id 1 gets share only; id 2 gets rename, artwork, share and delete; id -3 gets
		// add-to only.
		items.add(new MenuItem(R.string.operation_play,
				R.drawable.ic_menu_play));
		items.add(new MenuItem(R.string.operation_enqueue,
				R.drawable.ic_menu_enqueue));
		// Rename and the list delete below need an id above 1, so ids 0 and 1 never get them.
		if (menuSet.getId() > 1) {
			items.add(new MenuItem(R.string.list_rename,
					R.drawable.ic_menu_rename));
		}

		if (menuSet.getId() == -5 || menuSet.getId() == -6
				|| menuSet.getId() == -4 || menuSet.getId() == -8
				|| menuSet.getId() == -3
				|| menuSet.getId() == -2) {
			items.add(new MenuItem(R.string.add_to, R.drawable.ic_menu_add));
		}
		// Artwork needs one of the four ids -5, -6, -4 or -8, or an id above 1.
		if (menuSet.getId() == -5 || menuSet.getId() == -6
				|| menuSet.getId() == -4 || menuSet.getId() == -8
				|| menuSet.getId() > 1) {
			items.add(new MenuItem(R.string.dlg_manage_artwork,
					R.drawable.ic_menu_artwork));
		}
		// Share uses a lower bound than artwork: > 0 instead of > 1, so id 1 can share but not
		// manage artwork.
		if (menuSet.getId() == -5 || menuSet.getId() == -6
				|| menuSet.getId() == -4 || menuSet.getId() == -8
				|| menuSet.getId() > 0) {
			items.add(new MenuItem(R.string.slidingmenu_share,
					R.drawable.ic_menu_share));
		}
		if (menuSet.getId() > 1) {
			items.add(new MenuItem(R.string.list_delete,
					R.drawable.ic_menu_remove));
		}

		// This second removal entry reuses the remove icon but has a different title resource, so
		// its view id, and therefore its action, differs from list_delete.
		if (menuSet.getId() == -5 || menuSet.getId() == -6
				|| menuSet.getId() == -4 || menuSet.getId() == -8) {
			items.add(new MenuItem(R.string.equize_edit_delete,
					R.drawable.ic_menu_remove));
		}

		MenuAdapter adapter = new MenuAdapter(this, inflater, items);
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		TextView menuTitle = (TextView) view.findViewById(R.id.music_menu_title);
		String title;

		// folder sets hold a path, show only its last part
		if (menuSet.getId() == -6) {
			String path = menuSet.getName();
			File file = new File(path);
			// File.getName keeps only the text after the last separator, e.g.
			// "/storage/Music/Rock" becomes "Rock".
			title = file.getName();
		} else {
			title = menuSet.getName();
		}

		menuTitle.setText(title);

		setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is closed first, and every follow-up dialog is shown through
		// getActivityFragmentManager().
		dismiss();
		// each item view carries its title string id as view id
		switch (view.getId()) {
		case R.string.add_to:
			AddToPlaylistDialog.newInstance(menuSet).show(getActivityFragmentManager(), null);
			break;
		case R.string.operation_play:
			MusicPlayService.playMusic(activity, menuSet, null);
			break;
		case R.string.dlg_manage_artwork:
			// The album and artist fields depend on the id. Artist sets (-4) put the name in
			// artist. Folder sets (-6) put the last path segment in album. The other allowed ids
			// put the name in album.
			MusicDialogArgs args = new MusicDialogArgs(1,
					menuSet.getId(), menuSet.getName());
			if (menuSet.getId() == -5) {
				args.album = menuSet.getName();
				args.artist = "";
			} else if (menuSet.getId() == -6) {
				File file = new File(menuSet.getName());
				args.album = file.getName();
				args.artist = "";
			} else if (menuSet.getId() == -4) {
				args.album = "";
				args.artist = menuSet.getName();
			} else if (menuSet.getId() == -8) {
				args.album = menuSet.getName();
				args.artist = "";
			} else if (menuSet.getId() > 1) {
				args.album = menuSet.getName();
				args.artist = "";
			} else {
				// Any other id opens no dialog. This matches the ids that onCreateView leaves
				// without the artwork item.
				return;
			}
			ArtworkDialog.newInstance(args).show(getActivityFragmentManager(), null);
			break;
		case R.string.operation_enqueue:
			MusicPlayService.enqueue(activity, menuSet);
			break;
		case R.string.list_delete:
			ConfirmDialogFragment.newInstanceForSet(menuSet).show(getActivityFragmentManager(), null);
			break;
		case R.string.equize_edit_delete:
			ConfirmDialogFragment.newInstanceForSetAction(menuSet).show(getActivityFragmentManager(), null);
			break;
		case R.string.list_rename:
			PlaylistEditFragment.newInstance(menuSet, null,
					1).show(getActivityFragmentManager(), null);
			break;
		case R.string.slidingmenu_share:
			ArrayList<Music> musicList = MusicLibrary.getInstance().getMusicList(
					menuSet);
			// An empty set only shows a toast, so no chooser with an empty stream list is started.
			if (musicList.isEmpty()) {
				ToastUtil.show(activity, R.string.list_is_empty);
				return;
			}
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (Music info : musicList) {
				// Each song becomes a file: Uri built from its stored path, in library order.
				uris.add(Uri.fromFile(new File(info.getPath())));
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			intent.setType("audio/*");
			// Any exception from starting the chooser is printed and not reported to the user.
			try {
				activity.startActivity(Intent.createChooser(intent, getString(R.string.slidingmenu_share)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
