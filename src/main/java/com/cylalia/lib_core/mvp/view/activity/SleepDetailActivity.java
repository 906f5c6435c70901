/*
 * Shows a sleep report screen with four period views (day, week, month and year) stacked in one
 * container, only one visible at a time. During setup the date from the launching intent is read,
 * all four fragments are created with that date as arguments and added hidden, then the day tab is
 * checked and shown. After that, each radio-button change hides all four and shows the matching
 * one. dispatchBluetoothData passes one fragment and date to all four period fragments so they
 * line up on that date. The fragment fields and fragmentManager are assigned only in
 * initFragments, so switchTab and dispatchBluetoothData need it to have run first.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.mvp.view.fragment.SleepDayFragment;
import com.cylalia.lib_core.mvp.view.fragment.SleepMonthFragment;
import com.cylalia.lib_core.mvp.view.fragment.SleepWeekFragment;
import com.cylalia.lib_core.mvp.view.fragment.SleepYearFragment;

import java.util.Date;

import app.base.Presenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

public class SleepDetailActivity extends BaseActivity {
    private final String TAG = SleepDetailActivity.class.getSimpleName();
    private ImageView ivBack;
    private RadioGroup rgSleep;
    private RadioButton rbDay;

    private SleepDayFragment dayFragment;
    private SleepWeekFragment weekFragment;
    private SleepMonthFragment monthFragment;
    private SleepYearFragment yearFragment;
    private FragmentManager fragmentManager;
    private String date;

    /**
     * Only a null intent falls back to today's date. An intent without a "date" extra leaves date
     * null, because getStringExtra returns null for a missing key.
     */
    private void loadDate() {
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
        } else {
            date = DateUtils.formatAsDate(new Date());
        }
    }

    private void initFragments() {
        // One Bundle instance holding the chosen date is set as the arguments of all four
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        dayFragment = new SleepDayFragment();
        weekFragment = new SleepWeekFragment();
        monthFragment = new SleepMonthFragment();
        yearFragment = new SleepYearFragment();
        fragmentManager = getSupportFragmentManager();
        dayFragment.setArguments(bundle);
        weekFragment.setArguments(bundle);
        monthFragment.setArguments(bundle);
        yearFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored into the container after recreation are removed in the same
        // transaction, so the container ends up with only the four new instances and no
        // duplicates.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == ViewIds.rl_container) {
                transaction.remove(restored);
            }
        }
        transaction.add(ViewIds.rl_container, dayFragment);
        transaction.add(ViewIds.rl_container, weekFragment);
        transaction.add(ViewIds.rl_container, monthFragment);
        transaction.add(ViewIds.rl_container, yearFragment);
        // All four start hidden, and switchTab decides which one is shown.
        transaction.hide(dayFragment);
        transaction.hide(weekFragment);
        transaction.hide(monthFragment);
        transaction.hide(yearFragment);
        transaction.commit();
    }

    /**
     * 0--日，1--周，2--月，3--年
     */
    private void switchTab(int position) {
        // Hiding all four first keeps at most one visible. A position outside 0 to 3 leaves every
        // fragment hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(dayFragment);
        transaction.hide(weekFragment);
        transaction.hide(monthFragment);
        transaction.hide(yearFragment);
        switch (position) {
            case 0:
                transaction.show(dayFragment);
                break;
            case 1:
                transaction.show(weekFragment);
                break;
            case 2:
                transaction.show(monthFragment);
                break;
            case 3:
                transaction.show(yearFragment);
                break;
        }
        transaction.commit();
    }


    /**
     * The "date" extra key must match the key read in loadDate.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent();
        intent.setClass(context, SleepDetailActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sleep_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // loadDate must come before initFragments because the argument bundle uses date.
        // initFragments must come before switchTab because it creates the fragments and the
        // manager.
        loadDate();
        initFragments();
        // Checking rbDay fires the listener only if it was not already checked, so switchTab(0) is
        // also called directly to cover the case where no change event happens.
        rbDay.setChecked(true);
        switchTab(0);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ivBack = findViewById(ViewIds.iv_back);
        rgSleep = findViewById(ViewIds.rg_sleep);
        rbDay = findViewById(ViewIds.rb_day);
        ivBack.setOnClickListener(this);
        rgSleep.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to the index switchTab expects, for example rb_month gives 2
                // and shows the month fragment.
                if (checkedId == ViewIds.rb_day) {
                    switchTab(0);
                } else if (checkedId == ViewIds.rb_week) {
                    switchTab(1);
                } else if (checkedId == ViewIds.rb_month) {
                    switchTab(2);
                } else if (checkedId == ViewIds.rb_year) {
                    switchTab(3);
                }
            }
        });
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * All four period fragments get the same source fragment and date, each through its own sync
     * method.
     */
    public void dispatchBluetoothData(BaseBluetoothDataFragment fragment, String date) {
        dayFragment.selectDate(fragment, date);
        weekFragment.scrollToDate(fragment, date);
        monthFragment.syncPagerDate(fragment, date);
        yearFragment.syncDateFrom(fragment, date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. Only the back icon closes the screen.
        if (v.getId() == ViewIds.iv_back) {
            finish();
        }
    }
}
