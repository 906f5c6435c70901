/*
 * Binds TicketInfo records into RecyclerView rows, each showing an expiry date label and an action
 * button. One status field set through setStatus styles every row the same way: background, button
 * label and whether the button is enabled. Clicks on the button and on the whole row are passed by
 * position to the TicketClickListener set through setOnItemClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.TicketInfo;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

/**
 * 优惠券列表适配器
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {

    private Context context;
    private List<TicketInfo> tickets;
    /**
     * Shared by every row and defaults to 1; setStatus only stores it, so rows already bound keep
     * their look until the caller notifies the adapter.
     */
    private int status = 1;
    private TicketClickListener clickListener;

    public TicketAdapter(Context context, List<TicketInfo> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    /**
     * Only the position reaches the listener, and with no listener set the click is dropped.
     */
    private void notifyOptClicked(int position, View view) {
        if (clickListener != null) {
            clickListener.onOptClicked(position);
        }
    }

    private void notifyItemClicked(int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClicked(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TicketInfo ticket = tickets.get(position);

        // Status 1 gives backdrop_1, the app_use label and an enabled button; 2 gives backdrop_2
        // and app_has_use; any other value gives backdrop_2 and app_out_time, both disabled.
        if (status == 1) {
            holder.contentLayout.setBackgroundResource(DrawableIds.index_dial_backdrop_1);
            holder.optView.setText(context.getString(ResourceIds.app_use));
            holder.optView.setEnabled(true);
        } else if (status == 2) {
            holder.contentLayout.setBackgroundResource(DrawableIds.index_dial_backdrop_2);
            holder.optView.setText(context.getString(ResourceIds.app_has_use));
            // A disabled view does not fire its click listener on touch, so onOptClicked comes
            // from rows bound while status was 1.
            holder.optView.setEnabled(false);
        } else {
            holder.contentLayout.setBackgroundResource(DrawableIds.index_dial_backdrop_2);
            holder.optView.setText(context.getString(ResourceIds.app_out_time));
            holder.optView.setEnabled(false);
        }
        // The expiration time is divided by 1000 with integer division and passed as a decimal
        // string, so 86400999 becomes "86400" before formatting with app_time_format.
        String endTime = DateUtils.formatSecondsWithPattern(ticket.getExpirationTime() / 1000L + "", context.getString(ResourceIds.app_time_format));
        holder.dateView.setText(context.getString(ResourceIds.app_ticket_date, endTime));

        // Both listeners capture the position this row was bound at and are replaced on every
        // bind, so a recycled holder does not keep an older row's position.
        holder.optView.setOnClickListener(view -> notifyOptClicked(position, view));
        holder.itemView.setOnClickListener(view -> notifyItemClicked(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.adapter_ticket, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return tickets == null ? 0 : tickets.size();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnItemClickListener(TicketClickListener listener) {
        this.clickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout contentLayout;
        private TextView optView;
        private TextView dateView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(ViewIds.ll_content);
            optView = (TextView) itemView.findViewById(ViewIds.tv_opt);
            dateView = (TextView) itemView.findViewById(ViewIds.tv_date);
        }
    }

    public interface TicketClickListener {

        void onItemClicked(int position);

        void onOptClicked(int position);

    }

}
