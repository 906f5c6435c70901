/*
 * Lists the days of the week with a check mark on each day whose entry in repeatStates is "1"; any
 * other value counts as unchecked. Tapping a row flips its entry between "1" and "0" in the
 * caller's own list. The tap updates only that row's icon, without notifying the adapter, then
 * reports the whole list, the position and the new state. Day names come from the week_array
 * string resource, and the row count follows the size of repeatStates.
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

import java.util.ArrayList;

import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.ViewHolder>{

    private OnRepeatChangeListener listener;

    private Context context;
    private ArrayList<String> repeatStates;
    private String[] weekNames;

    public RepeatAdapter(Context context, ArrayList<String> repeatStates) {
        this.context = context;
        this.repeatStates = repeatStates;
        // Loaded once; positions past the end of this array show its first name.
        weekNames = context.getResources().getStringArray(R.array.week_array);
    }

    @NonNull
    @Override
    public RepeatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_repeat_item,viewGroup,false);
        return new RepeatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RepeatAdapter.ViewHolder vh, final int pos) {
        // E.g. with 7 names and 8 states, position 7 shows weekNames[0].
        vh.dayText.setText((pos > weekNames.length-1) ? weekNames[0] : weekNames[pos]);
        // Only the exact string "1" shows the check mark, and the size check keeps the lookup
        // within the list.
        if(pos <= repeatStates.size()-1 && repeatStates.get(pos).equals("1")){
            vh.checkIcon.setVisibility(View.VISIBLE);
        }else {
            vh.checkIcon.setVisibility(View.GONE);
        }
        vh.itemView.setOnClickListener(view -> {
            toggleDay(pos,vh,view);
        });

    }

    /**
     * The icon is flipped from the value before toggling, then the stored value is toggled; so "1"
     * becomes "0" and reports false, while any other value becomes "1" and reports true.
     */
    private void toggleDay(int pos,ViewHolder vh,View v){
        if(repeatStates.get(pos).equals("1")){
            vh.checkIcon.setVisibility(View.GONE);
        }else {
            vh.checkIcon.setVisibility(View.VISIBLE);
        }
        repeatStates.set(pos, (repeatStates.get(pos).equals("1")) ? "0" : "1");
        if (listener != null) {
            // The list passed is the adapter's own list, already holding the new value.
            listener.onRepeatChanged(repeatStates,pos, (repeatStates.get(pos).equals("1")));
        }

    }
    @Override
    public int getItemCount() {
        return repeatStates == null ? 0 : repeatStates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dayText;
        private ImageView checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(ViewIds.item_repeat_week);
            checkIcon = itemView.findViewById(ViewIds.item_repeat_checkBox);
        }
    }

    /**
     * 自定义接口，用于回调点击事件
     */
    public interface OnRepeatChangeListener {
        void onRepeatChanged(ArrayList<String> states,int position, boolean check);
    }

    public void setOnItemClickListener(OnRepeatChangeListener listener) {
        this.listener = listener;
    }
}
