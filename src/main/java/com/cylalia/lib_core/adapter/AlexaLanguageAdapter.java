/*
 * Shows AlexaLanguage rows with a name and a selected or unselected check image, tracking one
 * selectedPosition that starts at 0. Taps on any row other than the selected one go to
 * LanguageClickListener. The adapter does not move the selection itself, so the caller sets it
 * with setSelectedPosition and then refreshes the rows.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.alexa.AlexaLanguage;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class AlexaLanguageAdapter extends RecyclerView.Adapter<AlexaLanguageAdapter.ViewHolder> {

    /**
     * Index of the row drawn with the selected image; the first row starts selected.
     */
    private int selectedPosition = 0;
    private List<AlexaLanguage> languages;
    private Context context;

    public AlexaLanguageAdapter(Context context, List<AlexaLanguage> languages) {
        this.context = context;
        this.languages = languages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.adapter_language_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlexaLanguage language = languages.get(position);
        // setText with an int treats the value as a string resource id, so getId must hold a valid
        // resource id; a null id throws on intValue.
        holder.nameText.setText(language.getId().intValue());
        // Exactly one row, the one at selectedPosition, gets the selected image; every other row
        // gets the unselected image on each bind.
        if (position == selectedPosition) {
            holder.checkBox.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.language_select));
        } else {
            holder.checkBox.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.language_not_selected));
        }
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position, v);
        });
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    /**
     * Only stores the index; rows keep their old check image until they are rebound, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView checkBox;

        public ViewHolder(View rootView) {
            super(rootView);
            nameText = rootView.findViewById(ViewIds.item_repeat_week);
            checkBox = rootView.findViewById(ViewIds.item_repeat_checkBox);
        }
    }

    private LanguageClickListener listener;

    public interface LanguageClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(LanguageClickListener listener) {
        this.listener = listener;
    }

    /**
     * A tap on the already selected row is ignored: with row 2 selected, tapping row 2 does
     * nothing and tapping row 3 calls onItemClick(3).
     */
    private void onItemClicked(int position, View v) {
        if(selectedPosition != position) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
