/*
 * Shows a fixed five-row, two-column table of sleep measures and their target ranges in a
 * RecyclerView. The rows are built once, when the adapter is constructed, and never change, so
 * getItemCount always reports five. Row 0 holds the column headings, and onBindViewHolder gives it
 * its own background, colour and bold style, while every other row shares the value-row look.
 */
package com.cylalia.lib_core.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.DataEntity;

import app.util.UiUtils;

import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class HealthReportSleepAdapter extends RecyclerView.Adapter<HealthReportSleepAdapter.ViewHolder> {

    /**
     * Indexed directly by adapter position. Each DataEntity carries the label and the range text
     * as the first two elements of its dataArray, which the binder casts to String.
     */
    private DataEntity[] entries = new DataEntity[5];

    {
        // Filled in an instance initializer, so the label strings are looked up through UiUtils
        // when the adapter is constructed, not on each bind.
        entries[0] = new DataEntity(UiUtils.getString(ResourceIds.string_sleep_status), UiUtils.getString(ResourceIds.string_data_ratio));
        entries[1] = new DataEntity(UiUtils.getString(ResourceIds.sleep_absolute_value), "7-9");
        entries[2] = new DataEntity(UiUtils.getString(ResourceIds.deep_sleep_ratio), "20%-60%");
        entries[3] = new DataEntity(UiUtils.getString(ResourceIds.shallow_sleep_ratio), "<55%");
        entries[4] = new DataEntity(UiUtils.getString(ResourceIds.rem_ratio), "10%-30%");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView firstView, secondView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            firstView = itemView.findViewById(ViewIds.tv_item1);
            secondView = itemView.findViewById(ViewIds.tv_item2);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DataEntity entity = entries[position];

        // Value-row defaults, which position 0 overrides. All three properties are set on both
        // views on every bind, so a holder recycled from the header row does not carry its bold
        // text or background into a value row.
        int background = DrawableRes2.shape_rect_list_french_grey_radius_0;
        int light_color = Color.parseColor("#858484");
        int style = Typeface.NORMAL;
        // The first row is the header row
        if (position == 0) {
            background = DrawableRes2.shape_rect_list_dark_grey_radius_0;
            light_color = Color.parseColor("#000000");
            style = Typeface.BOLD;
        }
        holder.firstView.setBackgroundResource(background);
        holder.secondView.setBackgroundResource(background);
        // Passing null as the typeface keeps the default family and applies only the style.
        holder.firstView.setTypeface(null, style);
        holder.secondView.setTypeface(null, style);
        holder.firstView.setTextColor(light_color);
        holder.secondView.setTextColor(light_color);
        holder.firstView.setText((String) entity.dataArray[0]);
        holder.secondView.setText((String) entity.dataArray[1]);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_health_report_sleep, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entries.length;
    }
}
