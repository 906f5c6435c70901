/*
 * Shows one checkable row per entry of a list of "1"/"0" day flags and flips those flags in place
 * when rows are tapped. onBindViewHolder maps each row position to a flag index (row 0 to index 6,
 * rows 1 to 6 to indexes 0 to 5), sets the day title and draws the check mark from that flag. Rows
 * with no valid index instead show checked only while no flag is "1". Each row's click handler
 * passes its index and position to toggleItem, which edits the shared list and asks RecyclerView
 * to rebind the affected rows.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.UiUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeekCheckAdapter extends RecyclerView.Adapter<WeekCheckAdapter.ViewHolder> {

    /**
     * Day flags as strings: only "1" counts as checked, and any other value, null included, counts
     * as unchecked. It stays null until setSelections runs, which keeps the item count at 0.
     */
    private ArrayList<String> selections;



    /**
     * Flips one flag, or clears every flag when the index lies outside the list. position is the
     * adapter row to rebind, and clickedIndex is the flag that row reads.
     */
    private void toggleItem(int clickedIndex, int position, View view) {
        // A row without its own flag acts as clear-all. If any flag is "1", all are set to "0" and
        // every row is rebound; if none is, nothing changes.
        if (clickedIndex < 0 || clickedIndex >= selections.size()) {
            // 检查是否所有日期都为 false
            boolean allFalse = true;
            for (String bool : selections) {
                if ("1".equals(bool)) {
                    allFalse = false;
                    break;
                }
            }
            if (!allFalse) {
                for (int i = 0; i < selections.size(); i++) {
                    selections.set(i,"0");
                }
                notifyDataSetChanged();
            }
            return;
        }
        // Example: tapping row 1 passes index 0, so a "0" there becomes "1", and any other value
        // becomes "0".
        String isChecked = selections.get(clickedIndex);
        // 切换当前项目的选择状态
        selections.set(clickedIndex,"1".equals(isChecked) ? "0" : "1");
        // Rebinds the tapped row and also row 0, which is the row bound to index 6.
        notifyItemChanged(position);
        notifyItemChanged(0);
    }

    /**
     * Returns the adapter's own list rather than a copy, so it holds every toggle made so far.
     */
    public ArrayList<String> getSelections() {
        return selections;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // -1 marks a row with no flag of its own, which is what any position past 6 keeps.
        int clickedIndex = -1;
        // Row 0 is Sunday and reads index 6, while rows 1 to 6 read index position - 1. With seven
        // flags, Monday is index 0 and Saturday is index 5.
        switch (position){
            case 0 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.sunday));
                clickedIndex = 6;
                break;
            case 1 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.monday));
                clickedIndex = position - 1 ;
                break;
            case 2 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.tuesday));
                clickedIndex = position - 1 ;
                break;
            case 3 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.wednesday));
                clickedIndex = position - 1 ;
                break;
            case 4 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.thursday));
                clickedIndex = position - 1 ;
                break;
            case 5 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.friday));
                clickedIndex = position - 1 ;
                break;
            case 6 :
                holder.titleView.setText(UiUtils.getString(ResourceIds.saturday));
                clickedIndex = position - 1 ;
                break;
            default: holder.titleView.setText("");
        }
        // The divider is hidden only under the last row.
        holder.dividerView.setVisibility(getItemCount() - 1 == position ? View.GONE : View.VISIBLE);
        // The bounds check also covers lists shorter than seven. With three flags, row 0 asks for
        // index 6 and falls through to the else branch.
        if (clickedIndex >= 0 && clickedIndex < selections.size()) {
            // 更新选中状态
            holder.checkView.setSelected("1".equals(selections.get(clickedIndex)));
        } else {
            // 检查是否所有日期都为 false
            boolean allFalse = true;
            for (String bool : selections) {
                if ("1".equals(bool)) {
                    allFalse = false;
                    break;
                }
            }
            // Such rows look checked exactly when no flag is "1".
            holder.checkView.setSelected(allFalse);
        }

        int finalClickedIndex = clickedIndex;
        // The handler keeps the index and position from this bind and hands them to toggleItem.
        holder.itemView.setOnClickListener((V) -> toggleItem(finalClickedIndex, position, V));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_week_check, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Keeps the caller's list itself, so later toggles write straight into it, then rebinds every
     * row.
     */
    public void setSelections(ArrayList<String> selections) {
        this.selections = selections;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per flag; a null list shows nothing.
        return selections != null ? selections.size() : 0 ;
    }

    public void setListener(OnCheckChangeListener checkChangeListener) {
    }

    public interface OnCheckChangeListener {
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView checkView;
        private View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_title);
            checkView = itemView.findViewById(ViewIds.iv_check);
            dividerView = itemView.findViewById(ViewIds.v_line);
        }
    }
}
