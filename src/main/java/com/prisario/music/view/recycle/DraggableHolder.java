/*
 * Implemented by row holders that ItemTouchCallback may drag and notify at the start and end of a
 * drag.
 */
package com.prisario.music.view.recycle;

/** A row that can be dragged; it shows when it is picked up and put down. */
public interface DraggableHolder {
    void onItemSelected();

    void onItemClear();
}
