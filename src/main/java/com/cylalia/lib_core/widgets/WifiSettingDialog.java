/*
 * Shows a dialog where the user picks a Wi-Fi network and types its password, then hands both to
 * an OnWifiConfirmListener. build inflates the views and calls loadWifiList, which prefills the
 * network name from the current connection or the first scan result, plus any password stored as
 * JSON in preferences. Showing the dialog registers scanReceiver, which merges each scan-results
 * broadcast into the adapter's list; dismissing it unregisters the receiver and cancels the rescan
 * loop that startScan runs on a main-thread Handler. Picking a list entry fills its name and saved
 * password. build must run before show, dismiss or getDialog.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalia.lib_core.adapter.WifiListAdapter;
import com.cylalia.lib_core.bean.Pair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.util.ConnectivityUtils;
import app.util.PrefsUtil;

public class WifiSettingDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private RelativeLayout bgLayout;
    private TextView titleView;
    private TextView hintView;
    private AppCompatEditText wifiNameEdit;
    private AppCompatImageView switchIcon;
    private AppCompatImageView showHideIcon;
    private AppCompatEditText passwordEdit;
    private AppCompatButton confirmButton;
    /**
     * Used without a null check in the confirm handler, so setOnConfirmListener must be called
     * before the user can press confirm.
     */
    private OnWifiConfirmListener callback;

    private RecyclerView wifiListView;
    private WifiListAdapter wifiAdapter;

    private Gson gson;
    /**
     * Bound to the main looper, so the rescan loop runs on the UI thread; the code clears every
     * pending post on it with removeCallbacksAndMessages(null), which assumes that only the rescan
     * loop posts here.
     */
    private Handler handler;
    /**
     * When true the field uses the password input variation and hides the text (see
     * updatePasswordVisibility); it is reset to true on every show.
     */
    private boolean passwordVisible;

    public interface OnWifiConfirmListener {
        void onConfirm(String wifiName, String password);
    }

    public WifiSettingDialog(Context context) {
        this.gson = new Gson();
        this.handler = new Handler(Looper.getMainLooper());
        this.wifiAdapter = new WifiListAdapter();
        this.passwordVisible = true;
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
    }

    /**
     * Does nothing while Wi-Fi is off; otherwise it reveals the list and runs a short series of
     * scans whose results arrive through scanReceiver, not from this method.
     */
    private void startScan(View v) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) return;

        wifiListView.setVisibility(View.VISIBLE);
        // Cancels any loop that is still pending, so tapping the switch again restarts the series
        // instead of running two series at once.
        handler.removeCallbacksAndMessages(null);
        // 分段扫描
        final int[] counter = {0};
        handler.post(new Runnable() {
            @Override
            public void run() {
                wifiManager.startScan();
            // The counter grows as 2n+1, going 0, 1, 3, 7, so the scan runs immediately, again
            // after 5 s and again after 10 s, and then the loop stops because 7 exceeds 6.
            counter[0] += counter[0] + 1;
            if (counter[0] <= 6) {
                    handler.postDelayed(this, 5000);
                }
            }
        });
    }

    private void togglePasswordVisible(View v) {
        passwordVisible = !passwordVisible;
        updatePasswordVisibility();
    }

    /**
     * Called when a list entry is picked: it stops rescanning, copies the SSID into the name
     * field, fills the stored password for that SSID if there is one, and hides the list.
     */
    private void fillSavedPassword(ScanResult data, int position) {
        handler.removeCallbacksAndMessages(null);
        wifiNameEdit.setText(data.SSID);

        String jsonStr = (String) PrefsUtil.getPrefInFile(context, PrefsUtil.WIFI_PREFS_NAME,
                PrefsUtil.WIFI_LIST_KEY, "");
        Type objectType =
                new TypeToken<List<Pair<String, String>>>() {}.getType();
        List<Pair<String, String>> dataList =
                gson.fromJson(jsonStr, objectType);
        // A null parse result, for example when nothing has been stored, becomes an empty list, so
        // the lookup loop simply finds no match.
        if (dataList == null) dataList = new ArrayList<>();

        boolean addNew = true;
        for (Pair<String, String> pair : dataList) {
            // The first stored pair whose key equals the SSID wins, and the cursor moves to the
            // end of the filled password.
            if (pair.getFirst().equals(data.SSID)) {
                addNew = false;
                passwordEdit.setText(pair.getSecond());
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            }
        }
        if (addNew) {
            // Clears the password field so that a password typed for the previous network is not
            // paired with the new name.
            passwordEdit.setText("");
        }
        wifiListView.setVisibility(View.GONE);
    }

    private void registerScanReceiver(DialogInterface di) {
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on every show and unregistered in the dismiss listener; scan results arrive
        // here rather than from startScan.
        context.registerReceiver(scanReceiver, intentFilter);

        // Each show starts with the list hidden and the password masked, whatever state the
        // previous session left behind.
        wifiListView.setVisibility(View.GONE);
        passwordVisible = true;
        updatePasswordVisibility();
    }

    private void unregisterScanReceiver(DialogInterface di) {
        wifiListView.setVisibility(View.GONE);
        // Stops the rescan loop so it does not keep scanning after the dialog is closed.
        handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(scanReceiver);
    }

    /**
     * Merges each batch of results into the adapter's current list: within the batch it keeps the
     * first result per SSID and drops empty SSIDs, then appends only SSIDs not already listed. For
     * example, a list of [A, B] and a batch of [B, C, C, ""] gives [A, B, C]. It only appends, so
     * entries already listed keep their place and their earlier ScanResult.
     */
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                List<ScanResult> wifiList = wifiAdapter.getScanResults();

                if (wifiList == null) wifiList = new ArrayList<>();

                // 去重
                Set<String> uniqueWifiNames = new HashSet<>();
                List<ScanResult> dedupResults = new ArrayList<>();
                for (ScanResult result : scanResults) {
                    if (!uniqueWifiNames.contains(result.SSID) && !result.SSID.isEmpty()) {
                        uniqueWifiNames.add(result.SSID);
                        dedupResults.add(result);
                    }
                }
                for (ScanResult result : dedupResults) {
                    boolean contained = false;
                    for (ScanResult item : wifiList) {
                        if (item.SSID.equals(result.SSID)) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        wifiList.add(result);
                    }
                }
                // Pushes the merged list back to the adapter, which then displays the result.
                wifiAdapter.setDatas(wifiList);
            }
        }
    };

    /**
     * Keeps the icon and the input type in step with passwordVisible; true shows the hide icon
     * with the masked variation, and false shows the display icon with the visible variation.
     */
    private void updatePasswordVisibility() {
        showHideIcon.setImageResource(
                passwordVisible ? DrawableIds.hide : DrawableIds.display);
        passwordEdit.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Moves the cursor to the end after the input type changes, so typing continues at the end
        // of the text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @SuppressLint("MissingInflatedId")
    public WifiSettingDialog build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_wifi_set, null);
        
        // 获取控件引用
        bgLayout = (RelativeLayout) view.findViewById(ViewIds.rl_bg);
        titleView = (TextView) view.findViewById(ViewIds.tv_title);
        hintView = (TextView) view.findViewById(ViewIds.tv_hint);
        wifiNameEdit = (AppCompatEditText) view.findViewById(ViewIds.tv_wifi_name);
        switchIcon = (AppCompatImageView) view.findViewById(ViewIds.iv_switch);
        showHideIcon = (AppCompatImageView) view.findViewById(ViewIds.iv_show_hide);
        passwordEdit = (AppCompatEditText) view.findViewById(ViewIds.et_wifi_name);
        confirmButton = (AppCompatButton) view.findViewById(ViewIds.btn_confirm);
        wifiListView = (RecyclerView) view.findViewById(ViewIds.rv_wifi_list);

        // 初始化WiFi列表
        wifiListView.setLayoutManager(new LinearLayoutManager(context));
        wifiListView.setAdapter(wifiAdapter);
        // The text watcher is only added further down, so a password prefilled here does not go
        // through the watcher; loadWifiList enables the button itself.
        loadWifiList();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // 设置布局参数
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() * 1,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // 设置密码输入监听
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled whenever the raw text is non-empty; a password of only spaces
                // enables it, yet it reaches the callback as an empty string after trim.
                confirmButton.setEnabled(s.length() > 0);
            }
        });

        // 设置按钮点击事件
        switchIcon.setOnClickListener(v -> startScan(v));
        showHideIcon.setOnClickListener(v -> togglePasswordVisible(v));
        // The position argument is passed along, but fillSavedPassword works from the ScanResult
        // alone.
        wifiAdapter.setListener((data, position) -> fillSavedPassword(data, position));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString().trim();
                String wifiName = wifiNameEdit.getText().toString().trim();
                // Both values are trimmed before the callback, and dismiss afterwards fires the
                // dismiss listener, which unregisters the receiver.
                callback.onConfirm(wifiName, password);
                dismiss();
            }
        });

        // Tying registration to show and dismiss gives each show exactly one matching unregister.
        dialog.setOnShowListener(di -> registerScanReceiver(di));
        dialog.setOnDismissListener(di -> unregisterScanReceiver(di));

        return this;
    }

    /**
     * Also public, so it can be called again after build; by then the text watcher is attached and
     * updates the confirm button whenever the password text changes.
     */
    public void loadWifiList() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) return;

        // startScan is asynchronous, so the getScanResults call below returns the results the
        // system already holds from an earlier scan; the new results arrive only through
        // scanReceiver while the dialog is shown.
        wifiManager.startScan();
            
        List<ScanResult> scanResults = wifiManager.getScanResults();
        Set<String> uniqueWifiNames = new HashSet<>();
        List<ScanResult> dedupResults = new ArrayList<>();
            
        for (ScanResult result : scanResults) {
            if (!uniqueWifiNames.contains(result.SSID) && !result.SSID.isEmpty()) {
                uniqueWifiNames.add(result.SSID);
                dedupResults.add(result);
            }
        }
        
        wifiAdapter.setDatas(dedupResults);

        String defaultSsid = "";

        if (ConnectivityUtils.isWifiConnected(context)) {
            // Removes the quote marks around the SSID, so "\"Home\"" becomes Home.
            defaultSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
            // A blank name, or one containing "unknown", is treated as unreadable: the field is
            // left empty and editable so that the user can type a name.
            if (defaultSsid.isEmpty() || defaultSsid.contains("unknown")) {
                wifiNameEdit.setText("");
                wifiNameEdit.setEnabled(true);
                defaultSsid = "";
            } else {
                wifiNameEdit.setText(defaultSsid);
                // When a known name is filled in, the field is locked, so the user can change it
                // only by picking another network from the list.
                wifiNameEdit.setEnabled(false);
            }
        } else if (dedupResults.size() > 0) {
            defaultSsid = dedupResults.get(0).SSID;
            if (defaultSsid.isEmpty() || defaultSsid.contains("unknown")) {
                wifiNameEdit.setText("");
                wifiNameEdit.setEnabled(true);
                defaultSsid = "";
            } else {
                wifiNameEdit.setText(defaultSsid);
                wifiNameEdit.setEnabled(false);
            }
        } else {
            wifiNameEdit.setText("");
            wifiNameEdit.setEnabled(true);
        }

            String jsonStr = (String) PrefsUtil.getPrefInFile(context, PrefsUtil.WIFI_PREFS_NAME,
                    PrefsUtil.WIFI_LIST_KEY, "");
            Type objectType =
                    new TypeToken<List<Pair<String, String>>>() {
                    }.getType();
            List<Pair<String, String>> dataList =
                    gson.fromJson(jsonStr, objectType);
            if (dataList == null) dataList = new ArrayList<>();

        // Looks up a stored password for the chosen SSID; the first matching pair fills the
        // password field and ends the loop.
        for (Pair<String, String> pair : dataList) {
                if (pair.getFirst().equals(defaultSsid)) {
                    passwordEdit.setText(pair.getSecond());
                    // Enables confirm directly, because during build the text watcher that would
                    // normally do this is not yet attached.
                    if (pair.getSecond().length() > 0) {
                        confirmButton.setEnabled(true);
                    }
                    break;
                }
            }
        }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public WifiSettingDialog setOnConfirmListener(OnWifiConfirmListener callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
