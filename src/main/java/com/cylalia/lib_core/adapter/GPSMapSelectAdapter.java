/*
 * Offers a list of map choices as plain text rows built in code, with no layout file, and reports
 * the tapped label to one MapSelectListener. Data arrives only through setDatas.
 */
package com.cylalia.lib_core.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.UiUtils;

public class GPSMapSelectAdapter extends RecyclerView.Adapter<GPSMapSelectAdapter.ViewHolder> {

    private List<String> items;
    private MapSelectListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Width -1 is MATCH_PARENT, so each row spans the list, and every row is 50 dp tall.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(-1, (int) UiUtils.dpToPx(50.0F));
        textView.setLayoutParams(p);
        textView.setGravity(Gravity.CENTER);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);
        // The listener is checked when binding, not when clicking, so rows bound before
        // setListener get no click handler until they are bound again.
        if (listener!=null){
            holder.textView.setOnClickListener(v->dispatchclick(item,v));
        }
    }
    private void dispatchclick(String item, View v) {
        listener.onMapSelected(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setDatas(List<String> list) {
        items = list;
        // The whole list is replaced and every row is redrawn, since no finer change events are
        // sent.
        notifyDataSetChanged();
    }

    public void setListener(MapSelectListener l) {
        this.listener = l;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    public interface MapSelectListener {
        void onMapSelected(String item);
    }
}
