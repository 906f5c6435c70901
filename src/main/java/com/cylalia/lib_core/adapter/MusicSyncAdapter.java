/*
 * Lists MusicList entries with their name and singer, and reports taps on each row's status icon
 * to an OnItemClickListener as a position. Rows are inflated in onCreateViewHolder, their views
 * cached by ViewHolder, and filled in onBindViewHolder from the list given to the constructor,
 * which is kept by reference.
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

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.music.MusicList;

import java.util.List;

public class MusicSyncAdapter extends RecyclerView.Adapter<MusicSyncAdapter.ViewHolder> {
    private final List<MusicList> musicLists;
    private final Context context;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public MusicSyncAdapter(Context context, List<MusicList> musicLists) {
        this.context = context;
        this.musicLists = musicLists;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        MusicList temp = musicLists.get(position);
        vh.nameView.setText(temp.getName());
        vh.singerView.setText(temp.getSinger());
        // Every row gets a handler here and the icon image is left as the layout defines it; the
        // position is captured at bind time.
        vh.statusView.setOnClickListener(v -> handleItemClick(position, v));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_music_sync_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (musicLists == null) return 0;
        return musicLists.size();
    }

    /**
     * Nothing happens when no listener has been set; the View argument is not passed on.
     */
    private void handleItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        listener = mListener;
    }


    /**
     * 项点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView singerView;
        private final ImageView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.tv_name);
            singerView = itemView.findViewById(ViewIds.tv_singer);
            statusView = itemView.findViewById(ViewIds.iv_status);
        }
    }
}
