/*
 * Base fragment that keeps its host as a BaseActivity and offers empty hooks, which subclasses
 * override to react to player, skin and data events. Background loading goes through the final
 * pair loadDataFromTask and onDataLoadedFromTask. These only forward to the overridable loadData
 * and onDataLoaded, so a subclass can change what is loaded but not how the helper reaches it.
 * goBack and applyEmptyViewSkin are shared helpers built on the activity field.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.skin.SkinTheme;
import com.style.musicpro.playerpro.music.musicstare.R;

/**
 * Base of every screen part. Its activity hands it the player's events and skin changes;
 * AsyncTaskHelper.execute(this) runs loadData() off the main thread and onDataLoaded() on it.
 */
public class BaseFragment extends Fragment {
    /**
     * Set in onAttach and never cleared here, so it is null before the first attach.
     */
    public BaseActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes attaching to any host that isn't a BaseActivity throw ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    /** The skin changed. */
    public void applySkin() {
    }

    /** The library or the queue changed. */
    public void refreshData() {
    }

    public void onMusicChanged(Music music) {
    }

    public void onProgress(int progress) {
    }

    public void setPlaying(boolean playing) {
    }

    /** The play mode changed. */
    public void onSettingChanged() {
    }

    /** The lyrics of a song changed. */
    public void refreshLrc() {
    }

    public void hideKeyboard() {
    }

    /** Runs off the main thread; its result goes to onDataLoaded. */
    protected Object loadData() {
        // With this default, onDataLoaded receives null.
        return null;
    }

    protected void onDataLoaded(Object data) {
    }

    /** AsyncTaskHelper's way in to loadData(). */
    public final Object loadDataFromTask() {
        return loadData();
    }

    /** AsyncTaskHelper's way in to onDataLoaded(). */
    public final void onDataLoadedFromTask(Object data) {
        onDataLoaded(data);
    }

    /** Closes this screen as Back does. */
    public void goBack() {
        // The keyboard is hidden first because the screen that owns the focused field is about to
        // close.
        hideKeyboard();
        activity.onBackPressed();
    }

    /** Colours the empty-list view (an image and a text) for the skin. */
    public void applyEmptyViewSkin(View emptyView, SkinTheme skin) {
        // A screen without an empty view may pass null, and nothing is coloured then.
        if (emptyView == null) {
            return;
        }
        // A child that is missing or has another type is skipped, so a layout may have only the
        // image or only the text.
        View image = emptyView.findViewById(R.id.empty_image);
        if (image instanceof ImageView) {
            ((ImageView) image).setColorFilter(skin.getIconColor());
        }
        View text = emptyView.findViewById(R.id.empty_text);
        if (text instanceof TextView) {
            ((TextView) text).setTextColor(skin.getSecondaryTextColor());
        }
    }
}
