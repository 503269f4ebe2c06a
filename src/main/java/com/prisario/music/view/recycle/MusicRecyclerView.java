/*
 * Extends RecyclerView with an empty-state view, a row rebuild that keeps the scroll place, and
 * full-width default rows in vertical lists. An observer registered on the current adapter
 * rechecks the empty state after data changes, inserts and removals. setAdapter moves that
 * observer from the old adapter to the new one.
 */
package com.prisario.music.view.recycle;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.view.RecyclerAdapter;

/** A RecyclerView that shows its empty view while its adapter has no data rows. */
public class MusicRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * One observer for the view's whole life; it is registered on at most one adapter at a time.
     */
    private final AdapterDataObserver observer = new EmptyObserver(this);

    public MusicRecyclerView(Context context) {
        super(context);
    }

    public MusicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps an old adapter from showing or hiding this view's empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    /** Builds the rows anew, so that holders that take the skin when built show a new skin. */
    public void rebuildRows() {
        // Needs a layout manager; the scroll state is saved before the reset and restored after
        // it, so the list stays where it was.
        Parcelable scroll = getLayoutManager().onSaveInstanceState();
        setAdapter(getAdapter());
        getLayoutManager().onRestoreInstanceState(scroll);
    }

    /** Rows inflated without a parent fill the width of a vertical list. */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        ViewGroup.LayoutParams params = super.generateDefaultLayoutParams();
        // Needs a layout manager, since both this check and super use it.
        if (getLayoutManager().canScrollVertically()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return params;
    }

    void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        // Counts only the data rows of a RecyclerAdapter, so a list holding just its header still
        // shows the empty view.
        int count = adapter == null ? 0
                : adapter instanceof RecyclerAdapter ? ((RecyclerAdapter) adapter).getDataCount() : adapter.getItemCount();
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    private static final class EmptyObserver extends AdapterDataObserver {
        private final MusicRecyclerView view;

        EmptyObserver(MusicRecyclerView view) {
            this.view = view;
        }

        @Override
        public void onChanged() {
            view.updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            view.updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            view.updateEmptyView();
        }
    }
}
