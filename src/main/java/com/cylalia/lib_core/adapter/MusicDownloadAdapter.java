/*
 * Lists MusicData entries by name and singer, with a sync icon whose image and enabled state
 * follow isSyncFlag(). A tap on the status icon becomes an onStatusRequested call and a tap on the
 * sync icon an onSyncRequested call, each carrying the row position, on an optional
 * MusicDownloadListener. The adapter changes no data itself.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.MusicData;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class MusicDownloadAdapter extends RecyclerView.Adapter<MusicDownloadAdapter.ViewHolder> {

    /**
     * Held by reference. Its index is the position handed to the listener.
     */
    private final List<MusicData> musicList;
    private final Context context;
    private MusicDownloadListener listener;

    public MusicDownloadAdapter(Context context,List<MusicData> musicList){
        this.context = context;
        this.musicList = musicList;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicDownloadAdapter.ViewHolder holder, int position) {
        MusicData musicData = musicList.get(position);
        holder.nameText.setText(musicData.getName());
        holder.singerText.setText(musicData.getSinger());
        // A synced row gets the complete icon and is disabled. Taps on a disabled view do not
        // reach its click listener, so onSyncRequested fires only for rows not yet synced. Both
        // branches set the enabled state because holders are recycled.
        if(musicData.isSyncFlag()){
            holder.syncIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.synchronism_complete_icon));
            holder.syncIcon.setEnabled(false);
        } else {
            holder.syncIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.synchronism_icon));
            holder.syncIcon.setEnabled(true);
        }
        // Both listeners are replaced on every bind and capture that bind's position. statusIcon
        // is never disabled here, so its tap is forwarded whatever the sync state is.
        holder.statusIcon.setOnClickListener(v -> onStatusClick(position,v));
        holder.syncIcon.setOnClickListener(v -> onSyncClick(position,v));
    }

    private void onStatusClick(int pos,View v){
        // The null check runs at tap time, so a listener set after binding still receives taps.
        if(listener != null)
            listener.onStatusRequested(pos);
    }

    private void onSyncClick(int pos,View v){
        if(listener != null)
            listener.onSyncRequested(pos);
    }

    @NonNull
    @Override
    public MusicDownloadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_music_download_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return musicList == null ? 0 : musicList.size();
    }

    public void setOnItemClickListener(MusicDownloadListener listener){
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText,singerText;
        private final ImageView statusIcon,syncIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.tv_name);
            singerText = itemView.findViewById(ViewIds.tv_singer);
            statusIcon = itemView.findViewById(ViewIds.iv_status);
            // In this layout iv_status is the status button and iv_status2 the sync button.
            syncIcon = itemView.findViewById(ViewIds.iv_status2);
        }
    }

    public interface MusicDownloadListener{
        void onStatusRequested(int pos);
        void onSyncRequested(int pos);
    }
}
