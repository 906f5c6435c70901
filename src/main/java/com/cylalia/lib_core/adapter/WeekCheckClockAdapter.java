/*
 * Lists a "不重复" row followed by one checkable row per weekday, backed by a list of "1"/"0" day
 * flags that taps flip in place. Row 0 has no flag of its own: it shows checked only while no flag
 * is "1", and tapping it clears every flag. Row 1 reads flag 6 and rows 2 to 7 read flags 0 to 5.
 * Each row's click handler passes its flag index and row position to toggleItem, which edits the
 * list and rebinds the tapped row plus row 0, so row 0's derived state keeps up.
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

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class WeekCheckClockAdapter extends RecyclerView.Adapter<WeekCheckClockAdapter.ViewHolder> {

    /**
     * Starts empty rather than null, so the count is 1 and only row 0 shows until the list gains
     * entries.
     */
    private ArrayList<String> selections = new ArrayList<>();

    /**
     * Flips one flag, or clears all flags when the index lies outside the list, as it does for row
     * 0 or any row past 7.
     */
    private void toggleItem(int clickedIndex, int position, View view) {
        // Clearing runs only when some flag is "1"; with none set, tapping row 0 again changes
        // nothing.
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
        // Example: tapping 周一 at row 2 passes index 0. A "0" there becomes "1", row 2 is rebound
        // as checked, and row 0 is rebound as unchecked.
        String isChecked = selections.get(clickedIndex);
        // 切换当前项目的选择状态
        selections.set(clickedIndex,"1".equals(isChecked) ? "0" : "1");
        notifyItemChanged(position);
        // 更新“不重复”选项的状态
        notifyItemChanged(0);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // -1 stays for row 0 and for rows past 7, which sends them to the all-clear display below.
        int clickedIndex = -1;
        switch (position){
            case 0 :
                holder.titleView.setText("不重复");
                break;
            case 1 :
                holder.titleView.setText("周日");
                clickedIndex = 6;
                break;
            case 2 :
                holder.titleView.setText("周一");
                // position - 2 puts 周一 at index 0 through 周六 at index 5 on row 7, while 周日 on row
                // 1 reads index 6.
                clickedIndex = position - 2;
                break;
            case 3 :
                holder.titleView.setText("周二");
                clickedIndex = position - 2 ;
                break;
            case 4 :
                holder.titleView.setText("周三");
                clickedIndex = position - 2 ;
                break;
            case 5 :
                holder.titleView.setText("周四");
                clickedIndex = position - 2 ;
                break;
            case 6 :
                holder.titleView.setText("周五");
                clickedIndex = position - 2 ;
                break;
            case 7 :
                holder.titleView.setText("周六");
                clickedIndex = position - 2 ;
                break;
            default: holder.titleView.setText("");
        }
        // Hides the divider under the last row only.
        holder.dividerView.setVisibility(getItemCount() - 1 == position ? View.GONE : View.VISIBLE);
        // Rows without a valid index show checked exactly when no flag is "1".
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
            holder.checkView.setSelected(allFalse);
        }

        int finalClickedIndex = clickedIndex;
        // The handler keeps the index and position from this bind.
        holder.itemView.setOnClickListener((V) -> toggleItem(finalClickedIndex, position, V));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_week_check, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Adds one row for row 0, so even a null list yields that single row.
        return selections != null ? selections.size() + 1 : 1 ;
    }

    public void setListener(OnClockCheckListener checkChangeListener) {
    }

    public interface OnClockCheckListener {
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
