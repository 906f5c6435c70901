/*
 * Shows the total distance for one sport mode and launches either a workout or its history screen.
 * The mode comes from the fragment arguments set in newInstance, and initData reads it again on
 * every resume. initData then labels the screen and passes sport type codes to the presenter,
 * while showSportDetailList sums whatever list it receives. Saved-record events, detail callbacks
 * and metric changes all go through applySportType, which repeats the presenter call only when the
 * record's type belongs to this mode. A start tap may overwrite sportMode with indoor or outdoor
 * running, and it opens the countdown screen only after a tip dialog or permission requests.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.atk.ota.EventMessage;
import app.atk.ota.PermissionJumper;

import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.mvp.view.activity.SportCountdownActivity;
import com.cylalia.lib_core.mvp.view.activity.SportHistoryActivity2;
import com.cylalia.lib_core.widgets.IndoorDialogBuilder;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import app.presenter.PlanListPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.util.PrefsUtil;
import app.util.MathUtils;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

/**
 * 运动记录总览
 */

public class SportAllDataFragment extends BaseBluetoothDataFragment<SettingsView> implements SportDetailView {

    private String tag = "SportAllDataFragment";
    private TextView totalDataText;
    private TextView unitText;
    private TextView descText;
    private ImageView startImage;
    private ImageView historyImage;
    private RadioGroup runModeGroup;

    //默认运动模式
    private int sportMode = 0;
    /**
     * The last sport type seen from showSportDetail or a save event, starting at 1.
     * onMetricChanged passes it back into applySportType.
     */
    private int sportType = 1;
    /**
     * Built the first time an indoor start is tapped and reused for every later tap.
     */
    private IndoorDialogBuilder tipDialog;

    public static SportAllDataFragment newInstance(int sportMode) {

        SportAllDataFragment fragment = new SportAllDataFragment();
        Bundle bundle = new Bundle();
        // Stored under "type"; initData reads it back with 0 as the default, so a missing argument
        // behaves like mode 0.
        bundle.putInt("type", sportMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onSportLoaded() {

    }

    @Override
    public void onMetricChanged() {

        super.onMetricChanged();
        // initData first re-reads the metric preference so the unit label changes, then
        // applySportType repeats the presenter call for the last known type.
        initData();
        applySportType(sportType);
    }

    @Override
    public void showSportDetail(SportDetailData sportDetailData) {
        super.showSportDetail(sportDetailData);
        this.sportType = sportDetailData.getSportType();
        applySportType(sportDetailData.getSportType());
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {

        totalDataText = (TextView) rootView.findViewById(ViewIds.sport_all_data);
        unitText = (TextView) rootView.findViewById(ViewIds.sport_all_data_unit);
        descText = (TextView) rootView.findViewById(ViewIds.sport_all_data_des);
        historyImage = (ImageView) rootView.findViewById(ViewIds.iv_all_data_right);
        runModeGroup = (RadioGroup) rootView.findViewById(ViewIds.rg_run);
        startImage = (ImageView) rootView.findViewById(ViewIds.sport_all_data_start);
        // Both the start image and the history image route clicks to this fragment, where
        // onViewClicked tells them apart by view id.
        rootView.findViewById(ViewIds.sport_all_data_start).setOnClickListener(this);
        rootView.findViewById(ViewIds.iv_all_data_right).setOnClickListener(this);
    }

    @Override
    protected SettingsView createPresenter() {
        return new PlanListPresenter(this);
    }

    @Override
    public void showSportList(List<SportDetailData> sportDetailDataList) {

    }

    @Override
    public void onViewClicked(View view) {

        super.onViewClicked(view);
        if (view.getId() == ViewIds.sport_all_data_start) {
            // Modes 0, 1 and 2 are the running modes, and the radio group decides between them:
            // outdoor sets 2 and anything else sets 1. The new value stays in sportMode until the
            // next initData call, which happens on resume, restores it from the arguments.
            if (sportMode == 0 || sportMode == 1 || sportMode == 2) {
                if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {
                    sportMode = 2;
                } else {
                    sportMode = 1;
                }
            }

            // Indoor running shows a tip first. Its confirm button asks only for activity
            // recognition on Android 10 and later, and skips location entirely.
            if (sportMode == 1) {
                if (tipDialog == null) {
                    tipDialog = new IndoorDialogBuilder(getActivity()).build();
                    tipDialog.setPositiveButton(getString(ResourceIds.app_i_get), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(), () -> startCountdown(), new String[]{Manifest.permission.ACTIVITY_RECOGNITION});
                            } else {
                                startCountdown();
                            }
                        }

                        private void startCountdown() {

                            // 1000 and the empty string are passed unchanged to the countdown
                            // screen, the same as in requestPermissionsAndStart.
                            SportCountdownActivity.start(context, sportMode, 1000, "");
                        }
                    });
                }
                tipDialog.show();
            } else {
                requestPermissionsAndStart();
            }

        } else if (view.getId() == ViewIds.iv_all_data_right) {

            // Maps the mode to the history screen's type code: 0 gives 2, 3 gives 1, 5 gives 11, 4
            // gives 4, and any other value gives 0. That includes 1 or 2 if a start tap changed
            // sportMode and no resume has happened since.
            int intoSportType = 2;
            if (sportMode != 0) {
                if (sportMode == 3) {
                    intoSportType = 1;
                } else if (sportMode == 5) {
                    intoSportType = 11;
                } else if (sportMode == 4) {
                    intoSportType = 4;
                } else {
                    intoSportType = 0;
                }
            }
            SportHistoryActivity2.start(context, intoSportType);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(ColorRes.color_write)
                .statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void initData() {

        Boolean metric = (Boolean) PrefsUtil.getPref(context, "metric", true);
        // The metric preference defaults to true when unset.
        unitText.setText(getString(metric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportMode = bundle.getInt("type", 0);
            switch (sportMode) {
                case 0:
                    // Only mode 0 shows the indoor/outdoor choice and passes both codes 2 and 3.
                    // The other modes use INVISIBLE, which keeps the group's layout space.
                    runModeGroup.setVisibility(View.VISIBLE);
                    startImage.setImageResource(DrawableIds.motion_run_button);
                    descText.setText(getString(ResourceIds.app_total_run));
                    presenter.showToggleStates(new int[]{2, 3});
                    break;
                case 3:
                    runModeGroup.setVisibility(View.INVISIBLE);
                    startImage.setImageResource(DrawableIds.motion_walk_button);
                    descText.setText(getString(ResourceIds.app_total_walk));
                    // Each single-type mode passes the same code that applySportType later accepts
                    // for it: walk 3 uses 1, climb 4 uses 4, and cycling 5 uses 11.
                    presenter.showSettingValue(1);
                    break;
                case 4:
                    runModeGroup.setVisibility(View.INVISIBLE);
                    startImage.setImageResource(DrawableIds.motion_climb_high_button);
                    descText.setText(getString(ResourceIds.app_total_climb));
                    presenter.showSettingValue(4);
                    break;
                case 5:
                    runModeGroup.setVisibility(View.INVISIBLE);
                    startImage.setImageResource(DrawableIds.motion_cycling_button);
                    descText.setText(getString(ResourceIds.app_total_ridding));
                    presenter.showSettingValue(11);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sport_all_data;
    }

    @Override
    public void showAppConfig(AppConfigData appConfigData) {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onMessageEvent(EventMessage eventMessage) {

        super.onMessageEvent(eventMessage);
        // Only save events whose payload is a SportDetailData are handled; other payloads are
        // ignored without any error.
        if ("WearPro.db_save_success".equals(eventMessage.getName())) {
            if (eventMessage.getPayload() instanceof SportDetailData) {
                SportDetailData sportDetailData = (SportDetailData) eventMessage.getPayload();
                this.sportType = sportDetailData.getSportType();
                applySportType(sportDetailData.getSportType());
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Re-reading the arguments here also undoes any sportMode change made by an earlier start
        // tap.
        initData();
    }

    @Override
    public void onBack() {

        super.onBack();
        LogWriter.logTagged(getClass().getSimpleName(), "onResponseSportEmptyData");
        // Forces the total to a visible "0.0", matching what showSportDetailList shows for an
        // empty list.
        totalDataText.setVisibility(View.VISIBLE);
        totalDataText.setText("0.0");
    }

    @Override
    public void showSportDetailList(List<SportDetailData> sportDetailList) {
        super.showSportDetailList(sportDetailList);
        boolean metric = (Boolean) PrefsUtil.getPref(context, "metric", true);
        double total = 0L;
        // Both a null list and an empty list end in "0.0" instead of a computed total.
        if (sportDetailList != null && sportDetailList.size() > 0) {
            for (SportDetailData sportDetailData : sportDetailList) {
                total += sportDetailData.getDistance();
            }
            // The distance sum is divided by 1000 before the unit choice. For example, records of
            // 1500 and 2500 give 4000, then 4.0, or 2.48548 before rounding when the metric
            // preference is off.
            total = total / 1000;
            // 非公制时公里换算为英里
            totalDataText.setText(String.valueOf(MathUtils.round(metric ? total : (total * 0.62137), 2)));
        } else {
            totalDataText.setText("0.0");
        }
    }

    /**
     * 应用运动类型
     *
     * @param sportType 运动类型
     */
    private void applySportType(int sportType) {

        switch (sportType) {
            case 1:
                if (sportMode == 3) {
                    if (presenter != null) {
                        presenter.showSettingValue(1);
                    }
                }
                break;
            case 2:
            case 3:
                if (sportMode == 0) {
                    if (presenter != null) {
                        presenter.showToggleStates(new int[]{2, 3});
                    }
                }
                break;
            case 4:
                if (sportMode == 4) {
                    if (presenter != null) {
                        presenter.showSettingValue(4);
                    }
                }
                break;
            case 11:
                if (sportMode == 5) {
                    if (presenter != null) {
                        presenter.showSettingValue(11);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求运动所需权限
     * 然后打开倒计时页面
     */
    private void requestPermissionsAndStart() {
        String[] permissions;

        // On Android 10 and later, activity recognition and background location are requested
        // along with coarse and fine location; older versions ask for the two location permissions
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }

        RxPermissions rxPermission = new RxPermissions(requireActivity());
        // requestEach emits one Permission per requested name. onNext only logs each result, so a
        // denial does not stop the flow.
        rxPermission.requestEach(permissions).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Permission permission) {
                LogWriter.logTaggedSimple(SportAllDataFragment.class.getSimpleName(), "permission.name = " + permission.name + ", " + permission.granted + ", " + permission.shouldShowRequestPermissionRationale);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

                // Runs once the request stream completes, whatever each result was. On Android 10
                // and later the countdown then waits on one more activity-recognition check with
                // rationale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(), () -> startCountdown(), new String[]{Manifest.permission.ACTIVITY_RECOGNITION});
                } else {
                    startCountdown();
                }
            }

            private void startCountdown() {

                SportCountdownActivity.start(context, sportMode, 1000, "");
            }
        });
    }
}
