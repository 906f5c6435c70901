/*
 * Shows one row per SportPace segment with its 1-based index and formatted pace, a horizontal bar
 * scaled against a total, and a status label. The last row carries a "not full" note when the
 * final segment is incomplete; other rows are marked when their pace equals the supplied maximum.
 * The total, maximum and full flag are given at construction and never recomputed from the list.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.sport.SportPace;
import com.cylalia.lib_core.widgets.HorizontalBar;

import java.util.List;

import app.util.MathUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class PaceAdapter extends RecyclerView.Adapter<PaceAdapter.ViewHolder> {
    private final Context context;
    private final List<SportPace> paces;
    /**
     * Divisor for every bar: the bar value is 100 times the segment pace over this total.
     */
    private float totalPace;
    /**
     * Compared with exact float equality against each segment's pace, so it must come from the
     * same values to match.
     */
    private float maxPace;
    /**
     * Whether the final segment covers a full distance unit; it affects only the last row.
     */
    private boolean isFull;

    public PaceAdapter(Context context, List<SportPace> list, float total, float maxPace, boolean isFull) {
        this.context = context;
        this.paces = list;
        this.totalPace = total;
        this.maxPace = maxPace;
        this.isFull = isFull;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        SportPace temp = paces.get(position);
        // Label is the 1-based index, a slash, then the pace rounded to a whole number before
        // formatting; position 0 with pace 359.6 gives "1/" followed by formatPace(360).
        vh.nameView.setText((position + 1) + "/" + MathUtils.formatPace(Math.round(temp.getPace())));
        // The last row is checked first, so it never gets the max marker even when its pace equals
        // maxPace.
        if (position == paces.size() - 1) {
            if (!isFull) {
                vh.lineView.setVisibility(View.VISIBLE);
                // Fills app_pace_not_full with "1" and the localized distance unit.
                vh.stateView.setText(context.getString(ResourceIds.app_pace_not_full, "1", context.getString(ResourceIds.string_distance_unit)));
            } else {
                vh.lineView.setVisibility(View.INVISIBLE);
                vh.stateView.setText("");
            }
        } else if (temp.getPace() == maxPace) {
            // Both branches set the line visibility and the text explicitly so a recycled row does
            // not keep an earlier marker.
            vh.lineView.setVisibility(View.VISIBLE);
            // setText with a resource id loads the string from resources.
            vh.stateView.setText(ResourceIds.app_pace_max);
        } else {
            vh.lineView.setVisibility(View.INVISIBLE);
            vh.stateView.setText("");
        }
        // Example: a pace of 300 with a totalPace of 1200 sets the bar to 25.
        vh.paceBar.setCur(100 * (temp.getPace() / totalPace));
        vh.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_pace_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (paces == null) return 0;
        return paces.size();
    }

    private void handleItemClick(int position, View v) {

    }

    public void setOnItemClickListener(OnPaceItemClickListener mListener) {

    }


    public interface OnPaceItemClickListener {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final View lineView;
        private final HorizontalBar paceBar;
        private final TextView nameView;
        private final TextView stateView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            lineView = itemView.findViewById(ViewIds.view);
            paceBar = itemView.findViewById(ViewIds.hb_pace);
            nameView = itemView.findViewById(ViewIds.tv_course_name);
            stateView = itemView.findViewById(ViewIds.tv_state);
        }
    }
}
