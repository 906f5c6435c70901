/*
 * Shows a list of dial options, each cell pairing a drawable with a text resource taken from a
 * DialOpt. A tap on a cell reports only its position to the OnOptClickListener. The list and
 * context are fixed at construction.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.dial.DialOpt;

import java.util.List;

public class DialOptAdapter extends RecyclerView.Adapter<DialOptAdapter.ViewHolder> {

    /**
     * Used only to load each option's drawable resource when binding.
     */
    private Context context;
    private List<DialOpt> opts;

    private OnOptClickListener listener;

    public DialOptAdapter(Context context, List<DialOpt> opt) {
        this.context = context;
        opts = opt;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DialOpt opt = opts.get(position);
        // The drawable is decoded into a full bitmap on every bind. This suits bitmap resources,
        // since BitmapFactory returns null for drawables that are not bitmaps.
        holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), opt.getImgId()));
        // getTextId is passed as a string resource id, not as literal text.
        holder.textView.setText(opt.getTextId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, so the listener must index the same option list
                // itself.
                if (listener != null)
                    listener.onOptClick(position);
            }
        });
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.adapter_item_dial_opt, parent, false
        );
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list view instead of failing.
        return opts != null ? opts.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.iv_opt);
            textView = itemView.findViewById(ViewIds.tv_opt);
        }
    }

    public interface OnOptClickListener {
        void onOptClick(int position);
    }

    public void setListener(OnOptClickListener listener) {
        this.listener = listener;
    }
}
