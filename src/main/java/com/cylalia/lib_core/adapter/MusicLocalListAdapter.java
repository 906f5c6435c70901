/*
 * Shows a list of Song objects as rows with name, singer and a status icon, and forwards taps on
 * that icon to a registered OnItemClickListener as a row position. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in ViewHolder, then onBindViewHolder to
 * fill them from the song at that position. The song list is held by reference, so callers that
 * change it must notify the adapter themselves.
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

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.music.Song;

import java.util.List;

public class MusicLocalListAdapter extends RecyclerView.Adapter<MusicLocalListAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; may be null, in which case getItemCount reports zero rows.
     */
    private final List<Song> songs;
    private final Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps on the status icon are dropped while
     * it is null.
     */
    private OnItemClickListener listener;

    public MusicLocalListAdapter(Context context, List<Song> list) {
        this.context = context;
        this.songs = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        Song temp = songs.get(position);
        vh.nameView.setText(temp.getName());
        vh.singerView.setText(temp.getSinger());
        // Only unflagged rows get a click handler on the status icon. Flagged rows clear any
        // earlier one.
        if (temp.isFlag()) {
            // Flag set: shows the completed-state drawable, decoded from resources on each bind.
            vh.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.synchronism_complete_icon));
            vh.statusView.setOnClickListener(null);
        } else {
            vh.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.synchronism_icon));
            // The lambda captures the position passed to this bind, so the listener receives the
            // index the row had when it was last bound.
            vh.statusView.setOnClickListener(v -> handleItemClick(position, v));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_local_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        if (songs == null) return 0;
        return songs.size();
    }

    /**
     * The View argument is not used; only the position reaches the listener.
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

    /**
     * Looks up the three child views once per inflated row so each bind only sets their content.
     */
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
