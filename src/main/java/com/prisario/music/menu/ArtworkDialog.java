package com.prisario.music.menu;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.MusicDialogArgs;

/** Chooses an image from the gallery as a song's or a set's artwork. */
public final class ArtworkDialog extends BaseDialogFragment {
    public static ArtworkDialog newInstance(MusicDialogArgs args) {
        // TODO(lists)
        ArtworkDialog dialog = new ArtworkDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args", args);
        dialog.setArguments(bundle);
        return dialog;
    }

}
