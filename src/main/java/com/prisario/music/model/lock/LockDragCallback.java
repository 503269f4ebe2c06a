/*
 * Drives the lock screen's horizontal swipe through the layout's ViewDragHelper. Only
 * layout.container can be captured, and its left edge is held between 0 and its own width. On
 * release the callback sets layout.dragging, starts the settle and invalidates the layout.
 */
package com.prisario.music.model.lock;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Lets the lock screen's container slide to the right: released past half its width it slides
 * out and the layout reports the slide finished; a shorter slide springs back.
 */
final class LockDragCallback extends ViewDragHelper.Callback {
    private final LockRightLayout layout;

    LockDragCallback(LockRightLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.container;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Limits the slide to rightwards, at most one full width.
        return Math.max(0, Math.min(left, child.getWidth()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        // E.g. width 1000: a release at left 501 settles at 1000, one at 500 settles back at 0;
        // release speed is ignored.
        layout.dragging = child.getLeft() > child.getWidth() / 2;
        layout.dragHelper.settleCapturedViewAt(layout.dragging ? child.getWidth() : 0, child.getTop());
        layout.invalidate();
    }
}
