package com.prisario.music.menu;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.MusicDialogArgs;

/** Searches the music folders for lyric files and makes the chosen one the song's lyrics. */
public final class LyricSearchDialog extends BaseDialogFragment {
    public static LyricSearchDialog newInstance(Music music) {
        // TODO(nowplaying)
        LyricSearchDialog dialog = new LyricSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

}
