/*
 * Shows the QR code types the connected watch accepts and pushes the stored QR code data to it.
 * The types come from AppSession's QRCodeSetting into the list shown by SelectQRCodeAdapter. The
 * presenter loads the QR data on create and on every resume into qrCodeList and into the adapter's
 * type-to-remark map. The sync button hands qrCodeList to the QrSyncManager singleton, whose
 * synced flag marks a sync in progress. Completion, failure, the 20-second timeout and onDestroy
 * each clear that flag and reset the manager.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.QrSyncManager;
import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.adapter.SelectQRCodeAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.ext.QRCodeSetting;

import app.contract.EmptyViewSix;
import app.contract.SleepMusicView;

import app.presenter.HomePagePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.util.LogWriter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class SelectQRCodeActivity extends BaseBluetoothDataActivity<EmptyViewSix> implements SleepMusicView, SelectQRCodeAdapter.OnQRCodeClickListener, QrSyncManager.SyncListener {

    private static final String TAG = "SelectQRCodeActivity";
    private SelectQRCodeAdapter adapter;
    /**
     * Shared with the adapter as its row source; filled in initData2 from the QR code setting.
     */
    private List<Integer> selectedTypes = new ArrayList<>();
    private List<QRCodeData> qrCodeList = new ArrayList<>();
    private Button syncButton;

    /**
     * Largest packet size handed to sendPackets; 165 unless the setting supplies a non-zero value.
     */
    private int maxPacketSize = 165;

    private Handler timeoutHandler = new Handler();

    /**
     * Fires 20 s after startSync unless onComplete3 or onFailure removed it; it restores the
     * button and frees QrSyncManager for another attempt.
     */
    private Runnable timeoutTask = () -> {
        QrSyncManager.getInstance().setSynced(false);
        QrSyncManager.getInstance().reset();
        syncButton.setEnabled(true);
        syncButton.setText(getString(ResourceIds.string_contact_sync));
        showMessage(getString(ResourceIds.string_timeout));
    };

    public static void start(Context context) {
        SingletonNavigator.getInstance().openSelectQrCode(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_select_qr_code;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_qr_code));

        QrSyncManager.getInstance().setOnSynDataListener(this);

        QRCodeSetting qrCodeSetting = AppSession.getInstance().getQrCodeSetting();
        LogWriter.logTagged(TAG, "qrCodeSetting = " + ((qrCodeSetting == null) ? "null" : qrCodeSetting.toString()));

        if (qrCodeSetting != null) {

            selectedTypes.addAll(qrCodeSetting.getList());
            adapter.notifyDataSetChanged();

            // A value of 0 from the setting counts as unset: 0 gives 165, while 200 gives 200.
            maxPacketSize = qrCodeSetting.getMaxPacketSize() == 0 ? 165 : qrCodeSetting.getMaxPacketSize();
        }
        presenter.requestQrCodeData(null);
    }

    @Override
    protected void setupViews() {
        syncButton = findViewById(ViewIds.qr_code_cmd_btn);
        syncButton.setOnClickListener(this);
        // Setup RecyclerView
        RecyclerView recyclerView = findViewById(ViewIds.qr_code_recyclerView);

        adapter = new SelectQRCodeAdapter(this, selectedTypes);
        adapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected EmptyViewSix createPresenter2() {
        return new HomePagePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == ViewIds.qr_code_cmd_btn) {
            // The manager's synced flag works as a busy lock, so a second tap during a sync only
            // shows a wait message.
            if (QrSyncManager.getInstance().isSynced()) {
                showMessage(getString(ResourceIds.is_syn_data_wait));
            } else {
                startSync();
            }
        }
    }

    private void startSync() {
        // The timeout is armed before anything is sent, so it also covers a sync that never
        // reports back.
        timeoutHandler.postDelayed(timeoutTask, 20 * 1000);

        syncButton.setEnabled(false);
        syncButton.setText(getString(ResourceIds.is_syn_data));

        QrSyncManager.getInstance().setSynced(true);
        QrSyncManager.getInstance().reset();
        QrSyncManager.getInstance().setQrCodeData(qrCodeList);
        QrSyncManager.getInstance().startSync();

        // With no QR data nothing is sent and success is reported at once, which also removes the
        // timeout.
        if (qrCodeList != null && qrCodeList.size() > 0) {
            QrSyncManager.getInstance().sendPackets(maxPacketSize);
        } else {
            onComplete3();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        QrSyncManager.getInstance().setSynced(false);
        QrSyncManager.getInstance().reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so data changed elsewhere
        // appears here.
        presenter.requestQrCodeData(null);
    }

    @Override
    public void showQrCodeList(List<QRCodeData> qrCodeData) {
        qrCodeList.clear();
        // Copies the elements, so qrCodeList stays separate from the list the presenter passed in.
        qrCodeList.addAll(Collections.unmodifiableList(qrCodeData));

        Map<Integer, String> qrContents = adapter.getQrContents();

        // The adapter's own map is cleared and refilled with one entry per type; a later item with
        // the same type overwrites an earlier one, and a null remark is stored as an empty string.
        qrContents.clear();

        for (QRCodeData qr : qrCodeList) {
            String remark = qr.getRemark();
            qrContents.put(qr.getType(), remark == null ? "" : remark);
        }
        adapter.setQrContents(qrContents);
    }

    @Override
    public void showQRCodeListEmpty() {
        LogWriter.logTagged(TAG, "onResponseQRCodeEmptyData");
        // An empty result clears the data so the next sync takes the nothing-to-send path.
        qrCodeList.clear();
    }

    @Override
    public void onFailure() {
        LogWriter.logTagged(TAG, "onSynQRCodeFail");
        syncButton.setEnabled(true);
        syncButton.setText(getString(ResourceIds.string_contact_sync));
        showMessage(getString(ResourceIds.syn_data_fail));

        QrSyncManager.getInstance().setSynced(false);
        QrSyncManager.getInstance().reset();

        timeoutHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onComplete3() {
        LogWriter.logTagged(TAG, "onSynQRCodeSuccess");
        syncButton.setEnabled(true);
        syncButton.setText(getString(ResourceIds.string_contact_sync));
        showMessage(getString(ResourceIds.syn_data_success));

        QrSyncManager.getInstance().setSynced(false);
        QrSyncManager.getInstance().reset();

        timeoutHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onQRCodeClick(int type, int index) {
        LogWriter.logTagged(TAG, "type: " + type + ",index = " + index);

        // Only the type is passed on; the index is just logged.
        QRCodeDetailActivity.start(this.context, type);
    }

}
