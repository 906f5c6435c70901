/*
 * Pushes watch-face files bundled in the app's assets to the watch over the watch helper's packet
 * protocol. A confirmed grid click makes startUpgrade read the whole asset, split it into 200-byte
 * packets and announce the total size. Each "receive_dial_upgrade_start_response" or
 * "receive_dial_send_data_response" event sends the next packet and advances the progress. After
 * the last packet, or on a connection failure, resetUpgradeState clears the counters and dismisses
 * the progress dialog. packetIndex, lastPacketLength, sentBytes and totalBytes are shared between
 * the send calls and the event handler.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.contract.EmptyViewFour;
import app.contract.EmptyViewThree;
import app.device.WatchBleManager;
import app.presenter.GenericPresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.LogWriter;
import app.util.MathUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.Decoration.DialDecoration;
import com.cylalia.lib_core.adapter.DialAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dial.DialData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DialUpgradeActivity extends BaseBluetoothDataActivity<EmptyViewThree> implements EmptyViewFour, DialAdapter.DialItemClickListener {
    private static final String TAG = DialUpgradeActivity.class.getSimpleName();
    private DialAdapter adapter;
    private List<DialData> dialList = new ArrayList();
    private AlertDialog progressDialog;
    private List<byte[]> packets = new ArrayList();
    /**
     * packetIndex counts from 0, and the protocol sends it as index + 1.
     */
    private int packetIndex;
    /**
     * Holds the length of the packet that is in flight. It is added to sentBytes only once the
     * watch acknowledges that packet.
     */
    private int lastPacketLength;
    private int totalBytes;
    private int sentBytes;

    private void onUpgradeConfirmed(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        startUpgrade(position);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void resetUpgradeState() {
        // Clearing every counter and dropping the dialog allows the next startUpgrade, which does
        // nothing while progressDialog is set.
        this.packets.clear();
        this.packetIndex = 0;
        this.lastPacketLength = 0;
        this.sentBytes = 0;
        this.totalBytes = 0;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    private void sendNextPacket() {
        LogWriter.logTaggedSimple(TAG, "mDialPacketIndex = " + this.packetIndex + " ; fileSize = " + this.packets.size());
        // Each packet goes out with its 1-based number, the packet count, a checksum of its bytes
        // and its length. The next packet waits for the watch's acknowledgement event.
        if (this.packetIndex < this.packets.size()) {
            byte[] packetData = this.packets.get(this.packetIndex);
            this.lastPacketLength = packetData.length;
            int checksum = MathUtils.checksum(packetData, 0);
            WatchBleManager.getInstance().getWatchHelper().sendDialPacket(this.packetIndex + 1, this.packets.size(), checksum, this.lastPacketLength, packetData);
            return;
        }
        resetUpgradeState();
        showMessage(getString(ResourceIds.string_dial_push_success));
    }

    private void startUpgrade(int position) {
        // While a dialog from a running push exists, further start requests are ignored.
        if (this.progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(ResourceIds.string_dial_upgrade_tip);
            builder.setMessage(getString(ResourceIds.string_dial_upgrade_progress_message, 0));
            builder.setCancelable(false);
            this.progressDialog = builder.create();
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            DialData dialData = this.dialList.get(position);
            try {
                InputStream inputStream = this.context.getAssets().open(dialData.getFilePath());
                // available() is taken as the asset's full size, and the file is read into a
                // single buffer of that size.
                int size = inputStream.available();
                byte[] packet = new byte[size];
                inputStream.read(packet);
                // This adds to totalBytes, which resetUpgradeState leaves at 0, so it equals this
                // file's size.
                this.totalBytes += size;
                // split the file into 200-byte packets, the last one holding the remainder
                int packetCount = (this.totalBytes / 200) + (this.totalBytes % 200 == 0 ? 0 : 1);
                for (int i = 0; i < packetCount; i++) {
                    // For example, 450 bytes give 3 packets of 200, 200 and 50 bytes. A file of
                    // exactly 400 bytes gives 2 full packets.
                    int packetLength = (i != packetCount + (-1) || this.totalBytes % 200 == 0) ? 200 : this.totalBytes % 200;
                    byte[] packetData = new byte[packetLength];
                    System.arraycopy(packet, i * 200, packetData, 0, packetLength);
                    this.packets.add(packetData);
                }
                this.packetIndex = 0;
                // The first packet is not sent here. It goes out when the watch answers with the
                // start-response event.
                WatchBleManager.getInstance().getWatchHelper().startDialUpgrade(1, 1, this.totalBytes);
            } catch (IOException e) {
                e.printStackTrace();
                resetUpgradeState();
            }
        }
    }

    public static void launch(Context context) {
        SingletonNavigator.getInstance().openDialUpgrade(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_upgrade;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.dial_push));
        this.adapter.notifyItemChanged(this.dialList.size());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.dial_upgrade_recyclerView);
        this.adapter = new DialAdapter(this, this.dialList, ImmersionBar.getStatusBarHeight(this));
        this.adapter.setOnChildItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DialDecoration(this));
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onConnectFail() {
        super.onConnectFail();
        resetUpgradeState();
        showMessage(getString(ResourceIds.string_dial_push_fail));
    }

    @Override
    protected EmptyViewThree createPresenter2() {
        return new GenericPresenter(this);
    }

    @Override
    public void onItemClick(List<DialData> dialData, final int position, View view) {
        // Connect state 2 is required before the confirm dialog is offered. In any other state the
        // user is asked to connect first.
        if (WatchBleManager.getInstance().getConnectState() == 2) {
            if (position <= this.dialList.size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(ResourceIds.string_dial_upgrade_tip);
                builder.setMessage(ResourceIds.string_dial_upgrade_message);
                builder.setPositiveButton(ResourceIds.sure, (dialogInterface, i) -> onUpgradeConfirmed(position, dialogInterface, i));
                builder.setNegativeButton(ResourceIds.cancel, (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                builder.create().show();
                return;
            }
            return;
        }
        showMessage(getString(ResourceIds.please_connect_device_first));
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        if (event.getName().equals("receive_dial_upgrade_start_response")) {
            sendNextPacket();
        } else if (event.getName().equals("receive_dial_send_data_response")) {
            // The acknowledged packet's length is added to sentBytes before the index moves on.
            // For example, after 400 of 450 bytes, the percent is (400 / 450) × 100 = 88.9, which
            // is shown as 88.
            this.sentBytes += this.lastPacketLength;
            this.packetIndex++;
            if (this.progressDialog != null) {
                int percent = (int) ((this.sentBytes * 1.0f) / this.totalBytes * 100.0f);
                this.progressDialog.setMessage(getString(ResourceIds.string_dial_upgrade_progress_message, Integer.valueOf(percent)));
            }
            sendNextPacket();
        }
    }
}
