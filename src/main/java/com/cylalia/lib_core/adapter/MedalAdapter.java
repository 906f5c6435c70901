/*
 * Shows medal categories, each as a titled section holding a three-column grid of its medals.
 * onBindViewHolder maps the category code to a title and a description string. It then gives the
 * section's inner RecyclerView a new GridLayoutManager and a new MedalItemAdapter, built with the
 * showAll flag from the constructor. A tap on a medal becomes onMedalClicked(section position,
 * medal offset).
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.medal.Medal;
import com.cylalia.lib_core.bean.medal.MedalType;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.ViewHolder> {

    private final Context context;
    private OnMedalClickListener listener;
    /**
     * May be null, which gives zero sections.
     */
    private List<MedalType> types;

    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the section bound most
     * recently, not one per section.
     */
    private MedalItemAdapter itemAdapter;
    /**
     * Passed unchanged to every MedalItemAdapter this adapter builds.
     */
    private boolean showAll;

    public MedalAdapter(Context context, List<MedalType> types, boolean showAll) {
        this.context = context;
        this.types = types;
        this.showAll = showAll;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries are not null-checked; each MedalType must be non-null.
        MedalType type = types.get(position);

        // Codes 1 to 4 choose a title and description resource. Any other code sets no text, so a
        // recycled row keeps its earlier strings.
        switch (type.getType()) {
            case 1:
                holder.titleView.setText(ResourceIds.app_day_step);
                holder.descView.setText(ResourceIds.app_day_step_des);
                break;
            case 2:
                holder.titleView.setText(ResourceIds.app_medal_distance);
                holder.descView.setText(ResourceIds.app_medal_distance_des);
                break;
            case 3:
                holder.titleView.setText(ResourceIds.app_medal_times);
                holder.descView.setText(ResourceIds.app_medal_times_des);
                break;
            case 4:
                holder.titleView.setText(ResourceIds.app_medal_duration);
                holder.descView.setText(ResourceIds.app_medal_duration_des);
                break;
            default:
                break;
        }

        List<Medal> medalList = type.getMedalList();

        // Three columns per row: 7 medals lay out as rows of 3, 3 and 1. A new manager is made on
        // each bind.
        holder.medalGrid.setLayoutManager(new GridLayoutManager(context, 3));
        itemAdapter = new MedalItemAdapter(context, medalList, showAll);
        holder.medalGrid.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new MedalItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int offset) {
                // The section position comes from this bind and the offset from the inner adapter;
                // the listener is read at tap time.
                if (listener != null) listener.onMedalClicked(position, offset);
            }
        });
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_medal_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public void setOnItemClickListener(OnMedalClickListener l) {
        this.listener = l;
    }

    public interface OnMedalClickListener {

        void onMedalClicked(int position, int offset);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final RecyclerView medalGrid;
        private final TextView titleView;
        private final TextView descView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            medalGrid = itemView.findViewById(ViewIds.rcv_weight);
            titleView = itemView.findViewById(ViewIds.tv_title);
            descView = itemView.findViewById(ViewIds.tv_des);
        }
    }
}
