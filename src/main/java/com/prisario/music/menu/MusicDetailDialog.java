package com.prisario.music.menu;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.MusicDialogArgs;

/** Shows a song's details: title, artist, album, duration, file size and path. */
public final class MusicDetailDialog extends BaseDialogFragment {
    public static MusicDetailDialog newInstance(Music music) {
        // TODO(nowplaying)
        MusicDetailDialog dialog = new MusicDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

}
