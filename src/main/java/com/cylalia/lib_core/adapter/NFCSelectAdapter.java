/*
 * Shows one selectable row per integer type code, each with an icon loaded through
 * GlideImageLoader and a localized title, and hands both the type and the row position to an
 * OnNfcItemClickListener on tap. The same type value drives both what the row shows and what the
 * click reports.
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

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;

public class NFCSelectAdapter extends RecyclerView.Adapter<NFCSelectAdapter.ViewHolder> {
    /**
     * May be null, giving zero rows; entries are unboxed to int on bind, so each must be non-null.
     */
    private List<Integer> types;
    private Context context;
    private OnNfcItemClickListener listener;

    public NFCSelectAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.types = list;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = types.get(position);
        // Only type 1 maps to the email entry; every other value, including unknown codes, falls
        // through to the business-card entry. Example: a list of [1, 2] gives an email row
        // followed by a card row.
        if (type == 1) {
            GlideImageLoader.getInstance(context).loadImage(DrawableIds.icon_nfc_email, holder.iconView);
            holder.titleView.setText(context.getString(ResourceIds.string_nfc_email));
        } else {
            GlideImageLoader.getInstance(context).loadImage(DrawableIds.icon_nfc_card, holder.iconView);
            holder.titleView.setText(context.getString(ResourceIds.string_nfc_business_card));
        }
        // The whole row is clickable; type and position are captured at bind time.
        holder.itemView.setOnClickListener(v -> handleItemClick(type, position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_select_nfc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (types == null) return 0;
        return types.size();
    }

    /**
     * Nothing happens when no listener is set; the View argument is not passed on.
     */
    private void handleItemClick(int type, int position, View v) {
        if (listener != null) {
            listener.onItemClick(type, position);
        }
    }

    public void setOnItemClickListener(OnNfcItemClickListener mListener) {
        listener = mListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.adapter_item_select_nfc_tv);
            iconView = itemView.findViewById(ViewIds.adapter_item_select_nfc_iv);
        }
    }

    /**
     * 项点击回调
     */
    public interface OnNfcItemClickListener {
        /**
         * type is the raw integer from the list, not an index; position is the row's index in that
         * list.
         */
        void onItemClick(int type, int position);
    }
}
