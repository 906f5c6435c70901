/*
 * Shows the total distance recorded for a chosen sport tab (run, walk, climb or ride) and starts a
 * workout countdown once the needed permission prompts are through. The sport radio group writes
 * the shared sportType field and asks the presenter for matching records, which come back through
 * showSportDetailList to be summed and converted to km or miles. A tap on the start or title area
 * first turns the run tab's 0 into 1 (indoor) or 2 (outdoor) from the mode group. Indoor starts
 * show an info dialog and ask for activity recognition, while other starts run the location,
 * activity-recognition and background-location checks before startSportCountdown. Newly saved
 * sessions, from showSportDetail or a save event, reload the totals through applySportType.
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

import app.atk.ota.EventMessage;
import app.atk.ota.PermissionJumper;
import app.contract.SettingsView;
import app.contract.SportDetailView;
import app.presenter.PlanListPresenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewSportFragment3  extends BaseBluetoothDataFragment<SettingsView> implements SportDetailView {
    /**
     * Tab code written by the radio listeners and by onViewClicked: 0 is the run tab before it is
     * resolved, 1 indoor run, 2 outdoor run, 3 walk, 4 climb, 5 ride; startSportCountdown passes
     * it on as the session type.
     */
    private int sportType = 0;
    private RelativeLayout sportBgLayout;
    private TextView sportAllData;
    private TextView sportDataUnit;
    private TextView sportDataDesc;
    private RelativeLayout sportGoLayout;
    private RadioGroup runModeGroup;
    private View dataRowView;
    private View dataRowDivider;
    private ImageView sportTypeIcon;
    private RadioGroup sportTypeGroup;
    /**
     * Built on the first indoor start tap and reused for later taps, so its button listener is
     * attached only once.
     */
    private IndoorDialogBuilder sportStartDialog;

    /**
     * Has the DialogInterface.OnClickListener shape so it can serve as a dialog button action; it
     * ignores both arguments and reruns the coarse/fine location request.
     */
    private void retryPermissionRequest(DialogInterface dialog, int which) {
        requestLocationPermissions();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    @Override
    protected void initViews() {

    }

    @Override
    public void showSportDetailList(List<SportDetailData> list) {
        super.showSportDetailList(list);

        // The unit preference defaults to true, so km is used when "metric" has never been stored.
        boolean metric = (boolean) PrefsUtil.getPref(context,"metric",true);//true:公制，false：美制

        // A null or empty list leaves no distance to sum, so the total is shown as "0.0".
        if (list != null && list.size() > 0) {

            double distance = 0;

            for (SportDetailData detailData : list) {

                distance += detailData.getDistance();
            }

            // Divides the summed distance by 1000 for kilometres; for imperial units the 0.62137
            // factor then turns kilometres into miles. Example: 5000 + 2500 gives 7.5, times
            // 0.62137 gives 4.660275, shown as 4.66 after MathUtils.round to two places.
            double real_distance = distance / 1000d;

            if (!metric){

                real_distance = real_distance * 0.62137D;
            }

            sportAllData.setText(String.valueOf(MathUtils.round(real_distance, 2)));
        }else {

            sportAllData.setText("0.0");
        }
    }

    @Override
    public void showSportList(List<SportDetailData> list) {

    }

    @Override
    public void onSportLoaded() {

    }

    @Override
    public void onMetricChanged() {
        super.onMetricChanged();

        // initData resets the unit label and asks again for the current tab's data in the new
        // unit; applySportType then replays the last saved session type.
        initData();
        applySportType(lastSportType);

    }

    /**
     * Last session type seen in showSportDetail or a save event, kept so onMetricChanged can
     * replay it; it starts at 1.
     */
    private int lastSportType = 1;
    @Override
    public void showSportDetail(SportDetailData sportDetailData) {
        super.showSportDetail(sportDetailData);
        // Saved before the refresh so a later unit change can repeat the same check.
        lastSportType = sportDetailData.getSportType();
        applySportType(sportDetailData.getSportType());
    }

    // Reloads the totals only when the given sport belongs to the selected tab
    private void applySportType(int type){

        // Maps a saved session's type to the tab it belongs to: 1 to walk (sportType 3), 2 or 3 to
        // run (sportType 0), 4 to climb (4), 11 to ride (5). Any other type, or a type that does
        // not match the current tab, does nothing.
        switch (type){

            case 1:
                if (sportType==3){
                    // presenter is null-checked here because save events and detail callbacks can
                    // arrive outside the widget setup path.
                    if (presenter != null) {
                        presenter.showSettingValue(1);
                    }
                }


                break;

            case 2:
            case 3:
                // Matches only while sportType is still 0, so after a start or title tap has set
                // it to 1 or 2, run sessions do not reload here.
                if (sportType==0){
                    if (presenter != null) {
                        presenter.showToggleStates(new int[]{2, 3});
                    }
                }

                break;

            case 4:
                if (sportType==4){
                    if (presenter != null) {
                        presenter.showSettingValue(4);
                    }
                }

                break;

            case 11:
                if (sportType==5){
                    if (presenter != null) {
                        presenter.showSettingValue(11);
                    }
                }

                break;

        }
    }

    @Override
    public void onBack() {
        super.onBack();

        // The log line uses the runtime class's simple name as its tag.
        LogWriter.logTaggedSource(getClass().getSimpleName(),"onResponseSportEmptyData");

        // Forces the total back to visible with "0.0", whatever value was shown before.
        sportAllData.setVisibility(View.VISIBLE);
        sportAllData.setText("0.0");
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {

        sportBgLayout = rootView.findViewById(ViewIds.rl_sport_bg);
        sportAllData = rootView.findViewById(ViewIds.sport_all_data);
        sportDataUnit = rootView.findViewById(ViewIds.sport_all_data_unit);
        sportDataDesc = rootView.findViewById(ViewIds.sport_all_data_des);
        sportGoLayout = rootView.findViewById(ViewIds.rl_sport_go);
        runModeGroup = rootView.findViewById(ViewIds.rg_run);
        dataRowView = rootView.findViewById(ViewIds.view1);
        dataRowDivider = rootView.findViewById(ViewIds.view2);
        sportTypeIcon = rootView.findViewById(ViewIds.iv_type);
        sportTypeGroup = rootView.findViewById(ViewIds.rg_sport_type);

        // Each tab sets sportType, the icon and the caption, then asks the presenter for that
        // tab's totals; only the run tab keeps the indoor/outdoor group visible.
        sportTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == ViewIds.rb_run) {

                    // Run is stored as 0, not 1 or 2; the indoor/outdoor choice is read from
                    // runModeGroup only when start or title is tapped.
                    sportType = 0;

                    runModeGroup.setVisibility(View.VISIBLE);
                    sportTypeIcon.setImageResource(DrawableIds.run);
                    sportDataDesc.setText(getString(ResourceIds.app_total_run));

                    // Run totals are requested for session types 2 and 3 together, the same pair
                    // applySportType treats as run.
                    presenter.showToggleStates(new int[]{2, 3});

                    // Outdoor shows dataRowView and hides the divider, indoor does the reverse,
                    // matching the runModeGroup listener below.
                    if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {

                        dataRowView.setVisibility(View.VISIBLE);
                        dataRowDivider.setVisibility(View.INVISIBLE);
                    } else {

                        dataRowView.setVisibility(View.INVISIBLE);
                        dataRowDivider.setVisibility(View.VISIBLE);
                    }

                } else if (checkedId == ViewIds.rb_walk) {

                    sportType = 3;

                    runModeGroup.setVisibility(View.GONE);
                    sportTypeIcon.setImageResource(DrawableIds.walk);
                    sportDataDesc.setText(getString(ResourceIds.app_total_walk));
                    presenter.showSettingValue(1);

                    // The rows are made INVISIBLE, not GONE, so the layout keeps their space.
                    dataRowView.setVisibility(View.INVISIBLE);
                    dataRowDivider.setVisibility(View.INVISIBLE);


                } else if (checkedId == ViewIds.rb_climb) {

                    sportType = 4;

                    runModeGroup.setVisibility(View.GONE);
                    sportTypeIcon.setImageResource(DrawableIds.climb);
                    sportDataDesc.setText(getString(ResourceIds.app_total_climb));
                    presenter.showSettingValue(4);

                    dataRowView.setVisibility(View.INVISIBLE);
                    dataRowDivider.setVisibility(View.INVISIBLE);


                } else if (checkedId == ViewIds.rb_ride) {

                    sportType = 5;

                    runModeGroup.setVisibility(View.GONE);
                    sportTypeIcon.setImageResource(DrawableIds.cycling);
                    sportDataDesc.setText(getString(ResourceIds.app_total_ridding));
                    presenter.showSettingValue(11);

                    dataRowView.setVisibility(View.INVISIBLE);
                    dataRowDivider.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The fragment itself is the click listener for the background, title and start areas;
        // presses are handled in onViewClicked by view id.
        sportBgLayout.setOnClickListener(this);
        rootView.findViewById(ViewIds.rl_sport_title).setOnClickListener(this);
        sportGoLayout.setOnClickListener(this);

        // Switching indoor/outdoor changes only the data rows; sportType stays as it is until the
        // next start or title tap.
        runModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == ViewIds.rb_out_door) {

                    dataRowView.setVisibility(View.VISIBLE);
                    dataRowDivider.setVisibility(View.INVISIBLE);
                } else {

                    dataRowView.setVisibility(View.INVISIBLE);
                    dataRowDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);

        int id = v.getId();
        
        if (id == ViewIds.rl_sport_go) {

            // Only run values are resolved: with outdoor checked sportType becomes 2, otherwise 1.
            // Walk, climb and ride (3, 4, 5) pass through unchanged.
            if (sportType == 0 || sportType == 1 || sportType == 2) {

                if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {

                    sportType = 2;
                } else {

                    sportType = 1;
                }
            }

            // Indoor runs skip every location request and go through the info dialog instead.
            if (sportType == 1) {

                if (sportStartDialog == null) {

                    sportStartDialog = new IndoorDialogBuilder(getActivity()).build();

                    sportStartDialog.setPositiveButton(getString(ResourceIds.app_i_get), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // ACTIVITY_RECOGNITION is a runtime permission from Android 10 (API
                            // 29, Q) on, so the explanation and request happen only there; older
                            // devices start at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                                        .setTitle(getString(ResourceIds.string_permission_body))
                                        .setMessage(getString(ResourceIds.string_permission_body_des))
                                        .setPositiveButton(ResourceIds.sure, (dialog, which) -> {

                                            // The countdown starts only from the success callback,
                                            // that is, after activity recognition is granted.
                                            PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(), () -> {
                                                startSportCountdown();
                                            }, Manifest.permission.ACTIVITY_RECOGNITION);

                                        }).create().show();
                            } else {

                                startSportCountdown();
                            }
                        }
                    });
                }

                sportStartDialog.show();
                return;
            }

            // Outdoor, walk, climb and ride starts check background location first. If it is
            // granted, coarse and fine location are still requested; if not, an explanation dialog
            // is shown and its confirm button runs the same request.
            int hasBackgroundLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);

            if (hasBackgroundLocationPermission == PackageManager.PERMISSION_GRANTED) {

                requestLocationPermissions();

            } else {

                new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                        .setTitle(getString(ResourceIds.string_tip))
                        .setMessage(String.format(getString(ResourceIds.string_permission_background_location_tips),
                                getString(ResourceIds.app_name)))
                        .setPositiveButton(ResourceIds.sure, (dialog, which) -> {
                            retryPermissionRequest(dialog, which);
                        })
                        .setNegativeButton(ResourceIds.cancel, (dialog, which) -> dismissDialog(dialog, which)).create().show();
            }

        } else if (id == ViewIds.rl_sport_title) {

            // Resolves run the same way as the start tap, then maps sportType to the history mode.
            // Example: indoor 1 gives 3, outdoor 2 gives 2, walk 3 gives 1, climb 4 gives 4, ride
            // 5 gives 11, the same codes applySportType uses.
            if (sportType == 0 || sportType == 1 || sportType == 2) {

                if (runModeGroup.getCheckedRadioButtonId() == ViewIds.rb_out_door) {

                    sportType = 2;
                } else {

                    sportType = 1;
                }
            }

            // Stays -1 only if sportType is outside 0 to 5.
            int mode = -1;

            switch (sportType) {

                case 0:
                case 2:
                    mode = 2;
                    break;

                case 1:

                    mode = 3;
                    break;

                case 3:

                    mode = 1;
                    break;

                case 5:

                    mode = 11;
                    break;

                case 4:

                    mode = 4;
                    break;
            }

            SportHistoryActivity2.start(context,mode);

        } else if (id == ViewIds.sport_course) {

            ((MainActivity) getActivity()).showSportTab();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    public void showAppConfig(AppConfigData appConfigData) {

    }

    @Override
    protected SettingsView createPresenter() {
        // The presenter is a PlanListPresenter typed as SettingsView; it holds this fragment as
        // its view and answers the showSettingValue and showToggleStates requests.
        return new PlanListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_new_fragment3;
    }

    @Override
    protected void initData() {

        boolean metric = (boolean) PrefsUtil.getPref(context,"metric",true);//true:公制，false：美制
        // Picks string_distance_unit when metric is true and string_distance_unit_metric
        // otherwise.
        sportDataUnit.setText(getString(metric?ResourceIds.string_distance_unit:ResourceIds.string_distance_unit_metric));

        // Redraws the tab from sportType so the screen matches it after a resume or unit change.
        // Values 0, 1 and 2 all draw the run tab and leave the data rows as they were.
        switch (sportType) {

            case 0:

            case 1:

            case 2:

                runModeGroup.setVisibility(View.VISIBLE);
                sportTypeIcon.setImageResource(DrawableIds.run);
                sportDataDesc.setText(getString(ResourceIds.app_total_run));

                // Unlike applySportType, presenter is not null-checked here, so initData needs the
                // presenter created first.
                presenter.showToggleStates(new int[]{2, 3});
                break;

            case 3:

                runModeGroup.setVisibility(View.GONE);
                sportTypeIcon.setImageResource(DrawableIds.walk);
                sportDataDesc.setText(getString(ResourceIds.app_total_walk));
                presenter.showSettingValue(1);

                dataRowView.setVisibility(View.INVISIBLE);
                dataRowDivider.setVisibility(View.INVISIBLE);

                break;

            case 4:

                runModeGroup.setVisibility(View.GONE);
                sportTypeIcon.setImageResource(DrawableIds.climb);
                sportDataDesc.setText(getString(ResourceIds.app_total_climb));
                presenter.showSettingValue(4);

                dataRowView.setVisibility(View.INVISIBLE);
                dataRowDivider.setVisibility(View.INVISIBLE);

                break;

            case 5:
                runModeGroup.setVisibility(View.GONE);
                sportTypeIcon.setImageResource(DrawableIds.cycling);
                sportDataDesc.setText(getString(ResourceIds.app_total_ridding));
                presenter.showSettingValue(11);

                dataRowView.setVisibility(View.INVISIBLE);
                dataRowDivider.setVisibility(View.INVISIBLE);

                break;
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);

        String name = event.getName();
        // Reacts only to the exact "WearPro.db_save_success" name with a SportDetailData payload;
        // the instanceof check keeps the cast from failing on other payloads.
        if ("WearPro.db_save_success".equals(name) && event.getPayload() instanceof SportDetailData){
            SportDetailData sportDetailData = (SportDetailData) event.getPayload();
            lastSportType = sportDetailData.getSportType();
            applySportType(sportDetailData.getSportType());
        }



    }

    @Override
    public void onResume() {
        super.onResume();


        // Reloads the tab and its totals on every resume, for example when returning from the
        // countdown or a workout.
        initData();

    }

    /**
     * requestEach emits one Permission result for each of coarse and fine location, and onComplete
     * runs once after both, whether they were granted or not. On Android 10 and up it then asks
     * for activity recognition if needed before deciding on background location; on older versions
     * it starts the countdown straight away.
     */
    private void requestLocationPermissions() {

        new RxPermissions(requireActivity())
                .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Permission>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {

                        // Logs each permission's name, grant state and rationale flag; the results
                        // themselves do not change what onComplete does.
                        LogWriter.logTaggedSimple(SportAllDataFragment.class.getSimpleName(),"permission.name = " + permission.name + ", " + permission.granted + ", " + permission.shouldShowRequestPermissionRationale);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

                            int hasBackgroundLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                            // Background location is read once, here; requestActivityRecognition
                            // and onPermissionResult use this snapshot, not a fresh check.
                            boolean locationPermission = hasBackgroundLocationPermission == PackageManager.PERMISSION_GRANTED;

                            int activityPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION);
                            boolean activityPermission2 = activityPermission == PackageManager.PERMISSION_GRANTED;

                            // When activity recognition is missing, the decision waits for the
                            // dialog's confirm button; dismissing the dialog another way starts
                            // nothing.
                            if (!activityPermission2){

                                new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                                        .setTitle(getString(ResourceIds.string_permission_body))
                                        .setMessage(getString(ResourceIds.string_permission_body_des))
                                        .setPositiveButton(ResourceIds.sure, (dialog, which) -> {

                                            requestActivityRecognition(locationPermission,dialog, which);

                                        }).create().show();


                            }else {

                                onPermissionResult(locationPermission);
                            }

                        }else {

                            startSportCountdown();
                        }

                    }
                });
    }

    private void requestActivityRecognition(boolean locationPermission,DialogInterface dialog, int which) {

        // onPermissionResult runs only from the success callback, so a refused
        // activity-recognition request ends the flow without a countdown.
        PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),()->{

            // Granted background location starts the session; a missing one is followed up
            onPermissionResult(locationPermission);

        },Manifest.permission.ACTIVITY_RECOGNITION);
    }

    /**
     * With background location granted the countdown starts; without it the tip dialog decides.
     */
    private void onPermissionResult(boolean granted) {

        if (granted) {

            startSportCountdown();
        } else {

            showBackgroundLocationTip();
        }
    }

    /**
     * Both buttons can end in a countdown. Confirm asks again for coarse, fine and background
     * location and starts only on success; cancel starts straight away without background
     * location.
     */
    private void showBackgroundLocationTip() {

        new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)

                .setTitle(getString(ResourceIds.string_tip))
                .setMessage(String.format(getString(ResourceIds.string_permission_background_location_tips2),
                        getString(ResourceIds.app_name)))

                .setPositiveButton(ResourceIds.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),new PermissionJumper.PermissionCallback(){

                            @Override
                            public void onSuccess() {

                                startSportCountdown();
                            }
                        },
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                })

                .setNegativeButton(ResourceIds.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        startSportCountdown();
                    }
                })
                .create().show();
    }

    private void startSportCountdown(){

        // Passes the current sportType, so the value set by the last tab choice or start tap
        // decides which session begins.
        SportCountdownActivity.start(context, sportType, 1000, "");
    }
}
