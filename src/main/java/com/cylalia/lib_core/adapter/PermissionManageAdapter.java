/*
 * Lists permission entries, each a DataEntity whose dataArray carries the row's icon, title,
 * description and grant state, and reports row taps with the entity and its position to an
 * OnPermissionClickListener. setData replaces the list and refreshes all rows. The status text
 * appears when slot 3 is non-null or the row sits at position 2, and the last row hides its
 * divider.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.DataEntity;

import java.util.List;

import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * 权限识别项adapter
 */

public class PermissionManageAdapter extends RecyclerView.Adapter<PermissionManageAdapter.ViewHolder> {

    /**
     * Returns the list reference last given to setData, or null before any data.
     */
    public List<DataEntity> getItems() {
        return items;
    }

    private List<DataEntity> items;
    private OnPermissionClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
        final DataEntity entity = items.get(position);
        if (entity != null) {
            // Slot 0 must hold an int drawable id, slots 1 and 2 Strings for title and
            // description; other types fail these casts with ClassCastException.
            vh.iconView.setImageResource((int) entity.dataArray[0]);
            vh.titleView.setText((String) entity.dataArray[1]);
            vh.desView.setText((String) entity.dataArray[2]);
            // Status is shown when slot 3 is non-null, or for the third row regardless; in either
            // case slot 4 must hold a Boolean. Example: slot 3 null at position 0 gives an empty
            // value text.
            if (entity.dataArray[3] != null || position == 2) {
                boolean granted = (boolean) entity.dataArray[4];
                // Granted shows app_has_get in the primary colour; otherwise
                // permission_unauthorized in the cl_sport_title colour.
                vh.valueView.setText(UiUtils.getString(granted ? ResourceIds.app_has_get : ResourceIds.permission_unauthorized));
                vh.valueView.setTextColor(granted ? vh.itemView.getResources().getColor(ColorRes.color_primary) : vh.itemView.getResources().getColor(ColorRes.cl_sport_title));
            } else {
                // Cleared explicitly so a recycled row does not keep an earlier status.
                vh.valueView.setText("");
            }

            // The handler goes on itemLayout rather than itemView and is set only for non-null
            // entities.
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entity, position);
                    }
                }
            });
        }
        // Runs even when the entity is null, so the divider state is always updated.
        if (items.size() - 1 == position) { //去掉最后一条分隔线
            vh.lineView.setVisibility(View.GONE);
        } else {
            vh.lineView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_permission_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the reference without copying and redraws all rows; passing null empties the list.
     */
    public void setData(List<DataEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void setListener(OnPermissionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entity as bound, so callers can read its dataArray slots directly.
     */
    public interface OnPermissionClickListener {
        void onItemClick(DataEntity entity, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout itemLayout;
        private AppCompatImageView iconView;
        private AppCompatTextView titleView;
        private AppCompatTextView desView;
        private AppCompatTextView valueView;
        private View lineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.cl_item);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            titleView = itemView.findViewById(ViewIds.tv_title);
            desView = itemView.findViewById(ViewIds.tv_des);
            valueView = itemView.findViewById(ViewIds.tv_value);
            lineView = itemView.findViewById(ViewIds.v_line);
        }
    }


}
