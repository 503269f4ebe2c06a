/*
 * Bound to the main looper, so a DeleteMusicsTask thread can post its result here and the dismiss,
 * toast and refresh in handleMessage run on the main thread.
 */
package com.prisario.music.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

/**
 * Ends a background delete on the main thread: closes the progress, tells how many files were
 * deleted (arg1) and has every screen reload.
 */
final class ConfirmHandler extends Handler {
    private final ConfirmDialogFragment fragment;

    ConfirmHandler(ConfirmDialogFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismissAll();
        // arg1 carries the number of deleted files that DeleteMusicsTask counted.
        ToastUtil.showText(fragment.activity, fragment.activity.getString(R.string.delete_count, msg.arg1));
        MusicPlayService.refreshData(fragment.activity);
    }
}
