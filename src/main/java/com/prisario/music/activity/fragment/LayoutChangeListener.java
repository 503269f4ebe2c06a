/*
 * Keeps the player's pager on the playing song when the view's size changes.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.activity.base.MyApplication;

/** Returns the player's pages to the current song after a layout change. */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final PlayContentFragment fragment;

    LayoutChangeListener(PlayContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size moves the pages; every layout would otherwise request another.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // For example, rotating from 1080x1920 to 1920x1080 changes both differences, so the
            // pager jumps to the index of the playing song in musicList. A song that isn't in
            // musicList gives -1.
            fragment.pager.scrollToPosition(fragment.musicList.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()));
        }
    }
}
