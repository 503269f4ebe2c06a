/*
 * Shows a confirm dialog whose text and action depend on an integer mode kept in the arguments: 1
 * deletes a track, a set or a list of tracks, 2 stops a scan, 3 clears via a service action, 4
 * empties a playlist, and 5 deletes a playlist. The factory methods store the mode plus any Music,
 * MusicSet or list argument. onCreateView reads the mode into a field and picks the title, message
 * and button text. onClick then repeats the mode switch to act. Deleting a set or a list of tracks
 * runs on a task thread behind a progress indicator, and dismissAll closes both the indicator and
 * the dialog.
 */
package com.prisario.music.menu;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MusicFileHelper;
import com.lb.library.ToastUtil;
import com.lb.library.progress.ProgressUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;

public final class ConfirmDialogFragment extends BaseDialogFragment implements OnClickListener {
	
	private static final String KEY_MODE = "mode";
	public static final String KEY_MUSIC = "music";
	public static final String KEY_SET = "set";
	public static final String KEY_MUSICS = "musics";
	
	/**
	 * This field is set only in onCreateView, and onClick relies on that having run before any
	 * tap.
	 */
	private int mode;
	private String message;
	private String title;
	private String buttonText;
	
	public static ConfirmDialogFragment newInstanceForMusic(Music music) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, 1);
		bundle.putSerializable(KEY_MUSIC, music);
		ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}
	
	/**
	 * This uses mode 5, so the set is deleted as a playlist directly in onClick.
	 */
	public static ConfirmDialogFragment newInstanceForSet(MusicSet set) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, 5);
		bundle.putSerializable(KEY_SET, set);
		ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}
	
	/**
	 * This uses mode 1 with only the list argument set, so onClick starts DeleteMusicsTask for it.
	 */
	public static ConfirmDialogFragment newInstanceForMusics(ArrayList musics) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, 1);
		bundle.putSerializable(KEY_MUSICS, musics);
		ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}
	
	// 删除set
	public static ConfirmDialogFragment newInstanceForSetAction(MusicSet set) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, 1);
		bundle.putSerializable(KEY_SET, set);
		ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	// 模式1-歌曲删除,2-扫描退出,3-歌曲列表-清空
	// 4-清空播放列表,5-set删除
	public static ConfirmDialogFragment newInstanceWithMode(int mode) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, mode);
		ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	@Override
	public void dismissAll() {
		ProgressUtil.dismiss(activity);
		super.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mode = getArguments().getInt(KEY_MODE);
		// Any mode outside 1 to 5 throws, so a bad argument fails when the view is built.
		if (mode == 3) {
			message = getString(R.string.clear_message);
			title = getString(R.string.clear);
			buttonText = getString(R.string.clear);
		} else if (mode == 1) {
			title = getString(R.string.equize_edit_delete);
			buttonText = getString(R.string.equize_edit_delete);
			Music music = (Music) getArguments().getSerializable(KEY_MUSIC);
			MusicSet set = (MusicSet) getArguments().getSerializable(KEY_SET);
			// The message follows which argument is present, checked in order: single track, then
			// set, then the track list.
			if (music != null) {
				message = getString(R.string.dlg_delete_file_tip);
			} else if (set != null) {
				message = getString(R.string.dlg_delete_album_tip);
			} else {
				message = getString(R.string.delete_musics);
			}
		} else if (mode == 2) {
			title = getString(R.string.slidingmenu_exit);
			buttonText = getString(R.string.slidingmenu_exit);
			message = getString(R.string.scan_interrupt);
		} else if (mode == 4) {
			title = getString(R.string.clear);
			buttonText = getString(R.string.clear);
			message = getString(R.string.clear_message);
		} else if (mode == 5) {
			MusicSet set = (MusicSet) getArguments().getSerializable(KEY_SET);
			title = getString(R.string.equize_edit_delete);
			buttonText = getString(R.string.equize_edit_delete);
			message = getString(R.string.list_delete_msg);
		} else {
			throw new IllegalArgumentException("Illegal mode : " + mode);
		}

		View v = inflater.inflate(R.layout.dialog_confirm, null);
		TextView text_message = (TextView) v.findViewById(R.id.dialog_message);
		text_message.setText(message);
		TextView text_title = (TextView) v.findViewById(R.id.dialog_title);
		text_title.setText(title);
		TextView text_ok = (TextView) v.findViewById(R.id.dialog_button_ok);
		View text_cancel = v.findViewById(R.id.dialog_button_cancel);
		text_ok.setText(buttonText);
		text_ok.setOnClickListener(this);
		text_cancel.setOnClickListener(this);
		return v;
	}

	Handler handler = new ConfirmHandler(this);
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first on either button, and only the OK button goes on to act.
		dismiss();
		if (v.getId() == R.id.dialog_button_ok) {
			if (mode == 3) {
				MusicPlayService.sendAction(activity, "music_action_clear");
				Fragment fragment = getParentFragment();
				if (fragment != null && fragment instanceof BaseDialogFragment)
					((BaseDialogFragment) getParentFragment()).dismiss();
			} else if (mode == 1) {
				Music music = (Music) getArguments().getSerializable(KEY_MUSIC);
				MusicSet set = (MusicSet) getArguments().getSerializable(KEY_SET);
				ArrayList musics = (ArrayList) getArguments().getSerializable(KEY_MUSICS);
				if (music != null) {
					// Result 1 means the file was deleted and 2 means it failed. Any other value
					// gives neither a toast nor a library change.
					int result = MusicFileHelper.deleteMusicFile(activity, music.getPath());
					if (result == 2) {
						ToastUtil.show(activity, R.string.equize_edit_delete_failed);
					} else if (result == 1) {
						// The track leaves the library and the playing queue only after the file
						// itself was deleted.
						MusicLibrary.getInstance().deleteMusic(music.getId());
						ToastUtil.show(activity, R.string.equize_edit_delete_success);
						MusicPlayService.removeMusic(activity, music);
						MusicPlayService.refreshData(activity);
					}
				} else if (set != null) {
					ProgressUtil.show(activity, activity.getString(R.string.deleting));
					new DeleteSetTask(this, set).start();
				} else if (musics != null) {
					ProgressUtil.show(activity, activity.getString(R.string.deleting));
					new DeleteMusicsTask(this, musics).start();
				}
			} else if (mode == 2) {
				((ScanMusicActivity) activity).stopScan();
			} else if (mode == 4) {
				MusicSet set = (MusicSet) getArguments().getSerializable(KEY_SET);
				// newInstanceWithMode(4) stores no set; then there is no list to clear.
				if (set != null && set.getId() == -2) {
					MusicLibrary.getInstance().resetPlaylist(0, 0L, -1);
				} else if (set != null && set.getId() > 0) {
					MusicLibrary library = MusicLibrary.getInstance();
					try {
						SQLiteDatabase db = library.getDatabase();
						db.delete("music_playlist", "playlist_id = ?", new String[] { String.valueOf(set.getId()) });
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The database is closed in finally, so it is released even when the
						// delete throws.
						library.closeDatabase(null);
					}
				}
				// The refresh runs whether or not a set was given.
				MusicPlayService.refreshData(activity);
			} else if (mode == 5) {
				MusicSet set = (MusicSet) getArguments().getSerializable(KEY_SET);
				if (set != null) {
					// If the deleted set is the one in the play queue, the queue is cleared and
					// updated first so it does not keep playing a removed list.
					if (set.equals(MyApplication.instance.getPlayQueue().getMusicSet())) {
						MusicPlayService.sendAction(activity, "music_action_clear");
						MusicPlayService.sendAction(activity, "opraton_action_update_music_queue");
					}
					MusicLibrary library = MusicLibrary.getInstance();
					// A set with id 1 keeps its playlist rows; only the refresh below runs for it.
					if (set.getId() != 1) {
						try {
							SQLiteDatabase db = library.getDatabase();
							// The playlist row and its track links are removed in the same try, so
							// an exception after the first delete skips the second.
							db.delete("playlist", "_id = ?", new String[] { String.valueOf(set.getId()) });
							db.delete("music_playlist", "playlist_id = ?", new String[] { String.valueOf(set.getId()) });
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							library.closeDatabase(null);
						}
					}
					MusicPlayService.refreshData(activity);
				}
			} else {
				throw new IllegalArgumentException("Illegal mode : " + mode);
			}
		}
	}

}
