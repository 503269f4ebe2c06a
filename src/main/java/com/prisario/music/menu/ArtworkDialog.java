/*
 * Shows a one-row dialog whose tap opens the system image picker; the picked image's file path
 * becomes the artwork of the song or set described by the MusicDialogArgs given to newInstance.
 * The args travel in the fragment's arguments bundle, so they are still there when the picker
 * returns. After the library is updated, the play service is told to refresh so the screens show
 * the new image.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.library.ToastUtil;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.model.artwork.MusicDialogArgs;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.StringUtils;
import com.style.musicpro.playerpro.music.musicstare.R;

/** Chooses an image from the gallery as a song's or a set's artwork. */
public final class ArtworkDialog extends BaseDialogFragment implements View.OnClickListener {
    public static ArtworkDialog newInstance(MusicDialogArgs args) {
        ArtworkDialog dialog = new ArtworkDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args", args);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
        view.setText(R.string.artwork_pick);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog closes before the result is checked, so a cancelled or failed pick also ends
        // it.
        dismiss();
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A picked image whose content Uri gives no file path ends with a toast, and no artwork is
        // set.
        String path = StringUtils.getPath(activity, data.getData());
        if (path == null) {
            ToastUtil.show(activity, R.string.skin_result_null);
            return;
        }
        MusicDialogArgs args = (MusicDialogArgs) getArguments().getSerializable("args");
        // A song (type 0) is keyed by id with an empty string in place of the name; a set also
        // passes its name.
        MusicLibrary.getInstance().setArtwork(args.type, args.id, args.type == 0 ? "" : args.name, path);
        MusicPlayService.refreshData(activity);
    }
}
