/*
 * Lists AlarmClockData entries with the time as title, an on/off switch, the repeat days rendered
 * by RepeatDaysUtil, and a delete text. Switch changes and delete taps both go to one
 * ChildCheckListener together with the whole alarm list and the position, while row taps go to a
 * separate ItemClickListener. The adapter never changes an alarm itself; listeners get the live
 * list and must make any update and notify the adapter.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.widgets.SwitchButton;

import java.util.List;

import app.util.RepeatDaysUtil;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class AlarmClockReminderAdapter extends RecyclerView.Adapter<AlarmClockReminderAdapter.ViewHolder> {

    private List<AlarmClockData> alarms;

    private Context context;

    public AlarmClockReminderAdapter(Context context, List<AlarmClockData> alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.adapter_alarm_clock_reminder_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmClockData clockData = alarms.get(position);
        holder.title.setText(clockData.getTime());
        // The switch is on only when the type equals the string "1" exactly; any other value turns
        // it off, and a null type throws NullPointerException because equals is called on it.
        holder.switchButton.setChecked(clockData.getType().equals("1"));
        // The stored cycle is parsed by RepeatDaysUtil.parse and then turned into display text
        // with the adapter's context.
        holder.content.setText(RepeatDaysUtil.getDisplayText(context, RepeatDaysUtil.parse(clockData.getCycle())));
        holder.switchButton.setOnCheckedChangeListener((SwitchButton view, boolean isChecked) -> {
            onSwitchChanged(holder, position, view, isChecked);
        });
        // A delete tap reports through the same callback as the switch, with isCheck false, so the
        // listener tells a delete from a switch turned off by comparing the passed view with the
        // row's delete text view.
        holder.deleteText.setOnClickListener((View v) -> {
            onDeleteClicked(holder, position, v);
        });
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position, v);
        });
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private SwitchButton switchButton;
        private TextView deleteText;

        public ViewHolder(View rootView) {
            super(rootView);
            title = rootView.findViewById(ViewIds.alarm_clock_reminder_item_title);
            content = rootView.findViewById(ViewIds.alarm_clock_reminder_item_content);
            switchButton = rootView.findViewById(ViewIds.alarm_clock_reminder_item_switch);
            deleteText = rootView.findViewById(ViewIds.txt_delete);
        }
    }

    /**
     * The holder's switch is passed to the listener rather than the view argument, together with
     * the full alarm list.
     */
    private void onSwitchChanged(ViewHolder holder, int position, SwitchButton view, boolean isChecked) {
        if (childListener != null) {
            childListener.onChildCheckChanged(holder.switchButton, alarms, position, isChecked);
        }
    }

    private void onDeleteClicked(ViewHolder holder, int position, View v) {
        if (childListener != null) {
            childListener.onChildCheckChanged(holder.deleteText, alarms, position, false);
        }
    }

    /**
     * Hands the listener the whole list plus the index, so it can read or change the tapped alarm
     * directly.
     */
    private void onItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(alarms, position);
        }
    }

    /**
     * Null until setOnItemClickListener is called; row taps are ignored until then.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(List<AlarmClockData> alarms, int position);
    }

    /**
     * Null until set; switch changes and delete taps are both dropped until then.
     */
    private ChildCheckListener childListener;

    public interface ChildCheckListener {
        void onChildCheckChanged(View view, List<AlarmClockData> alarms, int position, boolean isCheck);
    }

    /**
     * Registers the one listener that receives both switch changes and delete taps.
     */
    public void setOnChildItemClickListener(ChildCheckListener listener) {
        this.childListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
