/*
 * Shows a fixed header view followed by one row per Palying item, with the header at position 0
 * and item i at position i+1. Data arrives through setDatas, which replaces the list and refreshes
 * everything; until then the count is 0, so even the header is hidden. Rows show an image, a
 * description and an mm:ss duration, and a click hands the item itself to OnPlayingClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.palying.Palying;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class PlayingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setDatas is called.
     */
    List<Palying> playings;
    private OnPlayingClickListener listener;
    private View headerView;

    public PlayingAdapter(View headerView) {
        this.headerView = headerView;
    }

    public void setListener(OnPlayingClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlayingClickListener{
        void onPlayingClick(Palying palying);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header; an empty list shows only the header, a null list shows
        // nothing.
        return playings == null ? 0 : playings.size()+1;
    }

    public void setDatas(List<Palying> palyings){
        this.playings = palyings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0; type 1 is every data row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position>0) {
            // Subtracting one skips the header slot.
            Palying palying = this.playings.get(position - 1);
            ViewHolder h = (ViewHolder) holder;
            GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(palying.getImg(),h.iconImage);
            h.titleText.setText(palying.getDesc());
            long duration = palying.getDuration();
            // The duration is split as seconds into minutes and seconds, e.g. 125 gives 02:05;
            // minutes are not capped at 59, so 3725 gives 62:05.
            int minutes = (int)(duration / 60);
            int seconds = (int)(duration % 60);
            h.timeText.setText(String.format("%02d:%02d",minutes,seconds));

            // The bound item itself is captured, so the callback receives that object rather than
            // a position.
            holder.itemView.setOnClickListener(view->dispatchItemClick(palying,view));
        }
    }

    private void dispatchItemClick(Palying palying,View view){
        if (listener!=null)
            listener.onPlayingClick(palying);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the single view passed to the constructor; an anonymous subclass
        // is needed because RecyclerView.ViewHolder is abstract.
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_playing, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iconImage;
        private AppCompatTextView titleText;
        private AppCompatTextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(ViewIds.iv_icon);
            titleText = itemView.findViewById(ViewIds.tv_title);
            timeText = itemView.findViewById(ViewIds.tv_time);
        }
    }

}
