/*
 * Reuses the confirm dialog layout to show one song's details. The title row gets a fixed heading
 * and the message is the music_detail string filled from the song given to newInstance. The cancel
 * button is hidden, and the OK button becomes a close button that only dismisses.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.lb.library.TimeUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;

/** Shows a song's details: title, artist, album, duration, file size and path. */
public final class MusicDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    public static MusicDetailDialog newInstance(Music music) {
        MusicDetailDialog dialog = new MusicDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Music music = (Music) getArguments().getSerializable("music");
        // Below, music_detail takes six values in order: title, artist, album, formatted duration,
        // file size and path. The size is read from the file each time the dialog opens, and
        // File.length gives 0 for a missing file, so the size then shows as zero.
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.dlg_song_detail);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(getString(R.string.music_detail, music.getTitle(),
                music.getArtist(), music.getAlbum(), TimeUtil.formatTime(music.getDuration()),
                Formatter.formatFileSize(activity, new File(music.getPath()).length()), music.getPath()));
        view.findViewById(R.id.dialog_button_cancel).setVisibility(View.GONE);
        TextView close = (TextView) view.findViewById(R.id.dialog_button_ok);
        close.setText(R.string.cd_close);
        close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
