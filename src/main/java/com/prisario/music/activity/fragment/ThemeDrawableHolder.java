/*
 * Plain holder for the views of one image-skin tile and the adapter position it shows.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;

/** A tile of the image-skin grid. */
final class ThemeDrawableHolder {
    final ThemeDrawableAdapter adapter;
    ImageView image;
    View add;
    ImageView check;
    /**
     * Which grid position the tile currently shows.
     */
    int position;

    ThemeDrawableHolder(ThemeDrawableAdapter adapter) {
        this.adapter = adapter;
    }
}
