/*
 * Shows contacts in a RecyclerView with their name, phone number and a "#n" index based on list
 * position. It edits the list it was given in place: removeItem and moveItem, called by
 * ContactItemTouchCallback, change the list, notify RecyclerView and then call
 * OnDataChangedListener, so the owner learns of each change.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.ContactData;

import java.util.Collections;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class ContactSyncAdapter extends RecyclerView.Adapter<ContactSyncAdapter.ViewHolder> {
    private Context context;
    private List<ContactData> contacts;
    /**
     * Called after each removal or move; it is called without a null check, so one must be
     * supplied.
     */
    private OnDataChangedListener listener;

    public ContactSyncAdapter(Context context, List<ContactData> contacts, OnDataChangedListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactSyncAdapter.ViewHolder holder, int position) {
        ContactData data = contacts.get(position);
        holder.phoneView.setText(data.getPhoneNumber());
        holder.nameView.setText(data.getContactName());
        // The index is one-based and comes from the position, e.g. the third row shows "#3", so it
        // must be rebound whenever rows shift.
        holder.numberView.setText("#" + (position + 1));
    }

    @Override
    public @NonNull ContactSyncAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(
                LayoutIds.adapter_contact_detail, parent, false);
        return new ViewHolder(inflate);
    }

    public void removeItem(int position) {
        contacts.remove(position);
        // notifyItemRemoved starts the removal animation; the full notify that follows rebinds the
        // rows below so their "#n" labels close the gap.
        notifyItemRemoved(position);
        listener.onDataChanged();
        notifyDataSetChanged();
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Moves further than one row use remove-then-insert, e.g. from 0 to 2 turns [A, B, C] into
        // [B, C, A]; adjacent moves swap, which gives the same order.
        if(Math.abs(fromPosition - toPosition) > 1) {
            ContactData contactData = contacts.get(fromPosition);
            contacts.remove(fromPosition);
            contacts.add(toPosition, contactData);
        } else {
            Collections.swap(contacts, fromPosition, toPosition);
        }
        // Only the move is reported here; the index labels are refreshed later by the touch
        // callback's clearView.
        notifyItemMoved(fromPosition, toPosition);
        listener.onDataChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return contacts == null ? 0 : contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView numberView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.tv_contact_name);
            phoneView = itemView.findViewById(ViewIds.tv_contact_phoneNumber);
            numberView = itemView.findViewById(ViewIds.tv_num);
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
