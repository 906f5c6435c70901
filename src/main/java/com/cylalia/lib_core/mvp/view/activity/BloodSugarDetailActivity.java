/*
 * Shows blood-sugar details for one date as four BloodSugarDayFragment views, created with indexes
 * 0 to 3 and tied to the rb_day, rb_week, rb_month and rb_year buttons. The views share one
 * container and are switched by hiding and showing, not by replacing them. The date comes in as
 * the "date" extra written by start, is read by loadDate, and is given to every fragment.
 * setupViews must bind the views before initData2 runs, because initData2 checks the day button
 * and shows fragment 0.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.mvp.view.fragment.BloodSugarDayFragment;

import java.util.Date;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

/**
 * <pre>
 *     desc  : 血糖-详情页面
 * </pre>
 */
public class BloodSugarDetailActivity extends BaseActivity {

    private final String tag = BloodSugarDetailActivity.class.getSimpleName();
    private ImageView ivBack;
    private RadioGroup sleepGroup;
    private RadioButton dayButton;
    private FragmentManager fragmentManager;
    private BloodSugarDayFragment dayFragment;
    private BloodSugarDayFragment weekFragment;
    private BloodSugarDayFragment monthFragment;
    private BloodSugarDayFragment yearFragment;

    private String date;

    /**
     * With no intent, today's date as formatted by DateUtils is used. An intent without the extra
     * gives null from getStringExtra, and that value reaches the fragments unchanged.
     */
    private void loadDate() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.date = intent.getStringExtra("date");
        } else {
            this.date = DateUtils.formatAsDate(new Date());
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Fragments restored by the system after recreation are reused instead of added again.
        dayFragment = (BloodSugarDayFragment) fragmentManager.findFragmentByTag("bs_day");
        weekFragment = (BloodSugarDayFragment) fragmentManager.findFragmentByTag("bs_week");
        monthFragment = (BloodSugarDayFragment) fragmentManager.findFragmentByTag("bs_month");
        yearFragment = (BloodSugarDayFragment) fragmentManager.findFragmentByTag("bs_year");
        // Restored fragments are reused only when all four come back; otherwise four new instances
        // are built below.
        if (dayFragment != null && weekFragment != null && monthFragment != null && yearFragment != null) {
            return;
        }
        dayFragment = BloodSugarDayFragment.newInstance(this.date, 0);
        weekFragment = BloodSugarDayFragment.newInstance(this.date, 1);
        monthFragment = BloodSugarDayFragment.newInstance(this.date, 2);
        yearFragment = BloodSugarDayFragment.newInstance(this.date, 3);
        // All four are added to rl_container and hidden in one transaction, so each keeps its
        // state and nothing is visible until showFragment runs.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(ViewIds.rl_container, dayFragment, "bs_day");
        fragmentTransaction.add(ViewIds.rl_container, weekFragment, "bs_week");
        fragmentTransaction.add(ViewIds.rl_container, monthFragment, "bs_month");
        fragmentTransaction.add(ViewIds.rl_container, yearFragment, "bs_year");
        fragmentTransaction.hide(dayFragment);
        fragmentTransaction.hide(weekFragment);
        fragmentTransaction.hide(monthFragment);
        fragmentTransaction.hide(yearFragment);
        fragmentTransaction.commit();
    }

    /**
     * Hides all four and then shows the one for index, in a single commit, so at most one is
     * visible. An index outside 0 to 3 leaves every fragment hidden. initFragments must have run
     * first so the fields are set.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(dayFragment);
        fragmentTransaction.hide(weekFragment);
        fragmentTransaction.hide(monthFragment);
        fragmentTransaction.hide(yearFragment);
        switch (index) {
            case 0:
                fragmentTransaction.show(dayFragment);
                break;
            case 1:
                fragmentTransaction.show(weekFragment);
                break;
            case 2:
                fragmentTransaction.show(monthFragment);
                break;
            case 3:
                fragmentTransaction.show(yearFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * The date passed here is the value loadDate later reads back under the same "date" key.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent();
        intent.setClass(context, BloodSugarDetailActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_blood_sugar_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        this.loadDate();
        this.initFragments();
        // Checking a button that is already checked fires no change event, so showFragment(0) is
        // also called directly to make the day view appear in either case.
        this.dayButton.setChecked(true);
        this.showFragment(0);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Replaces the superclass bar with dark status-bar text, the color_write navigation color
        // and dark navigation icons; init applies the settings.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ivBack = findViewById(ViewIds.iv_back);
        sleepGroup = findViewById(ViewIds.rg_sleep);
        dayButton = findViewById(ViewIds.rb_day);
        ivBack.setOnClickListener(this);
        // Button ids other than the four listed leave the current fragment shown.
        sleepGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.rb_day) {
                    showFragment(0);
                } else if (i == ViewIds.rb_week) {
                    showFragment(1);
                } else if (i == ViewIds.rb_month) {
                    showFragment(2);
                } else if (i == ViewIds.rb_year) {
                    showFragment(3);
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
     * Sends the same position and date to all four fragments, hidden ones included, so whichever
     * fragment is shown next already matches.
     */
    public void updateData(int position, String date) {
        dayFragment.switchTypeAndDate(position, date);
        weekFragment.switchTypeAndDate(position, date);
        monthFragment.switchTypeAndDate(position, date);
        yearFragment.switchTypeAndDate(position, date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.iv_back) {
            finish();
        }
    }

}
