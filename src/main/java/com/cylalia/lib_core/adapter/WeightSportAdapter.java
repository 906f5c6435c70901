/*
 * Lists WeightSport entries. Each row shows an image decoded from the entry's resource id, the
 * value of getNameId as its name, and its duration followed by a minute unit string. Rows are read
 * straight from the list passed to the constructor.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.weight.WeightSport;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightSportAdapter extends RecyclerView.Adapter<WeightSportAdapter.ViewHolder> {


    private final Context context;
    private List<WeightSport> sports;

    public WeightSportAdapter(Context context, List<WeightSport> sports){
        this.context = context;
        this.sports = sports;
    }

    private void onItemClick(int position, View view){
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeightSport deviceInfo = sports.get(position);
        // 设置数据
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), deviceInfo.getImg());
        holder.statusView.setImageBitmap(image);
        holder.nameView.setText(deviceInfo.getNameId());
        // The duration is concatenated directly before the unit text, so 30 becomes "30" followed
        // by the string_minute_unit text.
        holder.subtitleView.setText(deviceInfo.getDuration()+ context.getString(ResourceIds.string_minute_unit));
        // 设置点击事件
        holder.itemLayout.setOnClickListener(V->onItemClick(position,V));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.adapter_weight_sport_item, parent, false);
        return new ViewHolder(itemView);
    }



    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return sports == null ? 0 : sports.size();
    }

    public void setOnItemClickListener(OnSportClickListener listener) {
    }

    public interface OnSportClickListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final ImageView statusView;
        private final TextView nameView;
        private final TextView subtitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            statusView = itemView.findViewById(ViewIds.iv_status);
            nameView = itemView.findViewById(ViewIds.tv_name);
            subtitleView = itemView.findViewById(ViewIds.tv_singer);
        }
    }
}
