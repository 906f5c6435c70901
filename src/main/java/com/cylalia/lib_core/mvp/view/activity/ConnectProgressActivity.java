/*
 * Shows the progress of pairing one Bluetooth device and lets the user retry or finish. start()
 * packs the device name and the BluetoothDevice from a ConnectInfo into the launch intent,
 * handleIntent() reads them back, and initData2() begins connecting through the shared
 * WatchBleManager when a device arrived. The outcome comes in as named EventMessages in
 * onMessageEvent(), which switch the screen to success or failure. The state field ties those
 * screens to what the single action button does.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.atk.ota.EventMessage;

import com.cylalia.lib_core.base.BaseActivity;

import app.contract.ProfileView;

import app.presenter.ReportPresenter;

import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.PrefsUtil;

import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import com.cylalia.lib_core.R;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import app.protocol.ble.ConnectInfo;

import app.protocol.ble.AtkL1Packet;

import app.ble.listener.DataCallback;

public class ConnectProgressActivity extends BaseActivity<ReportPresenter> implements ProfileView, DataCallback {

    private TextView valueText;
    private ImageView statusImage;
    private TextView titleText;
    private TextView descText;
    private Button actionButton;

    /**
     * Screen phase read by onClick: 0 before any attempt, 1 while pairing (set by startConnect), 2
     * after success, 3 after failure.
     */
    private int state = 0;
    private String TAG = ConnectProgressActivity.class.getSimpleName();

    private String deviceName;

    /**
     * Null when the activity was started without a ConnectInfo, and then initData2 starts no
     * connection.
     */
    private BluetoothDevice device;



    /**
     * The connection callbacks from WatchBleManager only log; the visible result is driven by the
     * bind events handled in onMessageEvent.
     */
    @Override
    public void onConnecting(BluetoothDevice device) {
        LogWriter.logTagged(TAG,("onConnecting"));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_connect_progress;
    }

    @Override
    public void onPacketReceived(AtkL1Packet packet) {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_connect_device));
        // device and deviceName come from handleIntent, and the views must already be found by
        // setupViews because startConnect writes to them.
        if(device!=null) {
            LogWriter.logTaggedSimple(TAG, "device = " + device.toString());
            valueText.setText(deviceName);
            startConnect();
        }
        // Registered even when no device was passed, and removed again in onDestroy so the manager
        // does not keep calling a finished activity.
        WatchBleManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchBleManager.getInstance().removeListener(this);
    }


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            deviceName = intent.getStringExtra("name");
            device = intent.getParcelableExtra("device");
        }
    }

    @Override
    protected void setupViews() {
        valueText = findViewById(ViewIds.tv_value);
        statusImage = findViewById(ViewIds.iv_status);
        titleText = findViewById(ViewIds.tv_scan_title);
        descText = findViewById(ViewIds.tv_scan_des);

        actionButton = (Button) findViewById(ViewIds.btn_opt);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onDisconnecting(BluetoothDevice device) {
        LogWriter.logTagged(TAG,("onDisConnecting"));
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        LogWriter.logTagged(TAG,("onDisConnect"));
    }

    @Override
    public void onAlexaPacket(AtkL1Packet packet) {

    }

    @Override
    public void onTextChunk(String macAddressPid, String code) {
    }

    @Override
    public void onDataReceived(byte[] data) {

    }

    @Override
    protected ReportPresenter createPresenter2() {
        return new ReportPresenter(this);
    }


    @Override
    public void onConnected(BluetoothDevice device) {
        LogWriter.logTagged(TAG,("onConnectSuccess"));
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        LogWriter.logTagged(TAG,("onDeviceReady"));
    }

    /**
     * Extras are added only for a non-null connectInfo; the activity is started for a result so
     * the caller receives the 1001 code sent after a successful pairing.
     */
    public static void start(Activity activity, String name, ConnectInfo connectInfo, int requestCode) {
        Intent intent = new Intent(activity, ConnectProgressActivity.class);
        if (connectInfo != null) {
            intent.putExtra("name", name);
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("device", connectInfo.getDevice());
            intent.putExtras(mBundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Shared by the first attempt and every retry: switches to the animated progress screen, hides
     * the button so it cannot be pressed mid-pairing, stores the name under the deviceName
     * preference, then asks WatchBleManager to connect.
     */
    private void startConnect() {

        state = 1;
        GlideImageLoader.getInstance(context).loadGifResource(R.raw.connect_progress,statusImage);
        titleText.setText(ResourceIds.app_pairing);
        descText.setText(ResourceIds.app_pair_des);
        actionButton.setText(ResourceIds.app_pairing);
        actionButton.setVisibility(View.INVISIBLE);


        PrefsUtil.putPref(context, "deviceName", deviceName);
        WatchBleManager.getInstance().connectDevice(device);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Example: after a failure state is 3, so a press falls to the last branch and runs
        // startConnect again as a retry.
        if (v.getId() == ViewIds.btn_opt) {
            if (state == 0) {
                startConnect();
            } else if (state == 1) {
                // Pairing in progress, nothing to do
            } else if (state == 2) {
                // Returns the launching intent, which still holds the name and device extras, with
                // result code 1001.
                setResult(1001, getIntent());
                finish();
            } else {
                startConnect();
            }
        }
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        // bind_fail and response_connect_fail both lead to the same failure screen; other event
        // names are ignored.
        switch (event.getName()) {
            case "bind_success":
                LogWriter.logTaggedSimple(TAG, "BIND_SUCCESS");
                showSuccess();
                break;
            case "bind_fail":
            case "response_connect_fail":
                LogWriter.logTaggedSimple(TAG, "BIND_FAIL");
                showFail();
                break;
            default:
                break;
        }
    }

    private void showFail() {
        // State 3 makes the now visible retry button call startConnect again.
        state = 3;
        statusImage.setImageResource(DrawableIds.add_equipment_connect_fail);
        titleText.setText(ResourceIds.app_pair_fail);
        descText.setText(ResourceIds.app_pair_fail_des);
        actionButton.setText(ResourceIds.app_re_try);
        actionButton.setVisibility(View.VISIBLE);
    }

    private void showSuccess() {

        state = 2;
        statusImage.setImageResource(DrawableIds.add_equipment_chart);
        titleText.setText(ResourceIds.app_pair_success);
        // The success description is a format string filled with the app name.
        descText.setText(getString(ResourceIds.app_pair_success_des, getString(ResourceIds.app_name)));
        actionButton.setText(ResourceIds.app_complete);
        actionButton.setVisibility(View.VISIBLE);
    }
}
