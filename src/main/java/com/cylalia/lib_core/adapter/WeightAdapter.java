/*
 * Binds a list of Weight records to rows that show a rounded weight value, its unit label, a
 * formatted timestamp and, in selectable mode, a selection mark. Both modes are fixed at
 * construction. Taps go out through OnWeightClickListener with the row position, and the list is
 * read directly on each bind.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.Weight;

import java.util.List;

import app.util.DateUtils;
import app.util.UiUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.ViewHolder> {


    private final Context context;
    /**
     * Read directly on each bind and not copied here; a null list shows no rows.
     */
    private List<Weight> weights;
    /**
     * When false, the selection mark is INVISIBLE, so it keeps its space in the layout.
     */
    private boolean selectable;
    /**
     * Picks the unit label and decides whether the stored weight goes through kgToPounds before
     * rounding.
     */
    private boolean imperial;
    private OnWeightClickListener listener;

    public WeightAdapter(Context context, List<Weight> weights,boolean selectable,boolean imperial){
        this.context = context;
        this.weights = weights;
        this.selectable =selectable;
        this.imperial =imperial;
    }

    /**
     * Forwards the row position, and drops taps while no listener is set.
     */
    private void onItemClick(int position, View view){
        if(listener != null){
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int userPosition) {
        Weight weightData = weights.get(userPosition);
        // The mark's selected state mirrors isSelect on the record.
        if (selectable){
            holder.chooseView.setVisibility(View.VISIBLE);
            holder.chooseView.setSelected(weightData.isSelect());
        }else {
            holder.chooseView.setVisibility(View.INVISIBLE);
        }
        // 设置数据
        if(imperial){
            holder.unitView.setText(ResourceIds.app_weight_unit);
        }else {
            holder.unitView.setText(ResourceIds.app_weight_unit2);
        }
        // With imperial true, the stored weight is rounded as it is; otherwise it goes through
        // kgToPounds first, then one-decimal rounding. String concatenation turns the result into
        // text.
        if(imperial){
            holder.nameView.setText(UiUtils.roundToOneDecimal(weightData.getWeight()) + "");
        }else {
            holder.nameView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weightData.getWeight()))+"");
        }
        // The timestamp is passed as a decimal string, together with the app_time_format2 pattern
        // read from the Context.
        holder.subtitleView.setText(DateUtils.formatSecondsWithPattern(weightData.getTimestamp()+"",context.getString(ResourceIds.app_time_format2)));
        // 设置点击事件
        holder.itemLayout.setOnClickListener((V)->onItemClick(userPosition,V));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.adapter_weight_item, parent, false);
        return new ViewHolder(itemView);
    }



    @Override
    public int getItemCount() {
        return weights == null ? 0 : weights.size();
    }

    /**
     * Stored here and read at click time, so it can be set before or after rows are bound.
     */
    public void setOnItemClickListener(OnWeightClickListener listener) {
        this.listener = listener;
    }

    public interface OnWeightClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final TextView nameView;
        private final TextView unitView;
        private final TextView subtitleView;
        private final ImageView chooseView;

        /**
         * Resolves the row's views once; subtitleView comes from tv_singer.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            nameView = itemView.findViewById(ViewIds.tv_name);
            unitView = itemView.findViewById(ViewIds.tv_unit);
            subtitleView = itemView.findViewById(ViewIds.tv_singer);
            chooseView = itemView.findViewById(ViewIds.iv_choose);

        }
    }
}
