/*
 * Lists the custom watch-face options as cards, each holding a title, an icon drawable and a hint
 * text. The option list is fixed in the constructor from the watch info held by AppSession: a
 * picture entry is always present, and album and video entries follow only when the watch reports
 * the photo_album dial type. Binding draws icons round for round watches and reports taps by
 * position through an optional listener set with setListener.
 */
package com.cylalia.lib_core.adapter.dial;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.UiUtils;

import com.cylalia.lib_core.bean.watch.WatchInfo;

import tuple.Triple;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表盘 index adapter
 */
public class DialCustomHomeAdapter extends RecyclerView.Adapter<DialCustomHomeAdapter.ViewHolder> {
    /**
     * Each Triple is title, drawable resource id, hint; the list order decides the positions
     * reported to the listener.
     */
    private List<Triple<String, Integer, String>> dials;
    /**
     * Captured once at construction and also consulted on every bind to pick the icon shape.
     */
    private final WatchInfo watchInfo;

    public DialCustomHomeAdapter() {
        if (dials == null) {
            dials = new ArrayList<>();
        }
        // The picture entry is added first, so it is always position 0.
        dials.add(new Triple<>(UiUtils.getString(ResourceIds.string_dial_picture), DrawableIds.ic_dial_custom_default, UiUtils.getString(ResourceIds.string_dial_picture_hint)));
        watchInfo = AppSession.getInstance().getWatchInfo();

        // A missing watch or an empty dial type leaves only the picture entry.
        String type = watchInfo != null ? watchInfo.getDial() : null;
        if (!TextUtils.isEmpty(type)) {
            if ("photo_album".equals(type)) {
                //相册，视频
                dials.add(new Triple<>(UiUtils.getString(ResourceIds.string_dial_album), DrawableIds.ic_dial_custom_album, UiUtils.getString(ResourceIds.string_dial_album_hint)));
                dials.add(new Triple<>(UiUtils.getString(ResourceIds.string_dial_video), DrawableIds.ic_dial_custom_video, UiUtils.getString(ResourceIds.string_dial_video_hint)));
            }
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull DialCustomHomeAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Triple<String, Integer, String> triple = dials.get(position);
        holder.titleView.setText(triple.getFirst());
        if (watchInfo != null) {
            // Round watches get the icon loaded as a circle through Glide; any other type, or no
            // watch info at all, sets the drawable directly.
            if ("round".equals(watchInfo.getType())) {
                GlideImageLoader.getInstance(holder.itemView.getContext()).loadCircleImage(triple.getSecond(), holder.iconView);
            } else {
                holder.iconView.setImageResource(triple.getSecond());
            }
        } else {
            holder.iconView.setImageResource(triple.getSecond());
        }
        holder.descView.setText(triple.getThird());
        // The click reports the position as it was at bind time; with no listener set the tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public DialCustomHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_dial_custom_home, parent, false);
        return new DialCustomHomeAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dials != null ? dials.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleView;
        private AppCompatImageView iconView;
        private AppCompatTextView descView;

        /**
         * Looks up the title, icon and hint views once per holder so binding does not search the
         * layout again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_title);
            iconView = itemView.findViewById(ViewIds.iv_item_icon);
            descView = itemView.findViewById(ViewIds.tv_des);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
