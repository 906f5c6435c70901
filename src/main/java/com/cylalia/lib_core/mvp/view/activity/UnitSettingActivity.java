/*
 * Lets the user pick metric or imperial units and Celsius or Fahrenheit, stored in the "metric"
 * and "temperature" preferences, which default to true. The choice shows as which icon of each
 * pair is visible, and initData2 sets those icons from the preferences. Clicking an option that is
 * not selected flips its pair and saves the preference. If a watch is connected, it also sends the
 * units using the path chosen by getWatchMode. It then posts "receive_change_metric", and
 * onMessageEvent reruns initData2 when it receives that event.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.atk.ota.PedometerCommands;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.WatchCommands;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.base.BaseActivity;

import app.base.Presenter;

import app.band.ApiClient;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import app.protocol.settings.StatusFlagsPacket;

import app.util.PrefsUtil;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.EventBus;

public class UnitSettingActivity extends BaseActivity {

    public static void start (Context context) {
        SingletonNavigator.getInstance().openUnitSetting(context);
    }

    /**
     * Exactly one icon of each pair is visible. Their visibility is the selection state that
     * onClickView checks and that builds the mode-2 message.
     */
    private ImageView metricIcon, imperialIcon, celsiusIcon, fahrenheitIcon;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_unit_setting;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        this.setTitle2(this.getString(ResourceIds.string_unit_setting));

        // The Boolean is unboxed in the if, with true as the default when nothing is stored.
        Boolean metric = (Boolean) PrefsUtil.getPref(context, "metric", true);
        if (metric) {
            metricIcon.setVisibility(View.VISIBLE);
            imperialIcon.setVisibility(View.GONE);
        } else {
            metricIcon.setVisibility(View.GONE);
            imperialIcon.setVisibility(View.VISIBLE);
        }

        Boolean ovoCelsius = (Boolean) PrefsUtil.getPref(context, "temperature", true);
        if (ovoCelsius) {
            celsiusIcon.setVisibility(View.VISIBLE);
            fahrenheitIcon.setVisibility(View.GONE);
        } else {
            celsiusIcon.setVisibility(View.GONE);
            fahrenheitIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupViews() {
        metricIcon = findViewById(ViewIds.unit_setting_metric_iv);
        imperialIcon = findViewById(ViewIds.unit_setting_imperial_iv);
        celsiusIcon = findViewById(ViewIds.unit_setting_celsius_iv);
        fahrenheitIcon = findViewById(ViewIds.unit_setting_fahrenheit_iv);

        findViewById(ViewIds.unit_setting_metric_layout).setOnClickListener(this);
        findViewById(ViewIds.unit_setting_imperial_layout).setOnClickListener(this);
        findViewById(ViewIds.unit_setting_celsius_layout).setOnClickListener(this);
        findViewById(ViewIds.unit_setting_fahrenheit_layout).setOnClickListener(this);

        // In watch mode 6 the temperature rows are hidden, so only distance units can be changed.
        if (6 == WatchBleManager.getInstance().getWatchMode()) {
            findViewById(ViewIds.unit_setting_celsius_layout).setVisibility(View.GONE);
            findViewById(ViewIds.unit_setting_fahrenheit_layout).setVisibility(View.GONE);
        }
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        int viewId = view.getId();
        // A click on the option already selected does nothing: no preference write, no sync and no
        // event.
        if (ViewIds.unit_setting_metric_layout == viewId) {
            if (metricIcon.getVisibility() == View.GONE) { // 不是选中状态，则切换为选中
                metricIcon.setVisibility(View.VISIBLE);
                imperialIcon.setVisibility(View.GONE);

                // The preference is written before the sync calls, so anything they read from
                // preferences already sees the new value.
                PrefsUtil.putPref(context, "metric", true);
                // Units are sent only while connected. Otherwise only the preference changes and
                // the event is still posted.
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // Mode 2 sends "<distance>,<temperature>", where 0 means metric or Celsius
                        // and 1 means imperial or Fahrenheit. Choosing metric while Fahrenheit is
                        // shown sends "0,1".
                        PedometerCommands.getInstance().setPhoneMessage("0,"+(celsiusIcon.getVisibility() == View.VISIBLE?"0":"1"));
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        // Modes 1, 3 and 7 go through the watch helper; mode 8 through the GATT
                        // helper; modes 9 and 10 through the ack manager. Each is passed this
                        // activity.
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9
                            || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        // Mode 6 sends true for metric; the imperial branch sends false.
                        WatchCommands.getInstance().sendUnits(true);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        // Mode 4 writes flag 3 as false for metric and true for imperial. The
                        // observer does not act on completion or errors.
                        StatusFlagsPacket packet = new StatusFlagsPacket();
                        packet.setFlag(3, false);
                        ApiClient.getInstance().send(packet).subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
                // Posted whether or not a watch was connected, so listeners refresh in both cases.
                EventBus.getDefault().post(new EventMessage("receive_change_metric"));
            }
        } else if (ViewIds.unit_setting_imperial_layout == viewId) {

            // Mirrors the metric branch with the distance choice inverted.
            if (imperialIcon.getVisibility() == View.GONE) {
                metricIcon.setVisibility(View.GONE);
                imperialIcon.setVisibility(View.VISIBLE);

                PrefsUtil.putPref(context, "metric", false);
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // Imperial puts "1" first, so with Celsius shown this sends "1,0".
                        PedometerCommands.getInstance().setPhoneMessage("1,"+(celsiusIcon.getVisibility() == View.VISIBLE?"0":"1"));
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9
                            || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        WatchCommands.getInstance().sendUnits(false);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        StatusFlagsPacket packet = new StatusFlagsPacket();
                        packet.setFlag(3, true);
                        ApiClient.getInstance().send(packet).subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
                EventBus.getDefault().post(new EventMessage("receive_change_metric"));

            }
        } else if (ViewIds.unit_setting_celsius_layout == viewId) {
            // The temperature branches have no mode-6 case; setupViews hides these rows in that
            // mode.
            if (celsiusIcon.getVisibility() == View.GONE) {
                celsiusIcon.setVisibility(View.VISIBLE);
                fahrenheitIcon.setVisibility(View.GONE);

                PrefsUtil.putPref(context, "temperature", true);
                // 发送温度制式
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // The distance part comes from metricIcon's visibility and the temperature
                        // part is fixed at 0 for Celsius. Metric units send "0,0".
                        PedometerCommands.getInstance().setPhoneMessage((metricIcon.getVisibility() == View.VISIBLE?"0":"1")+",0");
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9
                            || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        StatusFlagsPacket packet = new StatusFlagsPacket();
                        // Mode 4 uses flag 4 for temperature: false for Celsius and true for
                        // Fahrenheit.
                        packet.setFlag(4, false);
                        ApiClient.getInstance().send(packet).subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
                EventBus.getDefault().post(new EventMessage("receive_change_metric"));
            }
        } else if (ViewIds.unit_setting_fahrenheit_layout == viewId) {
            if (fahrenheitIcon.getVisibility() == View.GONE) {
                celsiusIcon.setVisibility(View.GONE);
                fahrenheitIcon.setVisibility(View.VISIBLE);

                PrefsUtil.putPref(context, "temperature", false);
                // 发送温度制式
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // Fahrenheit fixes the second part at 1, so imperial units send "1,1".
                        PedometerCommands.getInstance().setPhoneMessage((metricIcon.getVisibility() == View.VISIBLE?"0":"1")+",1");
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9
                            || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        StatusFlagsPacket packet = new StatusFlagsPacket();
                        packet.setFlag(4, true);
                        ApiClient.getInstance().send(packet).subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
                EventBus.getDefault().post(new EventMessage("receive_change_metric"));
            }
        }
    }

    /**
     * Runs the base handling first, then on "receive_change_metric" reruns initData2 with null.
     * That resets the title and both icon pairs from the stored preferences.
     */
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        String name = event.getName();
        if ("receive_change_metric".equals(name)) {
            this.initData2(null);
        }

    }
}
