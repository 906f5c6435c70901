/*
 * Builds a permission explanation dialog that lists one row per permission group, each with an
 * icon, a title and a description. Callers add Android permission names with addPermission(),
 * before or after create(), because the adapter is made in the constructor. Each name maps to a
 * group row, and the adapter drops any row whose icon matches one already listed. create()
 * inflates the layout, attaches the list, sets the two-line hint and wires the cancel and confirm
 * buttons to the listener. The dialog is cancelable, and closing it by back press or outside touch
 * calls neither listener method.
 */
package com.cylalia.lib_core.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.UiUtils;

import com.cylalia.lib_core.bean.DataEntity;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog2 {

    private Context context;
    private Display display;
    private Dialog dialog;
    private RelativeLayout bgLayout;
    private TextView titleView;
    private TextView desView;
    private RecyclerView listView;
    /**
     * Created in the constructor so rows can be collected before any view exists.
     */
    private PermissionAdapter adapter;
    private TextView cancelView;
    private TextView posView;

    /**
     * Both buttons call it without a null check, so setListener must run before either button is
     * tapped.
     */
    private PermissionListener listener;

    public PermissionDialog2(Context context) {
        adapter = new PermissionAdapter();
        this.context = context;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.display = display;
    }

    /**
     * Maps a permission name to a group row. The three location permissions share one row, and so
     * do the media and storage permissions, the call-related ones, the SMS ones, the calendar ones
     * and the two Bluetooth ones. A name with no case adds nothing, and a null name throws
     * NullPointerException from the string switch.
     */
    public void addPermission(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                // Each row holds the icon id, then the title, then the description, the order in
                // which the adapter reads them.
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_location,
                        UiUtils.getString(ResourceIds.string_permission_location),
                        UiUtils.getString(ResourceIds.string_permission_location_des)));
                break;
            case Manifest.permission.CAMERA:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_camera,
                        UiUtils.getString(ResourceIds.string_permission_camera),
                        UiUtils.getString(ResourceIds.string_permission_camera_des)));
                break;
            case Manifest.permission.ACTIVITY_RECOGNITION:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_body,
                        UiUtils.getString(ResourceIds.string_permission_body),
                        UiUtils.getString(ResourceIds.string_permission_body_des)));
                break;
            case Manifest.permission.RECORD_AUDIO:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission__mike,
                        UiUtils.getString(ResourceIds.string_permission_audio),
                        UiUtils.getString(ResourceIds.string_permission_audio_des)));
                break;
            // The three media read permissions and the storage write permission all use the
            // write-storage texts.
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_AUDIO:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_file,
                        UiUtils.getString(ResourceIds.string_permission_write_store),
                        UiUtils.getString(ResourceIds.string_permission_write_store_des)));
                break;
            case Manifest.permission.READ_CONTACTS:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_liaison,
                        UiUtils.getString(ResourceIds.string_permission_contacts),
                        UiUtils.getString(ResourceIds.string_permission_contacts_des)));
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case Manifest.permission.CALL_PHONE:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_phone,
                        UiUtils.getString(ResourceIds.string_permission_call),
                        UiUtils.getString(ResourceIds.string_permission_call_des)));
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_SMS:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_sms,
                        UiUtils.getString(ResourceIds.string_permission_sms),
                        UiUtils.getString(ResourceIds.string_permission_sms_des)));
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_calendar,
                        UiUtils.getString(ResourceIds.string_permission_calendar),
                        UiUtils.getString(ResourceIds.string_permission_calendar_des)));
                break;
            // Both Bluetooth permissions use the nearby-devices title.
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_SCAN:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_ble,
                        UiUtils.getString(ResourceIds.string_nearby_devices),
                        UiUtils.getString(ResourceIds.string_permission_ble_des)));
                break;
            case Manifest.permission.READ_PHONE_STATE:
                adapter.addItem(new DataEntity(DrawableIds.ic_permission_phone_state,
                        UiUtils.getString(ResourceIds.string_permission_phone_state),
                        UiUtils.getString(ResourceIds.string_permission_phone_state_des)));
                break;
        }
    }

    public PermissionDialog2 create() {
        // Inflated without a parent; the root layout params are set explicitly further down.
        @SuppressLint("MissingInflatedId") View view = LayoutInflater.from(context).inflate(LayoutIds.view_permission_second_dialog, null);
        bgLayout = view.findViewById(ViewIds.rl_bg);
        titleView = view.findViewById(ViewIds.tv_title);
        desView = view.findViewById(ViewIds.tv_des);
        listView = view.findViewById(ViewIds.rv_list);
        cancelView = view.findViewById(ViewIds.tv_cancel);
        posView = view.findViewById(ViewIds.tv_pos);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        // The two hint strings are joined with a newline into the description.
        desView.setText(UiUtils.getString(ResourceIds.string_permission_hint1) + "\n" + UiUtils.getString(ResourceIds.string_permission_hint2));
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back press and outside touch can close the dialog, and no listener method runs in that
        // case.
        dialog.setCancelable(true);
        // Full display width with wrap-content height, set after the view is attached to the
        // dialog.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), FrameLayout.LayoutParams.WRAP_CONTENT));
        // Neither button dismisses the dialog; the listener must call dismiss() if it should
        // close.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });

        posView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
            }
        });
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public PermissionDialog2 setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface PermissionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Keeps rows in insertion order and rebinds all of them whenever a new row is added.
     */
    private static class PermissionAdapter extends RecyclerView.Adapter<PermissionViewHolder> {

        private List<DataEntity> items;

        PermissionAdapter() {
            this.items = new ArrayList<>();
        }

        /**
         * Adds the row only if no existing row has the same icon id, so adding both fine and
         * coarse location yields one location row. The full rebind that follows also lets the
         * former last row show its divider again.
         */
        public void addItem(DataEntity entity) {
            long sameCount = items.stream().filter(e -> isSameItem(entity, e)).count();
            if (sameCount == 0) {
                items.add(entity);
                notifyDataSetChanged();
            }
        }

        /**
         * Compares icon ids by value after unboxing, so two distinct Integer objects with equal
         * ids count as the same.
         */
        private static boolean isSameItem(DataEntity entity, DataEntity e) {
            return ((int) e.dataArray[0]) == ((int) entity.dataArray[0]);
        }

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_permission_second, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
            DataEntity entity = items.get(position);
            // The casts rely on the element order set in addPermission: an int icon id, then two
            // strings.
            holder.iconView.setImageResource((Integer) entity.dataArray[0]);
            holder.titleView.setText((String) entity.dataArray[1]);
            holder.desView.setText((String) entity.dataArray[2]);
            // Hides the divider under the last row only. The else branch is needed because a
            // recycled holder may still have its divider hidden from an earlier position.
            if (items.size() - 1 == position) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the four child views of a row so that binding does not look them up again.
     */
    static class PermissionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView desView;
        View lineView;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            titleView = itemView.findViewById(ViewIds.tv_title);
            desView = itemView.findViewById(ViewIds.tv_des);
            lineView = itemView.findViewById(ViewIds.v_line);
        }
    }
}
