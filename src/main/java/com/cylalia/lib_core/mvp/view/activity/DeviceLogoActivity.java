/*
 * Lists selectable device types and starts a Bluetooth scan when one is picked. On start the
 * presenter is asked to load the logo list. A successful reply replaces the list contents, while
 * the failure and empty callbacks both fall back to a single generic device entry. Picking an
 * entry either requests location permissions and opens the scan screen, or, with Bluetooth off,
 * asks the user to turn it on. The screen closes when the scan screen returns result code 1001.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.BleConnector;
import app.atk.ota.PermissionJumper;
import app.contract.DeviceLogoView;
import app.contract.ShareView2;
import app.presenter.RecordListPresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.LogWriter;

import com.google.gson.Gson;
import com.cylalia.lib_core.adapter.DeviceLogoAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.ServerDeviceLogoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceLogoActivity extends BaseActivity<ShareView2> implements DeviceLogoView, DeviceLogoAdapter.DeviceLogoClickListener {

    private final static String TAG = "DeviceLogoActivity";

    private DeviceLogoAdapter adapter;
    /**
     * Shared with the adapter by reference, so every callback changes this list in place and then
     * notifies the adapter instead of assigning a new list.
     */
    private List<ServerDeviceLogoBean> logos = new ArrayList<>();

    @Override
    protected ShareView2 createPresenter2() {
        return new RecordListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_device_logo;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.scan_device));

        if (null != presenter) {
            presenter.showShareLoading();
        }
    }

    @Override
    protected void setupViews() {
        RecyclerView deviceLogoRV = findViewById(ViewIds.device_logo_recyclerView);
        adapter = new DeviceLogoAdapter(this, logos);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceLogoRV.setLayoutManager(layoutManager);
        deviceLogoRV.setAdapter(adapter);
        //解决滑动不流畅问题
        deviceLogoRV.setNestedScrollingEnabled(false);
    }

    /**
     * Logs a failed request and shows the single default entry.
     */
    @Override
    public void showLogoLoading() {
        LogWriter.logTagged(TAG, "onRequestDeviceLogoFail");
        addDefaultLogo();
    }

    /**
     * Replaces every entry with the server list; the list must not be null, because
     * Collections.unmodifiableList rejects null. The JSON conversion is used only for the log
     * line.
     */
    @Override
    public void showDeviceLogos(List<ServerDeviceLogoBean> list) {
        Gson gson = new Gson();
        LogWriter.logTagged(TAG, "onRequestDeviceLogoSuccess = " + gson.toJson(list));
        logos.clear();
        logos.addAll(Collections.unmodifiableList(list));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLogoLoading() {
        LogWriter.logTagged(TAG, "onRequestDeviceLogoEmpty");
        addDefaultLogo();
    }

    /**
     * Shared by the failure and empty paths: it clears the list and adds one bean whose only field
     * set is the generic device name.
     */
    private void addDefaultLogo() {
        logos.clear();
        ServerDeviceLogoBean logoBean = new ServerDeviceLogoBean();
        logoBean.setName(getString(ResourceIds.string_device));
        logos.add(logoBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick() {
        // startScan is passed to PermissionJumper as a callback rather than called directly, so
        // the scan screen opens only through the permission request.
        if (BleConnector.getInstance().getAdapter().isEnabled()) {
            String[] permissions;
            permissions = new String[2];
            permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
            permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;
            PermissionJumper.getInstance().requestPermissionsWithRationale(
                    this,
                    () -> startScan(),
                    permissions
            );
        } else {
            // For one manufacturer only a short message is shown; on other devices a dialog that
            // cannot be closed by back or an outside touch offers to open the Bluetooth settings.
            if ("KONKA".equalsIgnoreCase(Build.MANUFACTURER)) {
                showMessage(getString(ResourceIds.please_open_bluetooth));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(ResourceIds.string_tip).setMessage(ResourceIds.please_open_bluetooth);
                builder.setPositiveButton(ResourceIds.sure, (dialog, which) -> openBluetoothSettings(dialog, which));
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    private void startScan() {
        Intent intent = new Intent(context, ScanDeviceActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when both the request code and the result code are 1001; any other result
        // leaves this list on screen.
        if (requestCode == 1001 && resultCode == 1001) {
            finish();
        }
    }

    private void openBluetoothSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }
}
