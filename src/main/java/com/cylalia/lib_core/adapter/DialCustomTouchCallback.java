/*
 * Lets the user reorder the mode 1 album thumbnails of a DialCustomAlbumItemAdapter by long-press
 * drag in any direction; swiping is off. getMovementFlags records the touched row, which
 * isLongPressDragEnabled then reads to keep the add tile from being dragged. onMove swaps entries
 * in the adapter's own list step by step, shifting by one while the tile occupies row 0. It then
 * renumbers every pair, re-checks the row whose path is saved in preferences, and writes the list
 * as JSON to preferences.
 */
package com.cylalia.lib_core.adapter;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsUtil;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.Pair;

import java.util.Collections;
import java.util.List;

public class DialCustomTouchCallback extends ItemTouchHelper.Callback {
    Activity activity;
    /**
     * Row of the holder last passed to getMovementFlags; isLongPressDragEnabled reads it.
     */
    private int position;
    private boolean dragDisabled;

    private Gson gson = new Gson();

    private DialCustomAlbumItemAdapter albumAdapter;

    public DialCustomTouchCallback(Activity activity, DialCustomAlbumItemAdapter albumAdapter) {
        this.albumAdapter = albumAdapter;
        this.activity = activity;
    }

    public void setDragDisabled(boolean disabled) {
        dragDisabled = disabled;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        position = viewHolder.getAdapterPosition();
        // Any direction is allowed for dragging; swipe flags of 0 mean swiping is never started,
        // so onSwiped is not reached.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With fewer than 5 entries row 0 is the add tile, so a drag is refused when that row was
        // the last one recorded; with 5 or more entries every row is an entry.
        if (dragDisabled) return false;
        else if (albumAdapter.getDatas().size() >= 5) return true;
        else return position != 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAbsoluteAdapterPosition();
        int toPosition = target.getAbsoluteAdapterPosition();
        List<Pair<Integer,String>> arrayList = albumAdapter.getDatas();
        if (arrayList != null) {
            if (dragDisabled) {
                // Returning touch handling to the parent lets it scroll or intercept instead of
                // dragging.
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else {
                if (arrayList.size() < 5) {
                    //+号占第一条
                    if (toPosition == 0) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    // Stops the parent from taking over the gesture while an entry is dragged.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moves one slot per step so every entry in between shifts by one; with the tile
                // shown, row r is datas index r-1. For example, with 3 entries, dragging row 1 to
                // row 3 swaps (0,1) and then (1,2), which moves the first entry to the end.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        if (arrayList.size() < 5) {
                            //+号占第一条
                            Collections.swap(arrayList, i - 1, i);
                        }else {
                            Collections.swap(arrayList, i, i + 1);
                        }
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        if (arrayList.size() < 5) {
                            //+号占第一条
                            if(i - 2<0) {
                                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            }else {
                                Collections.swap(arrayList, i - 1, i - 2);
                            }
                        }else {
                            Collections.swap(arrayList, i, i - 1);
                        }
                    }
                }

                //交换完更新选中的索引，加上刷新后的数据
                String oldPath = (String) PrefsUtil.getPrefInFile(activity, "dail", "dial_custom_bg_aublm","");
                List<Pair<Integer,String>> sortData = albumAdapter.getDatas();
                // Renumbers each pair's first value to its new index. While fewer than 5 entries
                // are shown, it re-checks the entry whose path equals the value stored under
                // dial_custom_bg_aublm, so the selection follows its image.
                for (int i = 0; i < sortData.size(); i++) {
                    sortData.get(i).setFirst(i);
                    if(oldPath.equals(sortData.get(i).getSecond())&&sortData.size()<5){
                        albumAdapter.setCheckPosition(i);
                    }
                }
                // The list is saved after every single step of the drag, not only when it is
                // dropped.
                PrefsUtil.putPrefInFile(activity, "dail", "dial_custom_aublm_list", gson.toJson(albumAdapter.getDatas()));

                // The list is already reordered, so only the dragged row's move is announced.
                albumAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
        }
        // With no list, the move is still reported as accepted.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }
}
