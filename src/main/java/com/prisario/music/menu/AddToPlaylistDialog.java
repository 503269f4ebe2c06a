/*
 * Dialog that adds a song, a set or a list of songs to a chosen playlist. Each factory puts one
 * argument under its own key. The view lists a new-playlist row and then the library's playlists.
 * A click on the first row opens the playlist editor with the same arguments. Any other row adds
 * to that playlist, shows a toast and asks the play service to refresh its data.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lb.library.ToastUtil;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists the playlists (favourites first) below a "new playlist" row; a pick adds the song, the
 * set's songs or the given songs to it.
 */
public final class AddToPlaylistDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private ArrayList<MusicSet> playlists;

    public static AddToPlaylistDialog newInstance(Music music) {
        return newInstance("music", music);
    }

    public static AddToPlaylistDialog newInstance(MusicSet set) {
        return newInstance("set", set);
    }

    /** For songs picked in a batch edit. */
    public static AddToPlaylistDialog newInstance(ArrayList musics) {
        return newInstance("musics", musics);
    }

    /**
     * Only one of the three keys is ever set, so onItemClick reads the other two as null.
     */
    private static AddToPlaylistDialog newInstance(String key, Serializable value) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The playlists are read again each time the view is built. That list is what onItemClick
        // indexes.
        playlists = MusicLibrary.getInstance().getPlaylists(true);
        ArrayList<String> names = new ArrayList<String>();
        // Row 0 is the new-playlist entry, so playlist i sits at row i + 1.
        names.add(getString(R.string.new_playlist));
        for (MusicSet playlist : playlists) {
            names.add(playlist.getName());
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, and each branch then works from the saved arguments.
        dismiss();
        Music music = (Music) getArguments().getSerializable("music");
        MusicSet set = (MusicSet) getArguments().getSerializable("set");
        ArrayList musics = (ArrayList) getArguments().getSerializable("musics");
        if (position == 0) {
            // The editor gets the set and the song directly, and the batch list is added to its
            // arguments on the next line.
            PlaylistEditFragment edit = PlaylistEditFragment.newInstance(set, music, 3);
            edit.getArguments().putSerializable("musics", musics);
            edit.show(getActivityFragmentManager(), null);
            return;
        }
        MusicLibrary library = MusicLibrary.getInstance();
        // For example, a click on row 2 takes playlists[1].
        MusicSet playlist = playlists.get(position - 1);
        // A song wins over a set, and a set wins over a list of songs.
        boolean added = music != null ? library.addToPlaylist(music.getId(), playlist.getId())
                : set != null ? library.addToPlaylist(set, playlist) : library.addToPlaylist(musics, playlist);
        // A false result shows the "already contains" message instead of the success one.
        ToastUtil.show(activity, added ? R.string.set_fav_tips : R.string.list_contains_music);
        // The play service is refreshed whatever the result, so open lists can update.
        MusicPlayService.refreshData(activity);
    }
}
