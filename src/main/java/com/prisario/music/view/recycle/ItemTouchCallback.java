/*
 * Configures ItemTouchHelper for drag-to-reorder with no swipe. Movement flags decide which rows
 * may move, canDropOver limits swaps to rows of the same view type, and onMove passes each step on
 * and animates it with notifyItemMoved. The selection and clearing hooks tell the dragged
 * DraggableHolder when it is picked up and dropped.
 */
package com.prisario.music.view.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags DraggableHolder rows, on a long press unless disabled. Each move reaches the given
 * ItemMoveListener, or the adapter when no listener is given and the adapter is one.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener listener;
    /**
     * When false, a drag starts only through ItemTouchHelper.startDrag.
     */
    private boolean longPressDrag = true;

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    public void disableLongPressDrag() {
        longPressDrag = false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A row of its own type (the main screen's favourites) stays in place.
        if (!(viewHolder instanceof DraggableHolder) || viewHolder.getItemViewType() != 0) {
            return 0;
        }
        // Vertical drags are always allowed, and a grid also allows sideways moves; no swipe
        // directions are given.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    /** A row swaps only with rows of its own type, so none moves past a header or favourites. */
    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return target.getItemViewType() == current.getItemViewType();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A target that is not a DraggableHolder refuses the swap, and the row stays put.
        if (!(target instanceof DraggableHolder)) {
            return false;
        }
        // These are adapter positions, so with a header both are one higher than the data index.
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        ItemMoveListener moveListener = listener;
        // A given listener wins over the adapter; with neither, only the on-screen order changes
        // here.
        if (moveListener == null && recyclerView.getAdapter() instanceof ItemMoveListener) {
            moveListener = (ItemMoveListener) recyclerView.getAdapter();
        }
        if (moveListener != null) {
            moveListener.onItemMove(from, to);
        }
        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // new position.
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag is reported, and the instanceof test filters out a null holder
        // on release.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof DraggableHolder) {
            ((DraggableHolder) viewHolder).onItemSelected();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DraggableHolder) {
            ((DraggableHolder) viewHolder).onItemClear();
        }
    }
}
