/*
 * Keeps one queue row's title, artist and remove views together with the adapter that built the
 * row.
 */
package com.prisario.music.menu;

import android.view.View;
import android.widget.TextView;

/** A row of the queue dialog. */
final class ViewHolder {
    final CurrentListAdapter adapter;
    TextView title;
    TextView artist;
    View remove;

    ViewHolder(CurrentListAdapter adapter) {
        this.adapter = adapter;
    }
}
