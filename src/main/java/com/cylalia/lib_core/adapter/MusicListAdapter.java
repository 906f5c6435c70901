/*
 * Lists MusicInfo entries by song name and author, with two action icons, download and sync. Each
 * icon shows a complete or pending image according to isDownFlag() or isSyncFlag(). A tap on
 * either icon becomes an onDownloadRequested or onSyncRequested call, carrying the row position,
 * on an optional MusicListListener.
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

import com.cylalia.lib_core.http.bean.MusicInfo;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    /**
     * Held by reference. Its index is the position handed to the listener.
     */
    private final List<MusicInfo> musicList;
    private final Context context;
    private MusicListListener listener;

    public MusicListAdapter(Context context, List<MusicInfo> list){
        this.context = context;
        this.musicList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.ViewHolder holder, int position) {
        MusicInfo info = musicList.get(position);
        holder.nameText.setText(info.getSongName());
        holder.singerText.setText(info.getAuthor());
        // Download and sync state are set independently, so a row can be downloaded but not
        // synced, or the reverse. Each icon is disabled once its flag is true, and taps on a
        // disabled view do not reach its click listener.
        if(info.isDownFlag()){
            holder.downloadIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.download_complete_icon));
            holder.downloadIcon.setEnabled(false);
        } else {
            holder.downloadIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.download_icon));
            holder.downloadIcon.setEnabled(true);
        }
        // Both branches set the enabled state, so a recycled holder never keeps a disabled sync
        // icon from an earlier synced row.
        if(info.isSyncFlag()){
            holder.syncIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.synchronism_complete_icon));
            holder.syncIcon.setEnabled(false);
        } else {
            holder.syncIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.synchronism_icon));
            holder.syncIcon.setEnabled(true);
        }
        // Both listeners are reattached on every bind with the position captured then. The null
        // check in the handlers runs at tap time.
        holder.syncIcon.setOnClickListener(v -> onSyncClick(position,v));
        holder.downloadIcon.setOnClickListener(v -> onDownloadClick(position,v));
    }

    private void onSyncClick(int pos,View v){
        if(listener != null)
            listener.onSyncRequested(pos);
    }

    private void onDownloadClick(int pos,View v){
        if(listener != null)
            listener.onDownloadRequested(pos);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_music_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setOnItemClickListener(MusicListListener listener){
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText,singerText;
        private final ImageView syncIcon,downloadIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.tv_name);
            singerText = itemView.findViewById(ViewIds.tv_singer);
            // Here iv_status is the sync icon and iv_status2 the download icon, whereas in
            // MusicDownloadAdapter iv_status2 is the sync icon.
            syncIcon = itemView.findViewById(ViewIds.iv_status);
            downloadIcon = itemView.findViewById(ViewIds.iv_status2);
        }
    }

    /**
     * Row tap callbacks. Each receives the adapter position captured when the tapped row was last
     * bound.
     */
    public interface MusicListListener{
        void onSyncRequested(int pos);
        void onDownloadRequested(int pos);
    }
}
