/*
 * Shows discover cards with a background image, title and subtitle. Four badge views are set from
 * the item's type, its free flag and, for type 2, the user's app membership. Every type branch
 * sets all four badges, so a recycled row never keeps another item's badges. Taps report only the
 * position to the OnItemClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverInfo;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class DiscoverHomeAdapter extends RecyclerView.Adapter<DiscoverHomeAdapter.ViewHolder> {

    private Context context;
    private List<DiscoverInfo> infos;
    private OnItemClickListener listener;

    public DiscoverHomeAdapter(Context context, List<DiscoverInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_discover_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverInfo info = infos.get(position);
        GlideImageLoader.getInstance(context).loadImage(info.getBackgroundImg(), holder.ivImage);
        holder.tvType.setText(info.getTitle());
        holder.tvDes.setText(info.getSubtitle());

        // Types 1 and 3 show only the VIP icon, and only for paid items.
        if (info.getType() == 1) {
            // INVISIBLE keeps the hidden badges' space, so the card layout does not shift between
            // types.
            holder.tvAudition.setVisibility(View.INVISIBLE);
            holder.tvNotUse.setVisibility(View.INVISIBLE);
            holder.ivVipSound.setVisibility(View.INVISIBLE);
            holder.ivVip.setVisibility(info.isFree() ? View.INVISIBLE : View.VISIBLE);
        } else if (info.getType() == 2) {
            holder.ivVip.setVisibility(View.INVISIBLE);
            if (info.isFree()) {
                holder.tvAudition.setVisibility(View.INVISIBLE);
                holder.tvNotUse.setVisibility(View.INVISIBLE);
                holder.ivVipSound.setVisibility(View.INVISIBLE);
            } else {
                // Membership is read from AppSession at bind time, so a change shows only after
                // rows are rebound.
                boolean vip = AppSession.getInstance().isAppMember();
                if (vip) {
                    holder.tvAudition.setVisibility(View.INVISIBLE);
                    holder.tvNotUse.setVisibility(View.INVISIBLE);
                    holder.ivVipSound.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAudition.setVisibility(View.VISIBLE);
                    holder.tvNotUse.setVisibility(View.INVISIBLE);
                    holder.ivVipSound.setVisibility(View.INVISIBLE);
                }
            }
        } else if (info.getType() == 3) {
            holder.tvAudition.setVisibility(View.INVISIBLE);
            holder.tvNotUse.setVisibility(View.INVISIBLE);
            holder.ivVipSound.setVisibility(View.INVISIBLE);
            holder.ivVip.setVisibility(info.isFree() ? View.INVISIBLE : View.VISIBLE);
        } else {
            holder.tvAudition.setVisibility(View.INVISIBLE);
            holder.tvNotUse.setVisibility(View.VISIBLE);
            holder.ivVipSound.setVisibility(View.INVISIBLE);
            holder.ivVip.setVisibility(View.INVISIBLE);
        }

        // Only the position leaves the adapter, so the listener must look up the item in a list
        // that matches this one's order.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
    }

    private void dispatchItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView ivImage;
        private TextView tvAudition;
        private TextView tvNotUse;
        private ImageView ivVip;
        private ImageView ivVipSound;
        private TextView tvType;
        private TextView tvDes;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(ViewIds.iv_img);
            tvAudition = itemView.findViewById(ViewIds.tv_audition);
            tvNotUse = itemView.findViewById(ViewIds.tv_not_use);
            ivVip = itemView.findViewById(ViewIds.iv_vip);
            ivVipSound = itemView.findViewById(ViewIds.iv_vip_sound);
            tvType = itemView.findViewById(ViewIds.tv_type);
            tvDes = itemView.findViewById(ViewIds.tv_des);
        }
    }
}
