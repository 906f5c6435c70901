/*
 * Binds a list of ConfigItem contacts into RecyclerView rows grouped by the first character of
 * each item's sortLetters, and keeps track of which contacts are checked. For each row,
 * onBindViewHolder asks getSectionForPosition for the row's section and getPositionForSection for
 * that section's first row, and shows the letter header only when the two match, so the list is
 * expected to arrive already ordered by sortLetters. Selection lives in a separate list that only
 * toggleSelection changes, and setContacts does not clear it. Row taps are only forwarded to the
 * registered listener; the adapter itself does not toggle selection on a tap.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bean.ConfigItem;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class ContactsSortAdapter extends RecyclerView.Adapter<ContactsSortAdapter.ViewHolder> implements SectionIndexer {

    /**
     * Backing list; never null, because both the constructor and setContacts replace null with an
     * empty list. The caller's list is held directly rather than copied.
     */
    private List<ConfigItem> contacts;
    /**
     * Checked contacts, matched through contains and remove (so by ConfigItem.equals); starts
     * empty and keeps its entries when setContacts swaps in new data.
     */
    private List<ConfigItem> selectedContacts;
    private Context context;

    private OnContactClickListener listener;

    public ContactsSortAdapter(Context context, List<ConfigItem> contacts) {
        this.context = context;
        this.selectedContacts = new ArrayList<>();
        if (contacts == null) {
            this.contacts = new ArrayList<>();
        } else {
            this.contacts = contacts;
        }
    }

    private boolean isSelected(ConfigItem contact) {
        return selectedContacts.contains(contact);
    }

    /**
     * Removes the contact at position from the selection if it is there; a position outside
     * contacts throws from get.
     */
    private void deselectPosition(int position) {
        if (selectedContacts.contains(contacts.get(position))) {
            selectedContacts.remove(contacts.get(position));
        }
    }

    /**
     * Adds only when absent, so the selection never holds the same contact twice.
     */
    private void selectPosition(int position) {
        if (!selectedContacts.contains(contacts.get(position))) {
            selectedContacts.add(contacts.get(position));
        }
    }

    /**
     * Returns the live selection list, so a caller that changes it also changes which rows bind as
     * checked.
     */
    public List<ConfigItem> getSelectedContacts() {
        return selectedContacts;
    }

    public List<ConfigItem> getContacts() {
        return contacts;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView catalogView;
        private final TextView titleView;
        private final TextView numberView;
        private final CircleImageView iconImage;
        private final AppCompatTextView iconText;
        public final CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            catalogView = itemView.findViewById(ViewIds.catalog);
            titleView = itemView.findViewById(ViewIds.title);
            numberView = itemView.findViewById(ViewIds.number);
            checkBox = itemView.findViewById(ViewIds.cbChecked);
            iconImage = itemView.findViewById(ViewIds.iv_icon);
            iconText = itemView.findViewById(ViewIds.tv_icon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ConfigItem contact = contacts.get(position);
        // The section is the char code of the first sortLetters character, e.g. a contact under
        // "B" gives 66.
        int section = getSectionForPosition(position);
        // Only the first item of each section shows the catalog header
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(contact.sortLetters);
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.titleView.setText(contact.name);
        holder.numberView.setText(contact.number);
        // Set on every bind, because a recycled holder still carries the previous row's checked
        // state.
        holder.checkBox.setChecked(isSelected(contact));
        // Appends contactId to the Contacts content URI; when the contact has no photo the stream
        // is null and decodeStream returns null, which selects the text fallback below.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.contactId);
        Bitmap contactPhoto = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(holder.itemView.getContext().getContentResolver(), uri));
        // Without a photo the row shows the first character of the name instead of the image.
        if (contactPhoto == null) {
            holder.iconText.setVisibility(View.VISIBLE);
            holder.iconText.setText(contact.name.substring(0, 1));
        } else {
            holder.iconText.setVisibility(View.GONE);
            holder.iconImage.setImageBitmap(contactPhoto);
        }

        // The listener receives the holder and the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(holder, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * The item id is just the row position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear scan that returns the first row whose uppercased first sortLetters character equals
     * section, or -1 if no row matches; it runs once for every bound row.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (contacts.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sortLetters character as its char code, with no case conversion.
        return contacts.get(position).sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Flips the checked state of the row at position. Only selectedContacts changes and no notify
     * is sent, so the caller must refresh the row to show the new state.
     */
    public void toggleSelection(int position) {
        if (isSelected(contacts.get(position))) {
            deselectPosition(position);
        } else {
            selectPosition(position);
        }
    }

    /**
     * Replaces the data (null becomes an empty list) and rebinds every row; contacts already
     * selected stay in selectedContacts.
     */
    public void setContacts(List<ConfigItem> contacts) {
        if (contacts == null) {
            this.contacts = new ArrayList<>();
        } else {
            this.contacts = contacts;
        }

        notifyDataSetChanged();
    }

    public void setListener(OnContactClickListener listener) {
        this.listener = listener;

    }

    /**
     * Callback for a row tap, given the bound holder and its position.
     */
    public interface OnContactClickListener {
        void onItemClick(final ViewHolder holder, final int position);
    }
}
