/*
 * Shows a single-choice list of string labels, with a check icon on the selected row and a divider
 * under every row but the last. The selection lives in selectedPosition and starts at the first
 * row. A click stores the new index, tells the listener, then redraws the whole list;
 * setSelectedPosition does the same without the callback. Data arrives through setDatas.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class ReminderMethodAdapter extends RecyclerView.Adapter<ReminderMethodAdapter.ViewHolder>{

    private int selectedPosition = 0;
    private List<String> items;
    private OnItemClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.adapter_item_reminder_method,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, @SuppressLint("RecyclerView") int pos) {
        String label = items.get(pos);

        // A null or empty label leaves both the text and the check state untouched, so a recycled
        // row keeps its earlier label and check mark.
        if(!TextUtils.isEmpty(label)){
            vh.labelText.setText(label);
            vh.checkIcon.setSelected((selectedPosition == pos));
        }

        // Hidden only at the last index; e.g. with 3 items, the row at index 2 has no divider.
        vh.dividerView.setVisibility(items.size() - 1 == pos ?View.GONE : View.VISIBLE);//分割线

        //点击事件
        vh.itemView.setOnClickListener((v)->{
            dispatchItemClick(pos,v);
        });
    }

    /**
     * Records the choice before calling the listener and redraws all rows afterwards, so both the
     * old and the new row update their check icons.
     */
    private void dispatchItemClick(int pos,View v){
        selectedPosition = pos;
        if (listener != null) {
            listener.onItemClick(pos);
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes all rows; the listener is not called.
     */
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public void setDatas(List<String> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView labelText;
        private ImageView checkIcon;
        private View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(ViewIds.tv_title);
            checkIcon = itemView.findViewById(ViewIds.iv_check);
            dividerView = itemView.findViewById(ViewIds.v_line);
        }
    }
}
