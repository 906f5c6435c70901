/*
 * Lets the user pick a body weight on a ruler and save it as a new weight record. initData2 sets
 * the unit label from the "metric" preference and asks WeightPresenter to load weights.
 * showWeights then sets the ruler range, starts it at the latest record or the session's weight,
 * and listens for scrolling to keep the weight field and the label current. The save button builds
 * a Weight from that field and passes it to presenter.addWeight. Both upload callbacks write the
 * value into the session's user info, store it as JSON in preferences and close the screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.widgets.RulerView;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;

import app.presenter.WeightPresenter;

import java.util.Date;
import java.util.List;

import app.atk.ota.AppSession;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightInputActivity extends BaseBluetoothDataActivity<WeightPlanView>
        implements WeightPlanListView {
    private static final String logTag = WeightInputActivity.class.getName();
    private TextView weightValueText;
    private TextView weightUnitText;
    private RulerView rulerView;
    private Button saveButton;

    /**
     * Weight in kilograms. Ruler values are divided by ten and, when not metric, converted from
     * pounds before being stored here.
     */
    private float weight;
    boolean metric = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightInputActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showPlanList(List<WeightPlan> plans) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight_input;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_weight_add));
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        if (metric) {
            weightUnitText.setText(ResourceIds.app_weight_unit);
        } else {
            weightUnitText.setText(ResourceIds.app_weight_unit2);
        }
        presenter.loadWeights();
    }

    @Override
    protected WeightPlanView createPresenter2() {
        return new WeightPresenter(this);
    }

    @Override
    protected void setupViews() {
        weightValueText = findViewById(ViewIds.tv_weight_value);
        weightUnitText = findViewById(ViewIds.tv_weight_unit);
        rulerView = findViewById(ViewIds.rv_weight);
        saveButton = findViewById(ViewIds.btn_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void showWeightPlanEmpty() {

    }

    @Override
    public void onUploadWeightPlanSuccess() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightPlanSuccess");
    }

    @Override
    public void onUploadWeightSuccess() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightSuccess");
        // The value is written into the session's user info and persisted as JSON under
        // USER_INFO_KEY before the message is shown and the screen finishes.
        ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        serverUserInfo.setWeight(weight);
        PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
        showMessage(getString(ResourceIds.save_success));
        finish();
    }

    @Override
    public void onUploadWeightFail() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightFail");
        ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        // This path makes the same local update, shows the same message and closes the screen,
        // exactly as the success path does.
        serverUserInfo.setWeight(weight);
        PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
        showMessage(getString(ResourceIds.save_success));
        finish();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showWeights(List<Weight> weights) {
        // The ruler works in tenths of the displayed unit. 50 to 3000 covers 5.0 to 300.0 in
        // metric mode, and 110 to 6600 covers 11.0 to 660.0 otherwise.
        if (metric) {
            rulerView.setMinValue(50);
            rulerView.setMaxValue(3000);
        } else {
            rulerView.setMinValue(110);
            rulerView.setMaxValue(6600);
        }
        // The last element of the list gives the starting value. With no records, the session's
        // stored weight is used instead.
        if (weights != null && weights.size() > 0) {
            Weight weight = weights.get(weights.size() - 1);
            this.weight = weight.getWeight();
            if (metric) {
                // The cast truncates, so 72.5 becomes 725 and 72.46 becomes 724.
                rulerView.setCurrentValue((int) (this.weight * 10));
            } else {
                // In imperial mode the kilogram value is converted, rounded to one decimal, then
                // scaled by ten.
                rulerView.setCurrentValue((int) (UiUtils.roundToOneDecimal(UiUtils.kgToPounds(this.weight)) * 10));
            }
        } else {
            this.weight = AppSession.getInstance().getWeight();
            if (metric) {
                rulerView.setCurrentValue((int) (this.weight * 10));
            } else {
                rulerView.setCurrentValue((int) (UiUtils.roundToOneDecimal(UiUtils.kgToPounds(this.weight)) * 10));
            }
        }
        if (metric) {
            // Here weight is the float field, because the local Weight declared in the branch
            // above is out of scope.
            weightValueText.setText(weight + "");
        } else {
            weightValueText.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight)) + "");
        }
        rulerView.setScrollingListener(new RulerView.ScrollingListener() {
            @Override
            public void onValueChanged(RulerView rulerView, Object oldValue, Object newValue) {
                if (metric) {
                    // newValue arrives as a String holding the ruler's integer position. In metric
                    // mode 725 gives 72.5 kg; in imperial mode the pound value is converted to
                    // kilograms and rounded to one decimal.
                    weight = Integer.parseInt((String) newValue) / 10f;
                } else {
                    weight = UiUtils.roundToOneDecimal(UiUtils.poundsToKg(Integer.parseInt((String) newValue) / 10f));
                }
                // The label shows the ruler value in the ruler's own unit, without conversion.
                weightValueText.setText(Integer.parseInt((String) newValue) / 10f + "");
            }

            @Override
            public void onScrollStart(RulerView rulerView) {

            }

            @Override
            public void onScrollStop(RulerView rulerView) {

            }
        });
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.btn_save) {
            Weight weight = new Weight();
            // The record carries the session uid, today's date string, a timestamp in seconds and
            // the kilogram value taken from the ruler.
            weight.setMid(AppSession.getInstance().getUid());
            weight.setDateTimes(DateUtils.formatAsDate(new Date()));
            weight.setTimestamp(DateUtils.currentMillisShanghai() / 1000);
            weight.setWeight(this.weight);
            presenter.addWeight(weight);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlanRemoved() {

    }

    @Override
    public void onUploadWeightPlanFail() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightPlanFail");
    }

    @Override
    public void hidePlanLoading() {
        hideLoading();
    }
}
