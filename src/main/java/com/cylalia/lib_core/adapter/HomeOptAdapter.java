/*
 * Shows a grid or list of home shortcut options, each row drawn from an image resource id and a
 * string resource id in a HomeOpt. There is no constructor argument, so the list arrives through
 * setOptions, which also tells RecyclerView to redraw. The inflater uses the parent view's
 * context, since the adapter keeps no Context. Taps go through onItemClicked to the listener as a
 * bare position.
 */
package com.cylalia.lib_core.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.shortcuts.HomeOpt;

import java.util.List;

public class HomeOptAdapter extends RecyclerView.Adapter<HomeOptAdapter.ViewHolder> {
    /**
     * Read at tap time; while it is null, taps are ignored.
     */
    private OnItemClickListener listener;
    /**
     * Null until setOptions is first called, so the adapter shows zero rows until then.
     */
    private List<HomeOpt> opts;

    private void onItemClicked(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeOpt opt = opts.get(position);
        if (opt != null) {
            // The bitmap is decoded from the drawable resource on every bind, on the thread that
            // binds rows.
            holder.icon.setImageBitmap(BitmapFactory.decodeResource(holder.itemView.getResources(), opt.getImgId()));

            // The int overload of setText treats the value as a string resource id and looks up
            // its text.
            holder.name.setText(opt.getNameId());
        }
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_home_opt_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setOptions(List<HomeOpt> opts) {
        this.opts = opts;
        // With no finer change details, this makes RecyclerView rebind every visible row against
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows both before setOptions and after setOptions(null).
        return opts == null ? 0 : opts.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView icon;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            icon = itemView.findViewById(ViewIds.iv_img);
            name = itemView.findViewById(ViewIds.tv_name);
        }
    }
}
