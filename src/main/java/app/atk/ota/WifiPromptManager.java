/*
 * Shows one of two dialogs depending on whether Wi-Fi is enabled: a Wi-Fi picker whose confirm
 * saves the SSID and password to a stored list and sends them to the watch, or a tip dialog that
 * opens the system Wi-Fi settings. Both dialogs are built once, kept in fields and reused by later
 * calls, and their listeners keep the context of the call that built them. Before showing either
 * dialog, the other one is dismissed, and the chosen one is dismissed and shown again, so only it
 * remains visible.
 */
package app.atk.ota;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalia.lib_core.widgets.TipDialogBuilder;
import com.cylalia.lib_core.widgets.WifiSettingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.device.WatchBleManager;
import app.util.ConnectivityUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

public class WifiPromptManager {
    private Gson gson = new Gson();
    private static volatile WifiPromptManager instance = null;
    public static WifiPromptManager getInstance() {
        if (instance == null) {
            synchronized (WifiPromptManager.class) {
                if (instance == null) {
                    instance = new WifiPromptManager();
                }
            }
        }
        return instance;
    }

    private WifiPromptManager() {
    }

    private WifiSettingDialog wifiDialog;
    private TipDialogBuilder tipDialog;

    /**
     * Drops both dialogs so the next showWifiPrompt builds new ones bound to the context it is
     * given.
     */
    public void clear() {
        wifiDialog = null;
        tipDialog = null;
    }

    public void showWifiPrompt(Context context) {
        LogWriter.logTaggedSimple("hq", "wifi enable = " + ConnectivityUtils.isWifiEnabled(context));
        if (ConnectivityUtils.isWifiEnabled(context)) {
            // Built and wired only on first use; later calls just reload the network list of the
            // existing dialog.
            if (wifiDialog == null) {
                wifiDialog = new WifiSettingDialog(context);
                wifiDialog.build()
                        .setOnConfirmListener(new WifiSettingDialog.OnWifiConfirmListener() {
                            @Override
                            public void onConfirm(String ssid, String psw) {
                                // Confirm acts only while the watch mode is 10; in any other mode
                                // the entry is neither saved nor sent.
                                if (WatchBleManager.getInstance().getWatchMode() == 10) {

                                    //存入历史记录
                                    String modelStr = (String) PrefsUtil.getPrefInFile(context, PrefsUtil.WIFI_PREFS_NAME, PrefsUtil.WIFI_LIST_KEY, "");
                                    // The history is stored as JSON of (SSID, password) pairs in a
                                    // separate prefs file; Gson returns null for the empty
                                    // default, which becomes an empty list.
                                    Type type = new TypeToken<List<com.cylalia.lib_core.bean.Pair<String, String>>>() {
                                    }.getType();
                                    List<com.cylalia.lib_core.bean.Pair<String, String>> savedDay = gson.fromJson(modelStr, type);
                                    if (savedDay == null) {
                                        savedDay = new ArrayList<>();
                                    }

                                    //检查是否包含
                                    boolean isContains = false;
                                    // A matching SSID gets the new password; the loop doesn't
                                    // stop, so every duplicate entry is updated, and only an
                                    // unmatched SSID is appended.
                                    for (com.cylalia.lib_core.bean.Pair<String, String> one : savedDay) {
                                        if (one.getFirst().equals(ssid)) {
                                            one.setSecond(psw);
                                            isContains = true;
                                        }
                                    }

                                    if (!isContains) {
                                        savedDay.add(new com.cylalia.lib_core.bean.Pair(ssid, psw));
                                    }

                                    String datastr = gson.toJson(savedDay);
                                    PrefsUtil.putPrefInFile(context, PrefsUtil.WIFI_PREFS_NAME, PrefsUtil.WIFI_LIST_KEY, datastr);

                                    // Sent only after the history has been saved, so the stored
                                    // list already holds this network.
                                    WatchBleManager.getInstance().getAckManager().sendWifiConfig(ssid, psw);
                                }
                            }
                        });
            } else {
                wifiDialog.loadWifiList();
            }


            // The tip dialog is closed first so it can't remain on top of the Wi-Fi picker.
            if (tipDialog != null && tipDialog.getDialog().isShowing()) {
                tipDialog.dismiss();
            }

            LogWriter.logTaggedSimple("hq", "show wifi dialog" + wifiDialog.getDialog().isShowing());

            // A dialog that is already showing is dismissed and then shown again rather than being
            // left as it was.
            if (wifiDialog.getDialog().isShowing()) {
                wifiDialog.dismiss();
            }

            wifiDialog.show();
        } else {
            if (tipDialog == null) {
                // Built once; confirm opens the system Wi-Fi settings and dismisses the dialog,
                // and cancel only dismisses it.
                tipDialog = new TipDialogBuilder(context)
                        .build()
                        .setTitle(context.getString(app.resources2.ResourceIds.app_zh_network))
                        .setDescText(context.getString(app.resources2.ResourceIds.app_wifi_des2))
                        .setCancelText(context.getString(app.resources2.ResourceIds.app_close))
                        .setPosText(context.getString(app.resources2.ResourceIds.app_to_set2));
                tipDialog.setListener(new TipDialogBuilder.Listener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                    }
                });
            }

            // The Wi-Fi picker is closed so only the tip remains while Wi-Fi is disabled.
            if (wifiDialog != null && wifiDialog.getDialog().isShowing()) {
                wifiDialog.dismiss();
            }

            LogWriter.logTaggedSimple("hq", "show tip dialog" + tipDialog.getDialog().isShowing());

            if (tipDialog.getDialog().isShowing()) {
                tipDialog.dismiss();
            }

            tipDialog.show();
        }
    }
}
