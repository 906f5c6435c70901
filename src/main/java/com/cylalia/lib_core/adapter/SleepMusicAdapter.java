/*
 * Shows a list of sleep music items, each with a cover image loaded through GlideImageLoader, a
 * VIP badge and a title. The badge is hidden for free items. A tap on a row reports its position
 * to the registered OnItemClickListener.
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

import com.cylalia.lib_core.http.bean.SleepMusic;

import java.util.List;

import app.util.GlideImageLoader;

import org.raphets.roundimageview.RoundImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class SleepMusicAdapter extends RecyclerView.Adapter<SleepMusicAdapter.ViewHolder> {
    private Context context;
    private List<SleepMusic> musics;

    private int selectedIndex = 0;

    public SleepMusicAdapter(Context context, List<SleepMusic> musics) {
        this.context = context;
        this.musics = musics;
    }

    /**
     * With no listener registered the tap is dropped.
     */
    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SleepMusic item = musics.get(i);

        GlideImageLoader.getInstance(context).loadImage(item.getImg(), viewHolder.coverView);
        // INVISIBLE rather than GONE keeps the badge's space, so free and paid rows lay out alike.
        viewHolder.vipView.setVisibility(item.isFree() ? View.INVISIBLE : View.VISIBLE);
        viewHolder.typeView.setText(item.getTitle());

        // Set again on each bind because holders are recycled; the lambda captures this bind's
        // position i.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(context).inflate(LayoutIds.adapter_sleep_music, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null musics list yields zero rows.
        return musics == null ? 0 : musics.size();
    }

    /**
     * Looks up the cover, badge and title views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView coverView;
        private ImageView vipView;
        private TextView typeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ViewIds.iv_pic);
            vipView = itemView.findViewById(ViewIds.iv_vip);
            typeView = itemView.findViewById(ViewIds.tv_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Passing null turns click callbacks off.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }
}
