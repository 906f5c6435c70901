/*
 * Shows one status image per MenstrualCycle entry, choosing one of four day kinds by getStatus()
 * and one of two variants of each by isToday(). onCreateViewHolder inflates the item layout, the
 * ViewHolder holds its single ImageView, and onBindViewHolder swaps that view's bitmap. There is
 * no click handling or selection state.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.health.MenstrualCycle;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class MenstrualCycleAdapter extends RecyclerView.Adapter<MenstrualCycleAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so later changes to the list appear only when rows are bound again.
     */
    private List<MenstrualCycle> cycles;

    public MenstrualCycleAdapter(Context context,List<MenstrualCycle> cycles){
        this.context = context;
        this.cycles = cycles;
    }

    /**
     * For statuses 0, 2 and 3, today's row uses the plain drawable and other days the _01 variant.
     * Status 1 works the other way round: today gets forecast_02 and other days the plain
     * forecast. A status outside 0–3 leaves whatever image the holder's previous binding set.
     */
    @Override
    public void onBindViewHolder(@NonNull MenstrualCycleAdapter.ViewHolder holder, int position) {
        // Indexed directly, so position must be below getItemCount; a null list is never bound
        // because it counts as zero rows.
        MenstrualCycle cycle = cycles.get(position);
        // 0: menstruation, 1: forecast, 2: safe day, 3: pregnancy-prone day
        switch (cycle.getStatus()){
            case 0:
                if(cycle.isToday())
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_menses));
                else
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_menses_01));
                break;
            case 1:
                if(cycle.isToday())
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_forecast_02));
                else
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_forecast));
                break;
            case 2:
                if(cycle.isToday())
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_safe));
                else
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_safe_01));
                break;
            case 3:
                if(cycle.isToday())
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_pregnant));
                else
                    holder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),DrawableIds.healthy_physiology_pregnant_01));
                break;
        }
    }

    @NonNull
    @Override
    public MenstrualCycleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so nothing turns the item root's layout_ attributes into
        // layout params. RecyclerView then gives the row the LayoutManager's default layout
        // params.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_female, null, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return cycles == null ? 0 : cycles.size();
    }

    /**
     * Holds the single status ImageView, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(ViewIds.view_status);
        }
    }
}
