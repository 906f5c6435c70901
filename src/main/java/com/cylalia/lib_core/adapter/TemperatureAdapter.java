/*
 * Binds TemperatureDetailData records into RecyclerView rows, each showing the reading's time in
 * the app_date_format pattern and the body temperature with its unit. The unit comes from the
 * "temperature" preference read on every bind, so a changed setting appears on rows bound after
 * the change.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.TemperatureDetailData;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.PrefsUtil;

/**
 * 体温适配器
 */
public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; a null list yields zero rows.
     */
    private List<TemperatureDetailData> temperatures;

    public TemperatureAdapter(Context context, List<TemperatureDetailData> temperatures) {
        this.context = context;
        this.temperatures = temperatures;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemperatureDetailData temperature = temperatures.get(position);

        // The timestamp is handed to DateUtils.formatEpochSeconds with the pattern string from
        // resources.
        String time = DateUtils.formatEpochSeconds(temperature.getTimestamp(), context.getString(ResourceIds.app_date_format));
        holder.timeView.setText(time);

        double val = temperature.getBodyTemp();
        String unit;

        // 摄氏温度
        if ((Boolean) PrefsUtil.getPref(context, "temperature", Boolean.TRUE)) {
            // The preference defaults to true when unset, so Celsius is the default, and the
            // stored value is shown unconverted and unrounded.
            unit = "℃";
        } else {
            unit = "℉";
            // Fahrenheit is C × 9/5 + 32 in double arithmetic: 36.6 gives 97.88, which
            // MathUtils.round then rounds to two places.
            val = val * 9 / 5 + 32;
            val = MathUtils.round(val, 2);
        }

        // Appending a double to a string prints its Java form, so a whole value shows as "37.0 ℃".
        holder.valueView.setText(val + " " + unit);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.adapter_temperature_item_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return temperatures == null ? 0 : temperatures.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView valueView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(ViewIds.temperature_item_time);
            valueView = (TextView) itemView.findViewById(ViewIds.temperature_item_value);
        }
    }
}
