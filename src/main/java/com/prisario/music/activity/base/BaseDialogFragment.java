/*
 * Gives dialog fragments an untitled dialog. On start, the window turns white, takes its width and
 * gravity from isBottomDialog and isFullScreen, and its height from setWindowHeight. The host must
 * be a BaseActivity, since onAttach casts to it and getActivityFragmentManager relies on it.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lb.library.ScreenUtil;

/**
 * Base of the app's dialogs: a dialog window without a title, centred, at the bottom of the
 * screen (isBottomDialog) or filling the width (isFullScreen).
 */
public class BaseDialogFragment extends DialogFragment {
    public BaseActivity activity;
    /**
     * Wraps the content until setWindowHeight changes it; a new height takes effect at the next
     * onStart.
     */
    private int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that isn't a BaseActivity fails this cast with a ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    protected boolean isBottomDialog() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    public void setWindowHeight(int height) {
        windowHeight = height;
    }

    /** The activity's fragment manager, for dialogs opened after this one closes. */
    public FragmentManager getActivityFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /** Dismisses this dialog and any progress it shows. */
    public void dismissAll() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before the dialog's content is set, as Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // When there is no dialog, as when the fragment isn't shown as a dialog, the window is
        // left untouched.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom placement wins if a subclass returns true for both. Otherwise the window is full
        // width, or else it takes the width ScreenUtil gives.
        if (isBottomDialog()) {
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (isFullScreen()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ScreenUtil.getDialogWidth(activity);
        }
        params.height = windowHeight;
        window.setAttributes(params);
    }
}
