/*
 * Drives touch gestures on the contact list: a long press starts a vertical drag that reorders
 * rows through ContactSyncAdapter.moveItem, and a swipe toward the start edge deletes a row
 * through removeItem. The dragged flag records that a drag took place, so that clearView can
 * rebind the whole list once the gesture ends.
 */
package com.cylalia.lib_core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ContactItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Set when a drag starts and cleared in clearView, so it only spans one gesture.
     */
    private boolean dragged = false;
    private ContactSyncAdapter adapter;

    public ContactItemTouchCallback(ContactSyncAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed up and down; swipe only toward the start edge.
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, ItemTouchHelper.START);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never trade places.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        adapter.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        StringBuilder sb = new StringBuilder();
        sb.append("onSelectedChanged:").append(actionState);
        // 2 is ItemTouchHelper.ACTION_STATE_DRAG; swipes leave the flag unset.
        if(actionState == 2){
            dragged = true;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if(dragged) {
            // moveItem only reports moves, so the "#n" labels stay stale until this full rebind
            // after a drag.
            adapter.notifyDataSetChanged();
        }
        dragged = false;
    }
}
