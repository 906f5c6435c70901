/*
 * Lists apps with icon, name and an on/off switch image, and lets the user toggle whether each
 * app's notifications are enabled. A tap flips the checked flag on the bean, redraws the switch
 * and sends the new state to NotificationAppManager by package name, so the bean and the manager
 * are updated together from this adapter.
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

import app.atk.ota.NotificationAppManager;

import com.cylalia.lib_core.bean.notification.NotificationPackBean;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private Context context;
    private List<NotificationPackBean> packs;

    public NotificationListAdapter(Context context,List<NotificationPackBean> packs) {
        this.context = context;
        this.packs = packs;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appNameView;
        private ImageView switchView;
        private ImageView iconView;
        private View dividerView;

        public ViewHolder(View view) {
            super(view);
            appNameView = view.findViewById(ViewIds.notification_app_name);
            switchView = view.findViewById(ViewIds.notification_app_switchButton);
            iconView = view.findViewById(ViewIds.notification_app_icon);
            dividerView = view.findViewById(ViewIds.ic_line);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final NotificationPackBean bean = packs.get(position);
        holder.iconView.setImageDrawable(bean.getIcon());
        // The image is set from the bean on every bind, so a recycled row shows the correct state
        // after scrolling back.
        holder.switchView.setImageResource(bean.isChecked() ? DrawableIds.ic_switch_on : DrawableIds.ic_switch_off);
        holder.switchView.setOnClickListener(view -> toggleSwitch(bean, holder, view));
        holder.appNameView.setText(bean.getAppName());
        // Hides the divider only under the final row by comparing the holder's adapter position
        // with count minus one; with 5 apps, only the row at index 4 has no divider.
        holder.dividerView.setVisibility(holder.getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the state from the bean, not from the image. Example: checked true becomes false, the
     * image switches to off, and the manager receives false for that package name.
     */
    private static void toggleSwitch(NotificationPackBean bean, ViewHolder holder, View view) {
        boolean enabled = bean.isChecked();
        bean.setChecked(!enabled);
        holder.switchView.setImageResource(enabled ? DrawableIds.ic_switch_off : DrawableIds.ic_switch_on);
        NotificationAppManager.getInstance().setAppEnabled(bean.getPackageName(), !enabled);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return packs == null ? 0 : packs.size();
    }
}
