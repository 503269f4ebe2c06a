package com.prisario.music.menu;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.MusicDialogArgs;

/** Lists the playlists; a pick adds the song or the set's songs to it. */
public final class AddToPlaylistDialog extends BaseDialogFragment {
    public static AddToPlaylistDialog newInstance(Music music) {
        // TODO(lists)
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static AddToPlaylistDialog newInstance(MusicSet set) {
        // TODO(lists)
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", set);
        dialog.setArguments(bundle);
        return dialog;
    }

}
