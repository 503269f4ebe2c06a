/*
 * Bottom dialog of actions for one track within the set it was opened from, both passed as
 * serialized arguments. onCreateView builds a three-column grid of MenuItems whose last entry
 * depends on the set id, and onItemClick dismisses the dialog and dispatches on the tapped view's
 * id, which MusicMenuAdapter sets to the item's title string resource. Actions either call the
 * play service or the library directly, or open a further dialog on the activity's fragment
 * manager.
 */
package com.prisario.music.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.MusicDialogArgs;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.StringUtils;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 歌曲 选项 dialog
 */
public final class MusicMenuFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
	
	Music music;
	private MusicSet playlist;

    public static MusicMenuFragment newInstance(Music music, MusicSet set) {
        MusicMenuFragment fragment = new MusicMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        bundle.putSerializable("set", set);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final boolean isBottomDialog() {
        return true;
    }
    
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Without arguments, music and playlist stay null, yet the later getTitle and getId calls
    	// need both.
    	if (getArguments() != null) {
    		music = (Music) getArguments().getSerializable("music");
			playlist = (MusicSet) getArguments().getSerializable("set");
    	}

    	View view = inflater.inflate(R.layout.dialog_music_menu, null);
        GridView gridView = (GridView) view.findViewById(R.id.music_menu_grid);
        ArrayList items = new ArrayList();
        items.add(new MenuItem(R.string.operation_enqueue, R.drawable.ic_menu_enqueue));
        items.add(new MenuItem(R.string.add_to, R.drawable.ic_menu_add));
        items.add(new MenuItem(R.string.dlg_ringtone, R.drawable.ic_menu_ringtone));
        items.add(new MenuItem(R.string.dlg_manage_artwork, R.drawable.ic_menu_artwork));
        items.add(new MenuItem(R.string.dlg_share_music, R.drawable.ic_menu_share));
        // Set id -2 or any positive id gets a remove-from-set entry; every other id, such as 0 or
        // -1, offers deleting the file instead.
        if ((playlist.getId() == -2) || (playlist.getId() > 0)) {
        	items.add(new MenuItem(R.string.dlg_remove, R.drawable.ic_menu_remove));
        } else {
        	items.add(new MenuItem(R.string.dlg_delete_file, R.drawable.ic_menu_remove));
        }
        MusicMenuAdapter adapter = new MusicMenuAdapter(this, inflater, items);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        ((TextView) view.findViewById(R.id.music_menu_title)).setText(music.getTitle());
        view.findViewById(R.id.music_menu_detail).setOnClickListener(new DetailClickListener(this));
		// Wrap-content height keeps the dialog only as tall as the title and grid.
		setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }
    
    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicDialogArgs dialogArgs = null;
        // The dialog is dismissed before dispatch, so follow-up dialogs are shown on the
        // activity's fragment manager rather than on this closing fragment's own.
        dismiss();
        switch (view.getId()) {
            case R.string.operation_enqueue:
                MusicPlayService.enqueue(activity, music);
                return;
            case R.string.add_to:
                AddToPlaylistDialog.newInstance(music).show(getActivityFragmentManager(), null);
                return;
            case R.string.dlg_manage_artwork:
                // The constructor gets 0, the track id and an empty string; album and artist are
                // then filled in from the track.
                dialogArgs = new MusicDialogArgs(0, music.getId(), "");
                dialogArgs.album = music.getAlbum();
                dialogArgs.artist = music.getArtist();
                ArtworkDialog.newInstance(dialogArgs).show(getActivityFragmentManager(), null);
                return;
            case R.string.dlg_share_music:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The track is shared as a file Uri built from its path, with a generic audio MIME
                // type, through the system chooser.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(music.getPath())));
                intent.setType("audio/*");
                startActivity(Intent.createChooser(intent, getString(R.string.dlg_share_music)));
                return;
            case R.string.dlg_ringtone:
                // setRingtone's boolean result picks the success or failure toast.
                boolean ret = StringUtils.setRingtone(activity, music.getId());
                ToastUtil.show(activity, ret ? R.string.dlg_ringtone_success : R.string.dlg_ringtone_failed);
                return;
            case R.string.dlg_remove:
                // Set -2 drops the track through updatePlayRecord with 0 and -1, while positive
                // ids remove it from that playlist.
                if (playlist.getId() == -2) {
                    MusicLibrary.getInstance().updatePlayRecord(music.getId(), 0, -1);
                } else if (playlist.getId() > 0) {
                    MusicLibrary.getInstance().removeFromPlaylist(music.getId(), playlist.getId());
                    // The service update action is sent only when removing from set 1 the track
                    // that the play queue is currently on.
                    if (playlist.getId() == 1 && music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
                        MusicPlayService.sendAction(activity, "opraton_action_update_music", null);
                    }
                }
                
                // Called after both removal branches, and also when the id matches neither.
                MusicPlayService.refreshData(activity);
                return;
            case R.string.dlg_delete_file:
                // Deleting the file goes through a confirmation dialog rather than happening here.
                ConfirmDialogFragment.newInstanceForMusic(music).show(getActivityFragmentManager(), null);
                return;
            case R.string.dlg_song_detail:
                MusicDetailDialog.newInstance(music).show(getActivityFragmentManager(), null);
                return;
            default:
                return;
        }
    }
}
