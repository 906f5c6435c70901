/*
 * Lists clock dial groups in a popup, highlighting the group whose id equals the selected id given
 * at construction. Each row shows the Chinese or English group name depending on
 * MathUtils.isChinese, with a divider under every row but the last. A tap passes the whole group
 * list and the tapped position to the registered OnItemClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.ServerClockDialGroupBean;

import java.util.List;

import app.util.MathUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class ClockDialPopupAdapter extends RecyclerView.Adapter<ClockDialPopupAdapter.ViewHolder> {
    private Context context;
    private List<ServerClockDialGroupBean> groups;
    /**
     * Compared with each group's id via equals, so a null selection highlights no row.
     */
    private Long selectedId;
    private OnItemClickListener listener;

    public ClockDialPopupAdapter(Context context, List<ServerClockDialGroupBean> groups, Long selectedId) {
        this.context = context;
        this.groups = groups;
        this.selectedId = selectedId;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(LayoutIds.popup_list_item_view,
                parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        Paint paint = holder.textView.getPaint();
        // Both branches set color and fake bold, because recycled holders would otherwise keep the
        // previous row's styling.
        if (groups.get(position).getId().equals(selectedId)) {
            holder.textView.setTextColor(context.getResources().getColor(ColorRes.color_0076FF));
            paint.setFakeBoldText(true);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(ColorRes.color_2A2A2A));
            paint.setFakeBoldText(false);
        }
        // The divider under the final row is hidden, e.g. with 4 groups only position 3 loses it.
        holder.line.setVisibility(adapterPosition == groups.size() - 1 ? View.GONE : View.VISIBLE);
        // The name is chosen per bind, so a language change shows on the next rebind.
        holder.textView.setText(MathUtils.isChinese() ? groups.get(position).getCnName() : groups.get(position).getEnName());
        // The listener is looked up when the row is tapped, so setOnItemClickListener can be
        // called after binding.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.sport_popup_item_text);
            line = itemView.findViewById(ViewIds.line);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the full list so the handler can read the chosen group by position.
         */
        void onItemClick(List<ServerClockDialGroupBean> groups, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Taps are dropped while no listener is set.
     */
    private void notifyItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(groups, position);
        }
    }
}
