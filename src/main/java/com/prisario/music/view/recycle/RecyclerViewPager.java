/*
 * A RecyclerView that snaps to one page with PagerSnapHelper and tracks the current page index.
 * When scrolling comes to rest, it finds the snapped view. If that view's position differs from
 * the stored one, it updates the index and tells every listener in the order they were added.
 */
package com.prisario.music.view.recycle;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView that shows one page at a time and tells its listeners when the page changes. */
public class RecyclerViewPager extends RecyclerView {
    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<OnPageChangedListener>();
    /**
     * Starts at 0; scrollToPosition sets it silently, and a change is announced only when a scroll
     * settles on a different page.
     */
    private int position;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** The page shown, as settled or as last scrolled to. */
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions leave the stored page unchanged but are still passed to super.
        if (position >= 0) {
            this.position = position;
        }
        super.scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View page = state == SCROLL_STATE_IDLE && getLayoutManager() != null ? snapHelper.findSnapView(getLayoutManager()) : null;
        int newPosition = page == null ? NO_POSITION : getChildAdapterPosition(page);
        // For example, at page 2, a fling that settles on page 3 calls onPageChanged(2, 3), while
        // settling back on page 2 calls nothing.
        if (newPosition != NO_POSITION && newPosition != position) {
            int oldPosition = position;
            position = newPosition;
            for (OnPageChangedListener listener : listeners) {
                listener.onPageChanged(oldPosition, newPosition);
            }
        }
    }
}
