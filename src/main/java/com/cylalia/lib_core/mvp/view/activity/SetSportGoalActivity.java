/*
 * Lets the user pick a sport goal before starting a workout of the type passed in the 'type'
 * extra. Three tab fragments, for distance, duration and heat with codes 1001, 1002 and 1003,
 * report the chosen value through onGoalChanged, which keeps the last code and value. The start
 * button shows a background-location tip. Its 'later' button opens SportCountdownActivity with the
 * type, code and value and closes this screen, while 'go to set' only opens system settings.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.atk.ota.SingletonNavigator;

import com.flyco.tablayout.SlidingTabLayout;
import com.cylalia.lib_core.adapter.SportViewPagerAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.mvp.view.fragment.SetSportGoalFragment;
import com.cylalia.lib_core.widgets.CustomAlertDialog;

import java.util.ArrayList;

import app.util.LogWriter;

import o9.SystemSettingsHelper;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class SetSportGoalActivity extends BaseActivity
        implements SetSportGoalFragment.OnGoalSelectListener {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout6;

    /**
     * Sport type from the launching intent, 0 when absent; passed to each fragment and to the
     * countdown.
     */
    private int goalType = 0;

    /**
     * Code of the tab that last reported a goal (1001 distance, 1002 duration, 1003 heat), not an
     * activity request code; stays 1001 with an empty value until a fragment calls onGoalChanged.
     */
    private int requestCode = 1001;
    private String goalValue = "";

    private CustomAlertDialog tipDialog;

    /**
     * Rebuilt on each tap of the start button; it can't be cancelled, so one of its two buttons
     * must be pressed.
     */
    private void showBackgroundLocationTip() {
        tipDialog = new CustomAlertDialog(context).build();
        tipDialog.setTitle(getString(ResourceIds.string_tip));
        tipDialog.setMessage(getString(ResourceIds.string_go_to_background_location_tip));
        tipDialog.setPositiveButton(
                getString(ResourceIds.string_go_to_set),
                this::onGoToSettingsClick
        );
        tipDialog.setNegativeButton(
                getString(ResourceIds.string_later),
                this::onLaterClick
        );
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    /**
     * Dismisses without finishing, so after returning from settings the user taps start again to
     * go on.
     */
    private void onGoToSettingsClick(View v) {
        SystemSettingsHelper.openSettings(this, getString(ResourceIds.app_keepAlive));
        tipDialog.dismiss();
    }

    /**
     * Uses the goal last reported; with no report, the countdown gets code 1001 and an empty
     * value.
     */
    private void onLaterClick(View v) {
        // Navigate to sport countdown screen and close this dialog
        SportCountdownActivity.start(this, goalType, requestCode, goalValue);
        tipDialog.dismiss();
        finish();
    }

    public static void start(Context context, int type) {
        SingletonNavigator.getInstance().openSetSportGoal(context, type);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.setTitle2(this.getString(ResourceIds.string_set_goal));

        if (intent != null) {
            this.goalType = intent.getIntExtra("type", 0);
        }

        String[] sportGoalTabs = new String[]{
                this.getString(ResourceIds.string_distance),
                this.getString(ResourceIds.string_duration),
                this.getString(ResourceIds.string_heat)
        };
        ArrayList<Fragment> goalFragments = new ArrayList<>();
        // Each fragment gets the sport type and its tab's code, which it sends back through
        // onGoalChanged.
        goalFragments.add(SetSportGoalFragment.newInstance(this.goalType, 1001));
        goalFragments.add(SetSportGoalFragment.newInstance(this.goalType, 1002));
        goalFragments.add(SetSportGoalFragment.newInstance(this.goalType, 1003));
        SportViewPagerAdapter adapter = new SportViewPagerAdapter(getSupportFragmentManager(), sportGoalTabs, goalFragments);
        viewPager.setAdapter(adapter);
        // Titles and fragments are given in the same order as to the adapter, so each tab lines up
        // with its page.
        tabLayout6.setViewPager(viewPager, sportGoalTabs, this, goalFragments);
    }

    @Override
    protected Presenter createPresenter2() {
        // No presenter: this screen only gathers input and opens the next one.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_set_sport_goal;
    }

    @Override
    protected void setupViews() {
        this.viewPager = this.findViewById(ViewIds.set_goal_viewPager);
        this.tabLayout6 = this.findViewById(ViewIds.set_goal_slidingTabLayout);
        this.findViewById(ViewIds.set_sport_goal_start_sport).setOnClickListener(this);
    }

    /**
     * Overwrites the previous choice, so whichever tab reports last decides the goal passed to the
     * countdown.
     */
    @Override
    public void onGoalChanged(int requestCode, String goalValue) {
        this.requestCode = requestCode;
        this.goalValue = goalValue;
        LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "type = " + requestCode + " ; value = " + goalValue);
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);

        int id = v.getId();

        if (id == ViewIds.set_sport_goal_start_sport) {

            showBackgroundLocationTip();
        }
    }
}
