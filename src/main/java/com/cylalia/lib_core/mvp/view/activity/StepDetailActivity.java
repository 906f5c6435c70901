/*
 * Shows step details in four StepDayFragment views for day, week, month and year, with one visible
 * at a time. readDate takes the start date from the intent. initFragments creates or recovers the
 * four fragments in a single transaction and hides them, and showPeriod shows the one picked by
 * the radio group. updateData passes a view type and date to all four fragments.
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
import com.cylalia.lib_core.mvp.view.fragment.StepDayFragment;

import java.util.Date;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

/**
 * 步数详情
 */
public class StepDetailActivity extends BaseActivity {
    private final String TAG = StepDetailActivity.class.getSimpleName();
    private ImageView backImage;
    private RadioGroup periodGroup;
    private RadioButton dayRadio;
    private FragmentManager fragmentManager;
    /**
     * 日视图
     */
    private StepDayFragment dayFragment;
    /**
     * 周视图
     */
    private StepDayFragment weekFragment;
    /**
     * 月视图
     */
    private StepDayFragment monthFragment;
    /**
     * 年视图
     */
    private StepDayFragment yearFragment;
    //跳转日期
    private String date;
    public static void start(Context context, String date) {
        Intent intent = new Intent();
        intent.setClass(context, StepDetailActivity.class);
        // The date travels under the "date" key, which readDate reads back.
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    /**
     * 跳转到时设置的默认日期
     */
    private void readDate() {
        // The method falls back to today's formatted date only when there is no intent at all. An
        // intent without the extra leaves date null.
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
        } else {
            date = DateUtils.formatAsDate(new Date());
        }
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_step_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The order matters. The date must be read before the fragments are created, because
        // newInstance uses it, and the fragments must exist before showPeriod shows one.
        readDate();
        initFragments();
        // Checking the button fires the listener only if the checked state changes. The explicit
        // showPeriod(0) shows the day view either way.
        dayRadio.setChecked(true);
        showPeriod(0);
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
        backImage = findViewById(ViewIds.iv_back);
        periodGroup = findViewById(ViewIds.rg_sleep);
        dayRadio = findViewById(ViewIds.rb_day);
        backImage.setOnClickListener(this);
        periodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to the period number that showPeriod expects: day 0, week 1,
                // month 2 and year 3.
                if (checkedId == ViewIds.rb_day) {
                    showPeriod(0);
                } else if (checkedId == ViewIds.rb_week) {
                    showPeriod(1);
                } else if (checkedId == ViewIds.rb_month) {
                    showPeriod(2);
                } else if (checkedId == ViewIds.rb_year) {
                    showPeriod(3);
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
     * 初始化Fragment视图
     */
    private void initFragments() {
        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // Each fragment is tagged with its period number. After the activity is recreated,
        // findFragmentByTag returns the fragments the manager restored, so they are reused instead
        // of duplicated.
        this.dayFragment = findOrAddFragment(transaction, 0, "step_period_0");
        this.weekFragment = findOrAddFragment(transaction, 1, "step_period_1");
        this.monthFragment = findOrAddFragment(transaction, 2, "step_period_2");
        this.yearFragment = findOrAddFragment(transaction, 3, "step_period_3");

        // All four are hidden in the same transaction that adds them, so nothing shows until
        // showPeriod runs.
        transaction.hide(this.dayFragment);
        transaction.hide(this.weekFragment);
        transaction.hide(this.monthFragment);
        transaction.hide(this.yearFragment);
        transaction.commit();
    }

    private StepDayFragment findOrAddFragment(FragmentTransaction transaction, int type, String tag) {
        StepDayFragment fragment = (StepDayFragment) this.fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // A new fragment gets the current date and its period type. A recovered fragment keeps
            // whatever it was created with.
            fragment = StepDayFragment.newInstance(this.date, type);
            transaction.add(ViewIds.rl_container, fragment, tag);
        }
        return fragment;
    }

    /**
     * 根据类型（日/周/月/年）显示对应的视图
     * @param type
     */
    private void showPeriod(int type) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // The method hides everything and then shows one fragment. A type outside 0 to 3 leaves
        // all four hidden.
        transaction.hide(this.dayFragment);
        transaction.hide(this.weekFragment);
        transaction.hide(this.monthFragment);
        transaction.hide(this.yearFragment);
        switch (type) {
            case 0:
                transaction.show(this.dayFragment);
                break;
            case 1:
                transaction.show(this.weekFragment);
                break;
            case 2:
                transaction.show(this.monthFragment);
                break;
            case 3:
                transaction.show(this.yearFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * 更新各视图的数据
     * @param viewType
     * @param date
     */
    public void updateData(int viewType, String date) {
        // Every fragment receives the same call, so all four periods move to the same date
        // together.
        this.dayFragment.jumpToDate(viewType, date);
        this.weekFragment.jumpToDate(viewType, date);
        this.monthFragment.jumpToDate(viewType, date);
        this.yearFragment.jumpToDate(viewType, date);
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        if (view.getId() == ViewIds.iv_back){
            finish();
        }
    }


}
