/*
 * Shows blood-pressure details for one date as four BpDayFragment views with indexes 0 to 3,
 * matching the rb_day, rb_week, rb_month and rb_year buttons in the rg_sleep group. The fragments
 * are stacked in rl_container and switched by show and hide. The date travels from start through
 * the "date" extra into loadDate, then into every fragment. Views must be bound in setupViews
 * before initData2 selects the day button and index 0, and updateData later moves all four
 * fragments to a new position and date.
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
import com.cylalia.lib_core.mvp.view.fragment.BpDayFragment;

import java.util.Date;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

/**
 * <pre>
 *     desc  : 血压-详情页面
 * </pre>
 */
public class BpDetailActivity extends BaseActivity {

    private final String tag = BpDetailActivity.class.getSimpleName();
    private ImageView ivBack;
    private RadioGroup sleepGroup;
    private RadioButton dayButton;
    private FragmentManager fragmentManager;
    private BpDayFragment dayFragment;
    private BpDayFragment weekFragment;
    private BpDayFragment monthFragment;
    private BpDayFragment yearFragment;

    private String date;

    /**
     * A missing intent falls back to today via DateUtils. A present intent without the extra
     * yields null, which is passed on as is.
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
        dayFragment = (BpDayFragment) fragmentManager.findFragmentByTag("bp_day");
        weekFragment = (BpDayFragment) fragmentManager.findFragmentByTag("bp_week");
        monthFragment = (BpDayFragment) fragmentManager.findFragmentByTag("bp_month");
        yearFragment = (BpDayFragment) fragmentManager.findFragmentByTag("bp_year");
        // After recreation the tagged fragments are found again and reused, but only when all four
        // exist; otherwise new ones replace the references.
        if (dayFragment != null && weekFragment != null && monthFragment != null && yearFragment != null) {
            return;
        }
        dayFragment = BpDayFragment.newInstance(this.date, 0);
        weekFragment = BpDayFragment.newInstance(this.date, 1);
        monthFragment = BpDayFragment.newInstance(this.date, 2);
        yearFragment = BpDayFragment.newInstance(this.date, 3);
        // Adding all four and hiding them in one transaction keeps their state alive, and later
        // switching is only a visibility change.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(ViewIds.rl_container, dayFragment, "bp_day");
        fragmentTransaction.add(ViewIds.rl_container, weekFragment, "bp_week");
        fragmentTransaction.add(ViewIds.rl_container, monthFragment, "bp_month");
        fragmentTransaction.add(ViewIds.rl_container, yearFragment, "bp_year");
        fragmentTransaction.hide(dayFragment);
        fragmentTransaction.hide(weekFragment);
        fragmentTransaction.hide(monthFragment);
        fragmentTransaction.hide(yearFragment);
        fragmentTransaction.commit();
    }

    /**
     * Always hides every fragment first, so one commit ends with at most one shown. Indexes other
     * than 0 to 3 show none.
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

    public static void start(Context context, String date) {
        Intent intent = new Intent();
        intent.setClass(context, BpDetailActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_bp_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        this.loadDate();
        this.initFragments();
        // setChecked only notifies the listener when the state changes, so the direct
        // showFragment(0) covers the case where rb_day was already checked.
        this.dayButton.setChecked(true);
        this.showFragment(0);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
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
        // Translates the checked radio id into the fragment index used by showFragment.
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
     * Every fragment gets the same position and date through selectDateByType, whether visible or
     * not.
     */
    public void updateData(int position, String date) {
        dayFragment.selectDateByType(position, date);
        weekFragment.selectDateByType(position, date);
        monthFragment.selectDateByType(position, date);
        yearFragment.selectDateByType(position, date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.iv_back) {
            finish();
        }
    }

}
