/*
 * Shows a sport start screen. A sport-type radio group sets sportMode, swaps the icon and label,
 * and asks the presenter for that sport's data, and showSportDetailList sums the distances of any
 * list it receives into the total. Tapping the go row turns run into indoor (1) or outdoor (2)
 * from the run-mode group, then walks a chain of permission dialogs before startSportCountdown
 * opens the countdown with sportMode. The title row opens history for the matching sport type, and
 * the course row switches the host MainActivity's tab. sportType keeps the last saved or shown
 * sport type, so that updateSportTypeView refreshes the total only when that sport is on screen.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.PermissionJumper;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import app.presenter.PlanListPresenter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.mvp.view.activity.MainActivity;
import com.cylalia.lib_core.mvp.view.activity.SportCountdownActivity;
import com.cylalia.lib_core.mvp.view.activity.SportHistoryActivity2;
import com.cylalia.lib_core.widgets.IndoorDialogBuilder;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewSportFragment2 extends BaseBluetoothDataFragment<SettingsView> implements SportDetailView {

    /**
     * 0-跑步 1-室内跑 2-户外跑 3-步行 4-爬山 5-骑行
     **/
    private int sportMode = 0;
    /**
     * Last sport type taken from showSportDetail or a save event. updateSportTypeView maps 2 or 3
     * to run, 1 to walk, 4 to climb and 11 to ride.
     */
    private int sportType = 1;
    private RelativeLayout goLayout;
    private RadioGroup runModeGroup;
    private TextView sportCourseView;
    private View outdoorIndicator;      // 户外
    private View indoorIndicator;       // 室内
    private TextView allDataView;
    private TextView allDataDesView;
    private TextView allDataUnitView;
    private RadioGroup sportTypeGroup;
    private ImageView sportTypeIcon;
    private RelativeLayout sportBgLayout;
    /**
     * Built on the first indoor-run start and reused after that. Its button callback calls
     * startSportCountdown, which reads sportMode at click time rather than when the dialog was
     * built.
     */
    private IndoorDialogBuilder permissionDialog;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected SettingsView createPresenter() {
        return new PlanListPresenter(this);
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {

        bgLayoutInit();
    }

    private void bgLayoutInit() {

        sportBgLayout = rootView.findViewById(ViewIds.rl_sport_bg);
        sportCourseView = rootView.findViewById(ViewIds.sport_course);
        allDataView = rootView.findViewById(ViewIds.sport_all_data);
        allDataUnitView = rootView.findViewById(ViewIds.sport_all_data_unit);
        allDataDesView = rootView.findViewById(ViewIds.sport_all_data_des);
        goLayout = rootView.findViewById(ViewIds.rl_sport_go);
        runModeGroup = rootView.findViewById(ViewIds.rg_run);
        outdoorIndicator = rootView.findViewById(ViewIds.view1);
        indoorIndicator = rootView.findViewById(ViewIds.view2);
        sportTypeIcon = rootView.findViewById(ViewIds.iv_type);
        sportTypeGroup = rootView.findViewById(ViewIds.rg_sport_type);

        // Sets sportMode and asks for totals. Run asks for types 2 and 3 together through
        // showToggleStates, while walk, climb and ride each ask for one type (1, 4, 11) through
        // showSettingValue.
        sportTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_run) {
                    // Run stays 0 here. It is resolved to indoor or outdoor only when the go or
                    // title row is clicked.
                    sportMode = 0;
                    runModeGroup.setVisibility(View.VISIBLE);
                    sportTypeIcon.setImageResource(DrawableIds.run);
                    allDataDesView.setText(getString(ResourceIds.app_total_run));
                    presenter.showToggleStates(new int[]{2, 3});
                    // The other branches hide both indicators, so returning to run restores them
                    // from whatever the run-mode group currently has checked.
                    if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {
                        outdoorIndicator.setVisibility(View.VISIBLE);
                        indoorIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        outdoorIndicator.setVisibility(View.INVISIBLE);
                        indoorIndicator.setVisibility(View.VISIBLE);
                    }

                } else if (checkedId == ViewIds.rb_walk) {
                    sportMode = 3;
                    runModeGroup.setVisibility(View.GONE);
                    sportTypeIcon.setImageResource(DrawableIds.walk);
                    allDataDesView.setText(getString(ResourceIds.app_total_walk));
                    presenter.showSettingValue(1);
                    outdoorIndicator.setVisibility(View.INVISIBLE);
                    indoorIndicator.setVisibility(View.INVISIBLE);
                } else if (checkedId == ViewIds.rb_climb) {
                    sportMode = 4;
                    runModeGroup.setVisibility(View.GONE);
                    sportTypeIcon.setImageResource(DrawableIds.climb);
                    allDataDesView.setText(getString(ResourceIds.app_total_climb));
                    presenter.showSettingValue(4);
                    outdoorIndicator.setVisibility(View.INVISIBLE);
                    indoorIndicator.setVisibility(View.INVISIBLE);
                } else if (checkedId == ViewIds.rb_ride) {
                    sportMode = 5;
                    runModeGroup.setVisibility(View.GONE);
                    sportTypeIcon.setImageResource(DrawableIds.cycling);
                    allDataDesView.setText(getString(ResourceIds.app_total_ridding));
                    presenter.showSettingValue(11);
                    outdoorIndicator.setVisibility(View.INVISIBLE);
                    indoorIndicator.setVisibility(View.INVISIBLE);
                }
            }
        });

        sportBgLayout.setOnClickListener(this);
        rootView.findViewById(ViewIds.rl_sport_title).setOnClickListener(this);
        goLayout.setOnClickListener(this);
        sportCourseView.setOnClickListener(this);
        // Any id other than outdoor shows the indoor indicator, including -1 from a cleared group.
        runModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_out_door) {
                    outdoorIndicator.setVisibility(View.VISIBLE);
                    indoorIndicator.setVisibility(View.INVISIBLE);
                } else {
                    outdoorIndicator.setVisibility(View.INVISIBLE);
                    indoorIndicator.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onMetricChanged() {
        super.onMetricChanged();

        // Re-applies the unit label and mode view, then asks again for the last stored sport type
        // if its mode is the one shown.
        initData();
        updateSportTypeView(sportType);
    }

    @Override
    public void showSportList(List<SportDetailData> list) {

    }

    @Override
    public void showSportDetail(SportDetailData sportDetailData) {
        super.showSportDetail(sportDetailData);

        // Stored before the refresh so that a later metric change can repeat it.
        sportType = sportDetailData.getSportType();
        updateSportTypeView(sportDetailData.getSportType());
    }

    // reload the total only when the shown sport mode matches the given sport type
    private void updateSportTypeView(int sportType) {

        // A refresh happens only when the type matches the mode on screen. For example, type 11
        // while ride (mode 5) is shown calls showSettingValue(11), but the same type while walk is
        // shown does nothing. Types not listed here are ignored, and each branch is skipped while
        // presenter is null.
        switch (sportType) {

            case 2:
            case 3:
                if (sportMode == 0) {
                    if (presenter != null)
                        presenter.showToggleStates(new int[]{2, 3});
                }
                break;

            case 1:
                if (sportMode == 3) {
                    if (presenter != null)
                        presenter.showSettingValue(1);
                }
                break;

            case 4:
                if (sportMode == 4) {
                    if (presenter != null)
                        presenter.showSettingValue(4);
                }
                break;

            case 11:
                if (sportMode == 5) {
                    if (presenter != null)
                        presenter.showSettingValue(11);
                }
                break;
        }

    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);

        if (v.getId() == ViewIds.rl_sport_go) {     // 开始运动

            // Run (0) and a previously resolved run (1 or 2) are re-resolved from the current
            // radio choice. For example, with indoor checked, sportMode becomes 1.
            if (sportMode == 0 || sportMode == 1 || sportMode == 2) {

                if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {
                    sportMode = 2;
                } else {
                    sportMode = 1;
                }
            }

            // Indoor run shows the indoor dialog. On Android 10 (Q) and later, its button leads to
            // a request for ACTIVITY_RECOGNITION, and the countdown starts only from
            // PermissionJumper's success callback. Below Q, the countdown starts at once.
            if (sportMode == 1) {

                if (permissionDialog == null) {

                    permissionDialog = new IndoorDialogBuilder(getActivity()).build();
                    permissionDialog.setPositiveButton(getString(ResourceIds.app_i_get), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                                        .setTitle(getString(ResourceIds.string_permission_body))
                                        .setMessage(getString(ResourceIds.string_permission_body_des))
                                        .setPositiveButton(ResourceIds.sure, (dialog, which) -> {

                                            String[] permissions = new String[1];
                                            permissions[0] = Manifest.permission.ACTIVITY_RECOGNITION;
                                            PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(), () -> {

                                                startSportCountdown();

                                            }, permissions);

                                        }).create().show();

                            } else {
                                startSportCountdown();
                            }
                        }
                    });
                }

                permissionDialog.show();

            } else {

                // Outdoor run, walk, climb and ride check background location first. If it is
                // granted, they go straight to requestSportPermissions. Otherwise a tip is shown
                // whose confirm button goes there too, while cancel only dismisses it, so nothing
                // starts.
                int checkBackPermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                boolean hasBackLocation = checkBackPermission == PackageManager.PERMISSION_GRANTED;

                if (hasBackLocation) {

                    requestSportPermissions();

                } else {

                    new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                            .setTitle(getString(ResourceIds.string_tip))
                            .setMessage(String.format(getString(ResourceIds.string_permission_background_location_tips), getString(ResourceIds.app_name)))
                            .setPositiveButton(ResourceIds.sure, (dialog, which) -> {
                                requestPermissionsFromTip(dialog, which);
                            }).setNegativeButton(ResourceIds.cancel, (dialog, which) -> {
                        dismissDialog(dialog, which);
                    }).create().show();
                }
            }

        } else if (v.getId() == ViewIds.rl_sport_title) {   // 运动历史

            // Same run resolution as the go row. The history screen then needs a sport type rather
            // than a mode.
            if (sportMode == 0 || sportMode == 1 || sportMode == 2) {

                if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {
                    sportMode = 2;
                } else {
                    sportMode = 1;
                }
            }

            // This local shadows the field, so the stored sportType is left untouched. Outdoor run
            // maps to 2, indoor run to 3, walk to 1, climb to 4 and ride to 11; for example, mode
            // 1 opens history with 3.
            int sportType = -1;
            if (sportMode == 0 || sportMode == 2) {
                sportType = 2;
            } else if (sportMode == 1) {
                sportType = 3;
            } else if (sportMode == 3) {
                sportType = 1;
            } else if (sportMode == 4) {
                sportType = 4;
            } else if (sportMode == 5) {
                sportType = 11;
            }
            SportHistoryActivity2.start(context, sportType);

        } else if (v.getId() == ViewIds.sport_course) {     // 课程

            // The cast requires this fragment to be hosted by MainActivity; any other host throws
            // ClassCastException here.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.showSportTab();
        }
    }

    /**
     * Matches the dialog listener signature so it can serve as a lambda target. Both arguments are
     * ignored.
     */
    private void requestPermissionsFromTip(DialogInterface dialog, int which) {

        requestSportPermissions();
    }

    /**
     * Matches the dialog listener signature; only the dialog is used.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

    private void startSportCountdown() {
        // Called only from start paths, where run has already been resolved, so sportMode is 1 to
        // 5 here.
        SportCountdownActivity.start(context, sportMode, 1000, "");
    }

    /**
     * Requests coarse and fine location through RxPermissions. requestEach emits one result per
     * name, but onNext only logs them. The decision is made in onComplete after all results
     * arrive, and it reads the current grants again with checkSelfPermission instead of the
     * emitted ones. If the stream ends in onError, no dialog is shown and no countdown starts.
     */
    private void requestSportPermissions() {

        FragmentActivity activity = requireActivity();
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        RxPermissions rxPermission = new RxPermissions(activity);

        rxPermission.requestEach(permissions).subscribe(new Observer<Permission>() {
            // The granted value is the background-location state read in onComplete, before
            // activity recognition was requested. If it was missing, the background tip follows;
            // otherwise the countdown starts.
            private void handleBackgroundPermission(boolean granted) {
                if (!granted) {
                    showBackgroundLocationTip();
                } else {
                    startSportCountdown();
                }
            }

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

                // On Q and later, ACTIVITY_RECOGNITION is handled before background location.
                // Missing recognition leads to a dialog and a request; with recognition present
                // but background missing, the tip is shown; with both present, the countdown
                // starts. Below Q, the countdown starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    boolean granted = (result == PackageManager.PERMISSION_GRANTED);

                    int result2 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION);
                    boolean granted2 = (result2 == PackageManager.PERMISSION_GRANTED);

                    if (!granted2) {

                        new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                                .setTitle(getString(ResourceIds.string_permission_body))
                                .setMessage(getString(ResourceIds.string_permission_body_des))
                                .setPositiveButton(ResourceIds.sure, (dialog, which) -> {

                                    String[] permissions = new String[1];
                                    permissions[0] = Manifest.permission.ACTIVITY_RECOGNITION;
                                    // granted was captured before this request, so a background
                                    // grant made later is not seen by handleBackgroundPermission.
                                    PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(), () -> handleBackgroundPermission(granted), permissions);

                                }).create().show();

                    } else if (!granted) {

                        showBackgroundLocationTip();

                    } else {

                        startSportCountdown();
                    }

                } else {

                    startSportCountdown();
                }
            }
        });
    }

    /**
     * The confirm button requests coarse, fine and background location, and starts the countdown
     * on success. Cancel also starts it, so background location is not required to begin.
     */
    private void showBackgroundLocationTip() {

        new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                .setTitle(getString(ResourceIds.string_tip))
                .setMessage(String.format(getString(ResourceIds.string_permission_background_location_tips2), getString(ResourceIds.app_name)))
                .setPositiveButton(ResourceIds.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(), new PermissionJumper.PermissionCallback() {
                            @Override
                            public void onSuccess() {

                                startSportCountdown();
                            }
                        }, Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        );
                    }
                }).setNegativeButton(ResourceIds.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                startSportCountdown();
            }
        }).create().show();
    }

    @Override
    public void initImmersionBar() {

        super.initImmersionBar();
    }

    @Override
    protected void initData() {

        // The unit label follows the metric preference, which defaults to true.
        // showSportDetailList reads the same key, so the label and the number agree.
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        allDataUnitView.setText(getString(metric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));

        // Modes 0 to 2 all show the run view, since a resolved run keeps mode 1 or 2. The
        // indicators are left as the run-mode listener last set them.
        if (sportMode == 0 || sportMode == 1 || sportMode == 2) {

            runModeGroup.setVisibility(View.VISIBLE);
            sportTypeIcon.setImageResource(DrawableIds.run);
            allDataDesView.setText(getString(ResourceIds.app_total_run));
            presenter.showToggleStates(new int[]{2, 3});

        } else if (sportMode == 3) {

            runModeGroup.setVisibility(View.GONE);
            sportTypeIcon.setImageResource(DrawableIds.walk);
            allDataDesView.setText(getString(ResourceIds.app_total_walk));
            presenter.showSettingValue(1);
            outdoorIndicator.setVisibility(View.INVISIBLE);
            indoorIndicator.setVisibility(View.INVISIBLE);

        } else if (sportMode == 4) {

            runModeGroup.setVisibility(View.GONE);
            sportTypeIcon.setImageResource(DrawableIds.climb);
            allDataDesView.setText(getString(ResourceIds.app_total_climb));
            presenter.showSettingValue(4);
            outdoorIndicator.setVisibility(View.INVISIBLE);
            indoorIndicator.setVisibility(View.INVISIBLE);

        } else if (sportMode == 5) {

            runModeGroup.setVisibility(View.GONE);
            sportTypeIcon.setImageResource(DrawableIds.cycling);
            allDataDesView.setText(getString(ResourceIds.app_total_ridding));
            presenter.showSettingValue(11);
            outdoorIndicator.setVisibility(View.INVISIBLE);
            indoorIndicator.setVisibility(View.INVISIBLE);
        }

        // The course entry is shown only when a config exists and its exercise-course value equals
        // "Y". A null config or any other value hides it.
        AppConfigData config = AppSession.getInstance().getAppConfig();
        if (config != null) {
            String exerciseCourse = config.getExerciseCourse();
            if (exerciseCourse != null && "Y".equals(exerciseCourse)) {
                sportCourseView.setVisibility(View.VISIBLE);
            } else {
                sportCourseView.setVisibility(View.GONE);
            }
        } else {
            sportCourseView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_new_fragment2;
    }

    @Override
    public void onSportLoaded() {

    }

    @Override
    public void showAppConfig(AppConfigData data) {

    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);

        // Only the save-success event carrying a SportDetailData payload is handled. The total is
        // refreshed only if its sport type matches the shown mode.
        if ("WearPro.db_save_success".equals(event.getName())) {

            if (event.getPayload() instanceof SportDetailData) {

                SportDetailData detailData = (SportDetailData) event.getPayload();
                sportType = detailData.getSportType();
                updateSportTypeView(detailData.getSportType());

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-runs the mode view and the presenter request on every return, so totals saved while
        // away are shown.
        initData();
    }

    @Override
    public void onBack() {
        super.onBack();
        LogWriter.logTaggedSource(getClass().getSimpleName(), "onResponseSportEmptyData");
        // Resets the total to "0.0" and forces it visible.
        allDataView.setVisibility(View.VISIBLE);
        allDataView.setText("0.0");
    }

    @Override
    public void showSportDetailList(List<SportDetailData> sportDetailDataList) {

        super.showSportDetailList(sportDetailDataList);

        // Read again here, so a metric change applies to the next list received.
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        if (sportDetailDataList != null && sportDetailDataList.size() > 0) {

            // Distances are summed and divided by 1000. When metric is false, the result is also
            // multiplied by 0.62137. For example, 1500 and 2500 give 4.0, or 2.48548 before
            // MathUtils.round(…, 2). A null or empty list shows "0.0".
            double allDistance = 0;
            for (SportDetailData data : sportDetailDataList) {

                allDistance += data.getDistance();
            }

            double distance = allDistance / 1000;
            allDataView.setText(String.valueOf(MathUtils.round(metric ? distance : distance * 0.62137, 2)));

        } else {

            allDataView.setText("0.0");
        }
    }
}
