/*
 * Lets the user pick distance units (metric or imperial) and temperature units (Celsius or
 * Fahrenheit), saves each choice in preferences under "metric" and "temperature", and, while a
 * watch is connected, pushes the change to it along a path chosen by the watch mode. The
 * visibility of the four check-mark images is the screen's selection state: initData2 sets it from
 * preferences, and onClickView both reads it and flips it. Each change posts a
 * "receive_change_metric" event, and onMessageEvent answers it by running initData2 again to
 * redraw from preferences. Back hands off to the activity stack instead of returning a screen, and
 * Next moves on to user info.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.band.ApiClient;

import app.base.ActivityStack;
import app.base.Presenter;

import com.cylalia.lib_core.base.BaseActivity;

import app.device.WatchBleManager;

import app.atk.ota.EventMessage;
import app.atk.ota.PedometerCommands;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.WatchCommands;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import app.protocol.settings.StatusFlagsPacket;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

public class UnitSettingActivity2 extends BaseActivity {

    /**
     * Check marks for the four options. A mark is VISIBLE when its option is the current choice
     * and GONE otherwise, and the click handler tests for GONE to decide whether a tap changes
     * anything.
     */
    private ImageView ivMetric;
    private ImageView ivImperial;
    private ImageView ivCelsius;
    private ImageView ivFahrenheit;
    private TextView tvNext;

    /**
     * Opens this screen through the shared navigator instead of building an Intent here.
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openUnitSetting2(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_unit_setting2;
    }

    @Override
    protected Presenter createPresenter2() {
        // No presenter is used, so the screen works with preferences and the BLE manager directly.
        return null;
    }

    @Override
    protected void setupViews() {
        ivMetric = (ImageView) findViewById(ViewIds.unit_setting_metric_iv);
        ivImperial = (ImageView) findViewById(ViewIds.unit_setting_imperial_iv);
        ivCelsius = (ImageView) findViewById(ViewIds.unit_setting_celsius_iv);
        ivFahrenheit = (ImageView) findViewById(ViewIds.unit_setting_fahrenheit_iv);
        tvNext = (TextView) findViewById(ViewIds.tv_next);

        // The rows, not the images, are the tap targets, so onClickView compares click ids against
        // the row ids and the Next id.
        findViewById(ViewIds.unit_setting_metric_layout).setOnClickListener(this);
        findViewById(ViewIds.unit_setting_imperial_layout).setOnClickListener(this);
        findViewById(ViewIds.unit_setting_celsius_layout).setOnClickListener(this);
        findViewById(ViewIds.unit_setting_fahrenheit_layout).setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // watch type 6 gets no temperature unit options
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        // Only the rows are hidden here, and initData2 still sets the temperature marks from
        // preferences.
        if (6 == watchMode) {
            findViewById(ViewIds.unit_setting_celsius_layout).setVisibility(View.GONE);
            findViewById(ViewIds.unit_setting_fahrenheit_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_unit_setting));

        // Both preferences default to TRUE, so with nothing stored the screen shows metric and
        // Celsius. Each pair of images is set opposite, which keeps one mark visible per group.
        boolean isMetric = (Boolean) PrefsUtil.getPref(context, "metric", Boolean.TRUE);
        if (isMetric) {
            ivMetric.setVisibility(View.VISIBLE);
            ivImperial.setVisibility(View.GONE);
        } else {
            ivMetric.setVisibility(View.GONE);
            ivImperial.setVisibility(View.VISIBLE);
        }

        boolean isCelsius = (Boolean) PrefsUtil.getPref(context, "temperature", Boolean.TRUE);
        if (isCelsius) {
            ivCelsius.setVisibility(View.VISIBLE);
            ivFahrenheit.setVisibility(View.GONE);
        } else {
            ivCelsius.setVisibility(View.GONE);
            ivFahrenheit.setVisibility(View.VISIBLE);
        }

        // With the back button hidden and onBackPressed overridden, Next is the way forward. This
        // method runs again on every change event, so the title and button setup are repeated each
        // time.
        backButton.setVisibility(View.GONE);
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        if (v.getId() == ViewIds.unit_setting_metric_layout) {
            // Acts only if metric is not already selected. A repeat tap therefore writes no
            // preference, sends nothing to the watch and posts no event.
            if (ivMetric.getVisibility() == View.GONE) {
                ivMetric.setVisibility(View.VISIBLE);
                ivImperial.setVisibility(View.GONE);
                // The preference is saved before any watch sync and is saved even when no watch is
                // connected.
                PrefsUtil.putPref(context, "metric", Boolean.TRUE);
                // Watch sync happens only while connected. When disconnected, the choice is still
                // saved and the event still posted.
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    // A connected watch whose mode matches none of these branches gets nothing
                    // sent.
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // Mode 2 gets the text "distance,temperature", with 0 for metric or
                        // Celsius and 1 for imperial or Fahrenheit, and the other field is read
                        // from the marks. For example, choosing metric while Fahrenheit is shown
                        // sends "0,1".
                        PedometerCommands.getInstance().setPhoneMessage("0," + (ivCelsius.getVisibility() == View.VISIBLE ? "0" : "1"));
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        // Modes 1, 3 and 7 share the watch helper; 8 uses the GATT helper and 9
                        // and 10 the ack manager.
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        // The helper calls for modes 1, 3, 7, 8, 9 and 10 pass only the activity
                        // and no unit value, while modes 2, 4 and 6 pass the new value directly.
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        // Mode 6 gets a boolean, true for metric here and false in the imperial
                        // branch.
                        WatchCommands.getInstance().sendUnits(true);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        // Mode 4 sends a status-flags packet with flag 3 false for metric, and
                        // true in the imperial branch. The temperature branches use flag 4 the
                        // same way.
                        StatusFlagsPacket watchFacePacket = new StatusFlagsPacket();
                        watchFacePacket.setFlag(3, false);
                        // The observer's callbacks are empty, so the result of the send is not
                        // acted on and the screen stays on the new choice either way.
                        ApiClient.getInstance().send(watchFacePacket).subscribe(new CompletableObserver() {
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

                // Posted whether or not anything was sent. onMessageEvent redraws from preferences
                // in answer to it, so the preference write above must come before this post.
                EventBus.getDefault().post(new EventMessage("receive_change_metric"));
            }
        } else if (v.getId() == ViewIds.unit_setting_imperial_layout) {
            // Mirrors the metric branch with the values flipped: the preference is FALSE, the mode
            // 2 first field is "1", mode 6 gets false, and mode 4 sets flag 3 to true.
            if (ivImperial.getVisibility() == View.GONE) {
                ivMetric.setVisibility(View.GONE);
                ivImperial.setVisibility(View.VISIBLE);
                PrefsUtil.putPref(context, "metric", Boolean.FALSE);
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // For example, choosing imperial while Celsius is shown sends "1,0".
                        PedometerCommands.getInstance().setPhoneMessage("1," + (ivCelsius.getVisibility() == View.VISIBLE ? "0" : "1"));
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        WatchCommands.getInstance().sendUnits(false);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        StatusFlagsPacket watchFacePacket = new StatusFlagsPacket();
                        watchFacePacket.setFlag(3, true);
                        ApiClient.getInstance().send(watchFacePacket).subscribe(new CompletableObserver() {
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
        } else if (v.getId() == ViewIds.unit_setting_celsius_layout) {
            // Same pattern for Celsius: mode 2 keeps the distance field from the metric mark and
            // sets the second field to 0, and mode 4 clears flag 4. There is no mode 6 branch, and
            // setupViews hides these rows on that mode.
            if (ivCelsius.getVisibility() == View.GONE) {
                ivCelsius.setVisibility(View.VISIBLE);
                ivFahrenheit.setVisibility(View.GONE);
                PrefsUtil.putPref(context, "temperature", Boolean.TRUE);
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        PedometerCommands.getInstance().setPhoneMessage((ivMetric.getVisibility() == View.VISIBLE ? "0" : "1") + ",0");
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        StatusFlagsPacket watchFacePacket = new StatusFlagsPacket();
                        watchFacePacket.setFlag(4, false);
                        ApiClient.getInstance().send(watchFacePacket).subscribe(new CompletableObserver() {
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
                // Same redraw trigger as the distance branches, so both groups are re-read from
                // preferences after any change.
                EventBus.getDefault().post(new EventMessage("receive_change_metric"));
            }
        } else if (v.getId() == ViewIds.unit_setting_fahrenheit_layout) {
            // Fahrenheit branch: the preference is FALSE, the mode 2 second field is "1", and mode
            // 4 sets flag 4 to true.
            if (ivFahrenheit.getVisibility() == View.GONE) {
                ivCelsius.setVisibility(View.GONE);
                ivFahrenheit.setVisibility(View.VISIBLE);
                PrefsUtil.putPref(context, "temperature", Boolean.FALSE);
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        // For example, with imperial shown, choosing Fahrenheit sends "1,1".
                        PedometerCommands.getInstance().setPhoneMessage((ivMetric.getVisibility() == View.VISIBLE ? "0" : "1") + ",1");
                    } else if (WatchBleManager.getInstance().getWatchMode() == 1
                            || WatchBleManager.getInstance().getWatchMode() == 3
                            || WatchBleManager.getInstance().getWatchMode() == 7) {
                        WatchBleManager.getInstance().getWatchHelper().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().syncUnitSettings(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().syncUnits(UnitSettingActivity2.this);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        StatusFlagsPacket watchFacePacket = new StatusFlagsPacket();
                        watchFacePacket.setFlag(4, true);
                        ApiClient.getInstance().send(watchFacePacket).subscribe(new CompletableObserver() {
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
        } else if (v.getId() == ViewIds.tv_next) {
            // Finishes this screen before starting the next, so it is not left on the back stack.
            // The value 0x3f3 is passed unchanged to SetUserInfoActivity.start.
            finish();
            SetUserInfoActivity.start(this, 0x3f3);
        }
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        // Only this event name triggers a redraw. Passing null works because initData2 never reads
        // its bundle.
        if ("receive_change_metric".equals(event.getName())) {
            initData2(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never just closes this screen and instead calls
        // ActivityStack's finishAllSafely.
        ActivityStack.getInstance().finishAllSafely();
    }
}
