/*
 * Renders a fixed nine-row blood pressure reference table: a header row followed by categories
 * with systolic and diastolic ranges in mmHg. The row whose systolic range contains the value
 * given to setSbp is drawn bold and black. Other body rows are grey and normal weight. The header
 * is always bold black on a darker background. setSbp does not refresh the list, so the caller
 * must set it before the table binds or notify the adapter afterwards.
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

import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.UiUtils;

public class HealthReportBloodPressureAdapter extends RecyclerView.Adapter<HealthReportBloodPressureAdapter.ViewHolder> {
    /**
     * Systolic pressure in mmHg, used to pick the highlighted row. It starts at 0, which falls in
     * the below-90 row until setSbp is called.
     */
    private int sbp;
    /**
     * Labels are resolved once, when the adapter is built. Each entry holds three strings read by
     * index in onBindViewHolder: category, systolic range and diastolic range. The row order
     * matters because the highlight switch refers to rows by index.
     */
    private DataEntity[] rows = new DataEntity[]{
            new DataEntity(UiUtils.getString(ResourceIds.string_sort), UiUtils.getString(ResourceIds.string_sbp) + " mmHg", UiUtils.getString(ResourceIds.string_dbp) + " mmHg"),
            new DataEntity(UiUtils.getString(ResourceIds.string_bp_low), "<90", "<60"),
            new DataEntity(UiUtils.getString(ResourceIds.string_bp_normal_low), "90-99", "60-64"),
            new DataEntity(UiUtils.getString(ResourceIds.string_bp_normal), "100-119", "65-79"),
            new DataEntity(UiUtils.getString(ResourceIds.string_bp_normal_high), "120-139", "80-89"),
            new DataEntity(UiUtils.getString(ResourceIds.string_level1_hpt), "140-159", "90-99"),
            new DataEntity(UiUtils.getString(ResourceIds.string_level2_hpt), "160-179", "100-109"),
            new DataEntity(UiUtils.getString(ResourceIds.string_level3_hpt), "≥180", "≥110"),
            new DataEntity(UiUtils.getString(ResourceIds.string_hpt), "≥140", "<90"),
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_health_report_blood_pressure, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataEntity row = rows[position];

        int bgResId = 0;
        int typeface = Typeface.NORMAL;
        int color = 0;
        // Row 0 is the header and keeps its bold black style. Body rows start grey and normal and
        // may be raised to bold black below.
        if (position == 0) {
            bgResId = DrawableRes2.shape_rect_list_dark_grey_radius_0;
            color = Color.parseColor("#000000");
            typeface = Typeface.BOLD;
        } else {
            bgResId = DrawableRes2.shape_rect_list_french_grey_radius_0;
            color = Color.parseColor("#858484");
            typeface = Typeface.NORMAL;
        }
        // Each case mirrors the systolic bounds of the row at that index. For example, sbp 145
        // matches only case 5 (140-159), so only that row turns bold. Row 8 has no case and is
        // never highlighted, and only the systolic value decides the match.
        switch (position) {
            case 1:
                if (sbp < 90) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
            case 2:
                if (sbp >= 90 && sbp <= 99) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
            case 3:
                if (sbp >= 100 && sbp <= 119) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
            case 4:
                if (sbp >= 120 && sbp <= 139) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
            case 5:
                if (sbp >= 140 && sbp <= 159) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
            case 6:
                if (sbp >= 160 && sbp <= 179) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
            case 7:
                if (sbp >= 180) {
                    color = Color.parseColor("#000000");
                    typeface = Typeface.BOLD;
                }
                break;
        }
        // Background, typeface and color are set on every bind, because a recycled holder may
        // still carry the bold style of another row.
        holder.col1View.setBackgroundResource(bgResId);
        holder.col2View.setBackgroundResource(bgResId);
        holder.col3View.setBackgroundResource(bgResId);
        holder.col1View.setTypeface(null, typeface);
        holder.col2View.setTypeface(null, typeface);
        holder.col3View.setTypeface(null, typeface);
        holder.col1View.setTextColor(color);
        holder.col2View.setTextColor(color);
        holder.col3View.setTextColor(color);

        // The casts rely on every entry holding strings at indexes 0 to 2.
        holder.col1View.setText((String) row.dataArray[0]);
        holder.col2View.setText((String) row.dataArray[1]);
        holder.col3View.setText((String) row.dataArray[2]);
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView col1View;
        private AppCompatTextView col2View;
        private AppCompatTextView col3View;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            col1View = itemView.findViewById(ViewIds.tv_item1);
            col2View = itemView.findViewById(ViewIds.tv_item2);
            col3View = itemView.findViewById(ViewIds.tv_item3);
        }
    }

    /**
     * Does not notify the adapter, so the highlight moves only after a rebind or a notify call.
     */
    public void setSbp(int sbp) {
        this.sbp = sbp;
    }
}
