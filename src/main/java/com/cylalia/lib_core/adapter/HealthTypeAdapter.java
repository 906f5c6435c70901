/*
 * Lists health categories as selectable title chips and highlights the one at selectedPosition
 * with the selected background and white text. Clicks are not applied here. onBindViewHolder wires
 * each row to send its position to the registered HealthTypeItemClickListener, and the owner
 * decides whether to call setSelectedPosition and refresh the list.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.HealthIntroduceResponse;

import java.util.List;

import app.resources2.ColorRes;
import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class HealthTypeAdapter extends RecyclerView.Adapter<HealthTypeAdapter.ViewHolder> {

    private Context context;
    private List<HealthIntroduceResponse> items;
    private HealthTypeItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first category is highlighted before any selection is made. Every bind
     * compares the row's position against this value.
     */
    private int selectedPosition = 0;

    public HealthTypeAdapter(Context context, List<HealthIntroduceResponse> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * The view argument is not used. When no listener is set, clicks are ignored.
     */
    private void onItemClicked(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;


        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HealthIntroduceResponse response = items.get(position);
        holder.titleView.setText(response.getCategoryTitle());
        if (position == selectedPosition) {
            holder.titleView.setBackground(context.getResources().getDrawable(DrawableRes2.sp_type_select));
            holder.titleView.setTextColor(context.getResources().getColor(ColorRes.white));
        } else {
            holder.titleView.setBackground(context.getResources().getDrawable(DrawableRes2.sp_type_normal));
            holder.titleView.setTextColor(context.getResources().getColor(ColorRes.cl_main_title));
        }
        // The position is captured at bind time and is the value the listener receives. Rows must
        // be rebound after the list changes for it to stay accurate.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_health_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the index. Rows already on screen keep their old styling until the adapter is
     * notified and rebinds them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(HealthTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface HealthTypeItemClickListener {
        void onItemClick(int position);
    }
}
