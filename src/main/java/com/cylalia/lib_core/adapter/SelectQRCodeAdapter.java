/*
 * Shows a list of QR code entries, one row per integer type in qrTypes, each with an icon and a
 * title. When a row is bound, its type looks up optional text in qrContents. For types 0, 1, 2 and
 * any type without its own case, present text becomes the title next to a filled icon, and absent
 * text gives the "_1" icon and a localized default label. Type 4 always shows a fixed icon and
 * label through GlideImageLoader. A tap reports the row's type and position to the registered
 * OnQRCodeClickListener, and setQrContents swaps the text map and rebinds every row.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class SelectQRCodeAdapter extends RecyclerView.Adapter<SelectQRCodeAdapter.ViewHolder> {
    private Context context;
    /**
     * One type per row, in row order; a null list yields zero rows through getItemCount.
     */
    private List<Integer> qrTypes;
    /**
     * Keyed by type, not by position, so two rows of the same type show the same text; it starts
     * empty, so every row shows its default label until setQrContents is called.
     */
    private Map<Integer, String> qrContents = new HashMap<>();
    private OnQRCodeClickListener itemClickListener;

    public interface OnQRCodeClickListener {
        void onQRCodeClick(int type, int position);
    }

    public SelectQRCodeAdapter(Context context, List<Integer> qrTypes) {
        this.context = context;
        this.qrTypes = qrTypes;
    }

    /**
     * With no listener registered the tap is dropped.
     */
    private void notifyItemClick(int type, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onQRCodeClick(type, position);
        }
    }

    /**
     * Returns the field itself, so changes made through it appear only after rows are rebound,
     * since nothing here calls notify.
     */
    public Map<Integer, String> getQrContents() {
        return qrContents;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = qrTypes.get(position);
        // Null when the map has no entry for this type, and that null selects the default-label
        // branch in each case below.
        String content = qrContents.get(type);

        switch (type) {
            // Example: type 0 with text "Shop" shows qr_code_wechat and "Shop"; with no entry it
            // shows qr_code_wechat_1 and the string_qr_code_wechat label.
            case 0:
                if (content != null) {
                    holder.iconView.setImageResource(DrawableIds.qr_code_wechat);
                    holder.titleView.setText(content);
                } else {
                    holder.iconView.setImageResource(DrawableIds.qr_code_wechat_1);
                    holder.titleView.setText(context.getString(ResourceIds.string_qr_code_wechat));
                }
                break;
            case 1:
                if (content != null) {
                    holder.iconView.setImageResource(DrawableIds.qr_code_alipay);
                    holder.titleView.setText(content);
                } else {
                    holder.iconView.setImageResource(DrawableIds.qr_code_alipay_1);
                    holder.titleView.setText(context.getString(ResourceIds.string_qr_code_alipay));
                }
                break;
            case 2:
                if (content != null) {
                    holder.iconView.setImageResource(DrawableIds.qr_code_qq);
                    holder.titleView.setText(content);
                } else {
                    holder.iconView.setImageResource(DrawableIds.qr_code_qq_1);
                    holder.titleView.setText(context.getString(ResourceIds.string_qr_code_qq));
                }
                break;
            // Type 4 ignores qrContents entirely and loads its icon through GlideImageLoader
            // instead of setImageResource.
            case 4:
                GlideImageLoader.getInstance(context)
                    .loadImage(DrawableIds.icon_qr_nucleic_acid_code, holder.iconView);
                holder.titleView.setText(context.getString(ResourceIds.string_qr_code_nucleic_acid_code));
                break;
            // There is no case 3, so type 3 lands here too, as do negative values.
            default:
                // every other type is shown as the "other" QR code
                if (content != null) {
                    holder.iconView.setImageResource(DrawableIds.qr_code_4);
                    holder.titleView.setText(content);
                } else {
                    holder.iconView.setImageResource(DrawableIds.qr_code_4_1);
                    holder.titleView.setText(context.getString(ResourceIds.string_qr_code_other));
                }
                break;
        }

        // The listener is set again on each bind because holders are recycled; the lambda captures
        // this bind's type and position.
        holder.itemView.setOnClickListener(view -> notifyItemClick(type, position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(context).inflate(LayoutIds.adapter_item_select_qrcode, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds all rows, because text is keyed by type and any row can be
     * affected.
     */
    public void setQrContents(Map<Integer, String> qrContents) {
        this.qrContents = qrContents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return qrTypes == null ? 0 : qrTypes.size();
    }

    /**
     * Looks up the title and icon views once per inflated row so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.adapter_item_select_qrcode_tv);
            iconView = itemView.findViewById(ViewIds.adapter_item_select_qrcode_iv);
        }
    }

    /**
     * Passing null turns click callbacks off.
     */
    public void setOnItemClickListener(OnQRCodeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
