/*
 * Lists the app's permission groups in a RecyclerView and lets the user grant each one from its
 * row. loadPermissionItems builds one DataEntity per group and hands the list to the shared
 * adapter. Each entity holds an icon, a title, a description, the runtime permissions to request
 * and whether all of them are granted. setupViews attaches that same adapter along with a click
 * listener that acts by row position. Rows 0 and 1 open PermissionSettingActivity, row 2 opens the
 * overlay settings screen, and every later row requests its permissions through PermissionJumper.
 * openOverlaySettings uses request code 1012, and onActivityResult matches that code to re-check
 * the overlay row at index 2.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;
import app.base.Presenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.OverlayPermissionUtils;
import app.util.UiUtils;

import cn.jzvd.Jzvd;

import com.cylalia.lib_core.adapter.PermissionManageAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.DataEntity;

import java.util.ArrayList;
import java.util.List;

public class PermissionManageActivity extends BaseActivity   {
    private String TAG=PermissionManageActivity.class.getSimpleName();
    /**
     * Created together with the activity, so initData2 and setupViews fill and attach this one
     * instance whichever of them runs first.
     */
    private PermissionManageAdapter adapter = new PermissionManageAdapter();

    /**
     * Opening is delegated to SingletonNavigator.openPermissionManage, and no extras are passed.
     */
    public static void start(Context context) {
         SingletonNavigator.getInstance().openPermissionManage(context);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_permission_manage ;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_permission));
        // Grant states are read only here. After that, only a successful request or the overlay
        // result updates a row, so permissions changed on the app details page while this screen
        // is open are not shown.
        loadPermissionItems();
    }
    /**
     * Returns true only if every permission in the array is granted, stopping at the first one
     * that is not; an empty array yields true. Example: coarse location granted and fine location
     * denied gives false for the location row.
     */
    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void loadPermissionItems() {
        List<DataEntity> list = new ArrayList<>();
        String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        String[] cameraPermissions = {"android.permission.CAMERA"};
        String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
        String[] calendarPermissions = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
        String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // The SDK level decides which permission names each group asks for and whether the
        // Bluetooth and activity-recognition rows exist at all.
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 33 the single storage write permission is replaced by the three per-media read
        // permissions. The file row then counts as granted only when images, video and audio are
        // all allowed.
        if (sdkInt >= 33) {
            storagePermissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO"};
        }
        String[] callPermissions = {"android.permission.READ_CALL_LOG"};
        // From API 26 the call row also asks to answer phone calls, and both must be granted
        // before the row shows as granted.
        if (sdkInt >= 26) {
            callPermissions = new String[]{"android.permission.READ_CALL_LOG", "android.permission.ANSWER_PHONE_CALLS"};
        }
        String[] smsPermissions = {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"};
        String[] contactsPermissions = {"android.permission.READ_CONTACTS"};
        String[] phoneStatePermissions = {"android.permission.READ_PHONE_STATE"};
        // The first two rows carry no permission array and a fixed false flag. Their clicks are
        // routed by position to PermissionSettingActivity, so inserting or reordering rows shifts
        // the switch cases.
        list.add(new DataEntity(Integer.valueOf(DrawableIds.purview_battery_icon), getString(ResourceIds.app_battery_optimization),
                getString(ResourceIds.app_battery_des), null, Boolean.FALSE));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.purview_lock_icon), getString(ResourceIds.app_locking),
                getString(ResourceIds.app_locking_des), null, Boolean.FALSE));
        // The window-popup row must stay at index 2, because the click switch and onActivityResult
        // both address it by that position. Its flag comes from the overlay check rather than
        // runtime permissions, and its array is null.
        list.add(new DataEntity(Integer.valueOf(DrawableIds.prerogative_icon2), getString(ResourceIds.window_popup),
                getString(ResourceIds.window_popup_des), null, Boolean.valueOf(OverlayPermissionUtils.canDrawOverlays(this))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_location), UiUtils.getString(ResourceIds.string_permission_location),
                UiUtils.getString(ResourceIds.string_permission_location_des), locationPermissions, Boolean.valueOf(hasAllPermissions(locationPermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_camera), UiUtils.getString(ResourceIds.string_permission_camera),
                UiUtils.getString(ResourceIds.string_permission_camera_des), cameraPermissions, Boolean.valueOf(hasAllPermissions(cameraPermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission__mike), UiUtils.getString(ResourceIds.string_permission_audio),
                UiUtils.getString(ResourceIds.string_permission_audio_des), audioPermissions, Boolean.valueOf(hasAllPermissions(audioPermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_calendar), UiUtils.getString(ResourceIds.string_permission_calendar),
                UiUtils.getString(ResourceIds.string_permission_calendar_des), calendarPermissions, Boolean.valueOf(hasAllPermissions(calendarPermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_file), UiUtils.getString(ResourceIds.string_permission_write_store),
                UiUtils.getString(ResourceIds.string_permission_write_store_des), storagePermissions, Boolean.valueOf(hasAllPermissions(storagePermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_phone), UiUtils.getString(ResourceIds.string_permission_call),
                UiUtils.getString(ResourceIds.string_permission_call_des), callPermissions, Boolean.valueOf(hasAllPermissions(callPermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_sms), UiUtils.getString(ResourceIds.string_permission_sms),
                UiUtils.getString(ResourceIds.string_permission_sms_des), smsPermissions, Boolean.valueOf(hasAllPermissions(smsPermissions))));
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_liaison), UiUtils.getString(ResourceIds.string_permission_contacts),
                UiUtils.getString(ResourceIds.string_permission_contacts_des), contactsPermissions, Boolean.valueOf(hasAllPermissions(contactsPermissions))));
        // Optional rows change the list length: 14 rows on API 31 and above, 13 on API 29 and 30,
        // and 12 below 29. The phone-state row is always last.
        if (sdkInt >= 31) {
            String[] blePermissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
            list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_ble), UiUtils.getString(ResourceIds.string_nearby_devices),
                    UiUtils.getString(ResourceIds.string_permission_ble_des), blePermissions, Boolean.valueOf(hasAllPermissions(blePermissions))));
        }
        if (sdkInt >= 29) {
            String[] bodyPermissions = {"android.permission.ACTIVITY_RECOGNITION"};
            list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_body), UiUtils.getString(ResourceIds.string_permission_body),
                    UiUtils.getString(ResourceIds.string_permission_body_des), bodyPermissions, Boolean.valueOf(hasAllPermissions(bodyPermissions))));
        }
        list.add(new DataEntity(Integer.valueOf(DrawableIds.ic_permission_phone_state),
                UiUtils.getString(ResourceIds.string_permission_phone_state), UiUtils.getString(ResourceIds.string_permission_phone_state_des), phoneStatePermissions,
                Boolean.valueOf(hasAllPermissions(phoneStatePermissions))));
        // The complete list is handed over at once; onActivityResult later reads rows back through
        // adapter.getItems().
        adapter.setData(list);
    }

    @Override
    protected void setupViews() {
        RecyclerView rv = findViewById(ViewIds.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // 直接注入点击回调，业务逻辑写在 Activity 中
        adapter.setListener(new PermissionManageAdapter.OnPermissionClickListener() {
            // The position passed in selects the action, so behaviour follows row order rather
            // than the entity's content.
            @Override
            public void onItemClick( DataEntity entity, int position) {
                // dataArray[3] holds the requested permissions, dataArray[4] the granted flag
                switch (position){
                    case 0:
                        PermissionSettingActivity.start(context);
                        break;
                    case 1:
                        PermissionSettingActivity.start(context);
                        break;
                    case 2:
                        // The cast unboxes the stored flag. When overlay drawing is already
                        // allowed the click does nothing; otherwise the updated flag arrives
                        // through onActivityResult.
                        if (!(boolean) entity.dataArray[4])
                            openOverlaySettings();
                        break;
                    default:
                        // Every row from index 3 on is built with a non-null array, so this check
                        // only matters for rows whose permissions are null.
                        String[] permissions =(String[]) entity.dataArray[3];
                        if (permissions!=null)
                        {
                            // Only the success callback touches the row: the entity's flag is set
                            // in place and just that position is redrawn. A denied request leaves
                            // the row as it was.
                            PermissionJumper.getInstance().requestPermissionsWithRationale(PermissionManageActivity.this,
                                    new PermissionJumper.PermissionCallback() {
                                        @Override
                                        public void onSuccess() {
                                            entity.dataArray[4] = true;
                                            adapter.notifyItemChanged(position);
                                        }
                                    }, permissions);

                        }
                        break;
                }
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openOverlaySettings() {
        // The package URI opens the overlay screen for this app only, and request code 1012 is
        // what onActivityResult matches to re-check row 2.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1012);
    }

    /**
     * Opens this app's system details page. Any exception from startActivity, such as no activity
     * handling the intent, is caught and only printed.
     */
    private static void openAppDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onBrandClick() {


    }

    /**
     * Dispatches clicks by view id to the brand handler, the battery request, the overlay screen
     * or the app details page; onBrandClick has an empty body, so the brand view does nothing
     * here.
     */
    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.rl_brand) {
            onBrandClick();
        } else if (id == ViewIds.btn_set) {
            openBatteryOptimizationSettings();
        } else if (id == ViewIds.btn_set2) {
            openOverlaySettings();
        } else if (id == ViewIds.btn_set3) {
            openAppDetailsSettings(this);
        }
    }

    /**
     * Asks the system to exempt this package from battery optimisation. Exceptions are printed and
     * otherwise ignored, and no row is updated afterwards.
     */
    void openBatteryOptimizationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; the overlay state is queried again instead, so the row
        // ends up correct whether the user changed the setting or just backed out.
        if (requestCode == 1012) {
            List<DataEntity> items = adapter.getItems();
            // Index 2 is the window-popup row as built in loadPermissionItems; moving that row
            // would write the flag into the wrong entity.
            items.get(2).dataArray[4]= OverlayPermissionUtils.canDrawOverlays(this);
            adapter.notifyItemChanged(2);
        }
    }

    @Override
    public void onBackPressed() {
        // While Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

}
