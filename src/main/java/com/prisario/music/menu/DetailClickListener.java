/*
 * Closes the song menu, then shows MusicDetailDialog for the menu's song through
 * getActivityFragmentManager instead of the menu's own fragment manager.
 */
package com.prisario.music.menu;

import android.view.View;

/** Opens the song's details from the song menu's title row. */
final class DetailClickListener implements View.OnClickListener {
    private final MusicMenuFragment fragment;

    DetailClickListener(MusicMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        MusicDetailDialog.newInstance(fragment.music).show(fragment.getActivityFragmentManager(), null);
    }
}
