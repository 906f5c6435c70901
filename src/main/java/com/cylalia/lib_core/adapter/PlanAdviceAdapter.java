/*
 * Lists advice entries, each showing a title and content, and gives every row the same style
 * chosen by `type`. A type of 1 applies the diet backdrop, icon and text colour; any other value
 * applies the exercise ones. The style is reapplied on each bind, and the text comes from the
 * entry at that position.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.PlanExtraInfo;

import java.util.List;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PlanAdviceAdapter extends RecyclerView.Adapter<PlanAdviceAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount treats null as empty.
     */
    private List<PlanExtraInfo> adviceList;//饮食建议和运动百科的列表
    /**
     * 1 selects the diet style and anything else the exercise style; it is fixed at construction
     * and shared by all rows.
     */
    private int type;

    public PlanAdviceAdapter(Context context, List<PlanExtraInfo> adviceList ,int type){
        this.context = context;
        this.adviceList = adviceList;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if(type == 1){
            //饮食
            holder.container.setBackgroundResource(DrawableIds.diet_suggest_backdrop);
            // The icon bitmap is decoded from resources again on every bind.
            holder.typeIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.diet_suggest));
            holder.description.setTextColor(context.getResources().getColor(ColorRes.cl_plan_food));
        }else{
            //运动
            holder.container.setBackgroundResource(DrawableIds.motion_wikipedia_backdrop);
            holder.typeIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_wikipedia_icon));
            holder.description.setTextColor(context.getResources().getColor(ColorRes.cl_plan_exercise));
        }
        // position indexes adviceList directly; a null list yields zero items, so bind is never
        // reached in that case.
        PlanExtraInfo info = adviceList.get(position);
        holder.title.setText(info.getTitle());
        holder.description.setText(info.getContent());
        holder.itemView.setOnClickListener(v -> onItemClick(position ,v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View viewHolder = LayoutInflater.from(context).inflate(LayoutIds.adapter_advice_item ,parent ,false);
        return new ViewHolder(viewHolder);
    }

    //点击不做处理
    private void onItemClick(int position, View v) {
    }

    /**
     * Caches the container, icon, title and description views so binding skips the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private ImageView typeIcon;
        private TextView title;
        private TextView description;
        public ViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(ViewIds.rl_pic);
            typeIcon = (ImageView) itemView.findViewById(ViewIds.iv_type);
            title = (TextView) itemView.findViewById(ViewIds.tv_title);
            description = (TextView) itemView.findViewById(ViewIds.tv_des);
        }
    }

    @Override
    public int getItemCount() {
        // Null means no rows.
        return adviceList == null ? 0 : adviceList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public interface OnItemClickListener{
    }
}
