/*
 * Connects ItemTouchHelper gestures to a HealthOrderAdapter. A long press starts a drag in any of
 * the four directions, and each move step calls moveItem with the source and target positions.
 * Swipe gestures from touch are turned off, but onSwiped would remove the swiped item through
 * removeItem.
 */
package com.cylalia.lib_core.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.annotations.NonNull;

public class HealthItemTouchCallback extends ItemTouchHelper.Callback{


    private final HealthOrderAdapter adapter;

    public HealthItemTouchCallback(HealthOrderAdapter adapter) {
       this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts from a long press on a row, without a separate handle.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With this false, ItemTouchHelper never starts a swipe from touch, so the START swipe
        // flag below has no effect for user gestures.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = ItemTouchHelper.START;
        // Rows may be dragged both vertically and horizontally, which suits a grid as well as a
        // list.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // HealthOrderAdapter does not override getItemViewType, so all its rows share one type and
        // this check never blocks a move there.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move was applied, and it calls onMove again for
        // each further step of the drag.
        adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder.getAdapterPosition());
    }
}
