/*
 * Places an optional header view before the subclass's data rows and shifts positions by one when
 * it is present. Item count, view type, holder creation and binding are final here, so subclasses
 * work in data positions, except getItemType, which still gets the adapter position.
 */
package com.prisario.music.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter with an optional header row at adapter position 0. Subclasses give the data rows:
 * getDataCount(), createItemView(), bindItem(holder, dataPosition) and, where rows differ,
 * getItemType(adapterPosition).
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Integer.MIN_VALUE keeps the header type apart from subclass types such as the default 0.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private View headerView;

    public abstract int getDataCount();

    public abstract BaseViewHolder createItemView();

    public abstract void bindItem(BaseViewHolder holder, int position);

    public int getItemType(int position) {
        return 0;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        return getDataCount() + getHeaderCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : getItemType(position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is detached from any earlier list
            // before it is wrapped again.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new BaseViewHolder(headerView);
        }
        return createItemView();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= getHeaderCount()) {
            // With a header, adapter position 3 binds data position 2; the header row itself is
            // never bound.
            bindItem(holder, position - getHeaderCount());
        }
    }
}
