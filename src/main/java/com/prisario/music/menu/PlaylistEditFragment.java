/*
 * Name-entry dialog whose OK action depends on the target argument: 1 renames the passed set, 2
 * creates a playlist holding the whole play queue, 3 creates one and adds a track, a set or a list
 * of tracks, and any other value only creates an empty playlist. Blank or already existing names
 * keep the dialog open with a toast. Any accepted name ends with a service refresh and dismissal.
 */
package com.prisario.music.menu;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;

public final class PlaylistEditFragment extends BaseDialogFragment implements View.OnClickListener {

    private MusicSet set;
    private Music music;
	private EditText nameEdit;
    private ArrayList musics;
    /**
     * Read with default 0, so a bundle without "target" falls into plain creation.
     */
    private int target;
	
	public static PlaylistEditFragment newInstance(MusicSet set, Music music, int target) {
		PlaylistEditFragment fragment = new PlaylistEditFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", set);
		bundle.putSerializable("music", music);
		bundle.putInt("target", target);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (this.getArguments() != null) {
			this.set = (MusicSet) getArguments().getSerializable("set");
			this.music = (Music) getArguments().getSerializable("music");
            // Read if present; newInstance itself stores only set, music and target, so musics
            // stays null for dialogs it builds.
            this.musics = (ArrayList) this.getArguments().getSerializable("musics");
			this.target = getArguments().getInt("target", 0);
		}
		
		View view = inflater.inflate(R.layout.dialog_playlist_edit, null);
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		nameEdit = (EditText) view.findViewById(R.id.new_playlist_edittext);
		
		// Rename mode prefills the current name with the cursor at its end, e.g. a 5-character
		// name puts the cursor at position 5.
		if (target == 1) {
			((TextView) view.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
			nameEdit.setText(set.getName());
			nameEdit.setSelection(set.getName().length());
		}
		
		return view;
	}
	
	@Override
	public final void onClick(View view) {
		boolean flag = false;
		switch (view.getId()) {
			default:
			break;
			case R.id.dialog_button_cancel:
			dismiss();
			break;
			case R.id.dialog_button_ok:
			// The input is trimmed first, so "  " counts as empty and " Rock " is saved as "Rock".
			String libName = nameEdit.getText().toString().trim();
			if (libName.isEmpty()) {
                ToastUtil.show(activity, R.string.equize_edit_input_error);
            } else if (MusicLibrary.getInstance().isPlaylistExist(libName)) {
                ToastUtil.show(activity, R.string.name_exist);
            } else {
                if (target == 1) {
                    MusicLibrary library = MusicLibrary.getInstance();
                    MusicSet set = this.set;
                    Cursor cursor = null;

                    try {
                        SQLiteDatabase db = library.getDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("name", libName);
                        // The new name is written both to the playlist row and to the
                        // album_picture rows keyed by the same set id, so the two tables agree.
                        db.update("playlist", cv, "_id = ?", new String[]{String.valueOf(set.getId())});
                        cv.clear();
                        cv.put("s_name", libName);
                        db.update("album_picture", cv, "s_id = ?", new String[]{String.valueOf(set.getId())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        library.closeDatabase(cursor);
                    }

                    // The in-memory set is renamed too, so screens holding this object show the
                    // new name.
                    set.setName(libName);
                } else {
                    MusicSet playlistSet = MusicLibrary.getInstance().createPlaylist(libName);
                    // Target 2 copies the entire current play queue into the new playlist.
                    if (target == 2) {
                        MusicLibrary.getInstance().addToPlaylist(MyApplication.instance.getPlayQueue().getMusicList(), playlistSet.getId());
                        ToastUtil.show(activity, R.string.equize_save_success);
                    } else if (target == 3) {
                        // Only the first non-null source is added, checked as music, then set,
                        // then musics; flag stays false if all three are null.
                        if (music != null) {
                            flag = MusicLibrary.getInstance().addToPlaylist(music.getId(), playlistSet.getId());
                        } else if (set != null) {
                            flag = MusicLibrary.getInstance().addToPlaylist(set, playlistSet);
                        } else if (musics != null) {
                            flag = MusicLibrary.getInstance().addToPlaylist(musics, playlistSet);
                        }

                        // A false flag, from a failed add or from no source at all, shows the
                        // list_contains_music toast.
                        ToastUtil.show(activity, flag ? R.string.set_fav_tips : R.string.list_contains_music);

                        // An ActivityEdit host reloads its own data right away.
                        if (activity instanceof ActivityEdit) {
                            ((ActivityEdit) activity).refreshData();
                        }
                    }
                }
                MusicPlayService.refreshData(activity);
                dismiss();
            }
			break;
		}
	}

}
