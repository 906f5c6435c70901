/*
 * Runs the blood-oxygen detail screen, which holds four Spo2DayFragment instances in one container
 * and shows one at a time for indexes 0 to 3, picked by the checked radio button. initData2 reads
 * the date from the launching intent, then builds or recovers the fragments, and then checks the
 * day button so that index 0 is shown. dayRadioButton must already be bound by setupViews when
 * initData2 runs. refreshFragments passes one type and string to all four fragments, whichever is
 * visible.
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

import app.base.Presenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.mvp.view.fragment.Spo2DayFragment;

import java.util.Date;

public class Spo2DetailActivity extends BaseActivity {

    /**
     * Builds an explicit intent that carries the date under the key "date", which
     * loadDateFromIntent reads back.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent();
        intent.setClass(context, Spo2DetailActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    private final String tag = Spo2DetailActivity.class.getSimpleName();

    private ImageView ivBack;
    private RadioGroup radioGroup;
    private RadioButton dayRadioButton;

    private Spo2DayFragment dayFragment;
    private Spo2DayFragment weekFragment;
    private Spo2DayFragment monthFragment;
    private Spo2DayFragment yearFragment;

    private FragmentManager fragmentManager;
    private String date;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_spo2_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Order matters: newly created fragments get the date, so it must be loaded first, and
        // switchFragment uses all four fragment fields, so initFragments must run before the radio
        // button is checked.
        loadDateFromIntent();
        initFragments();
        // If the button changes state, the group listener calls switchFragment(0), so index 0 can
        // be switched to twice; each call only hides all four and shows the day fragment, so the
        // repeat has no further effect.
        dayRadioButton.setChecked(true);
        switchFragment(0);
    }

    /**
     * 从Intent加载日期数据
     */
    private void loadDateFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent has no "date" extra, date becomes null; today's formatted date is used
            // only when there is no intent at all.
            date = intent.getStringExtra("date");
        } else {
            date = DateUtils.formatAsDate(new Date());
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores added fragments under
        // their tags. Finding "spo2_0" is taken to mean the other three exist as well, so no
        // second set is added over them.
        dayFragment = (Spo2DayFragment) fragmentManager.findFragmentByTag("spo2_0");
        if (dayFragment != null) {
            weekFragment = (Spo2DayFragment) fragmentManager.findFragmentByTag("spo2_1");
            monthFragment = (Spo2DayFragment) fragmentManager.findFragmentByTag("spo2_2");
            yearFragment = (Spo2DayFragment) fragmentManager.findFragmentByTag("spo2_3");
            return;
        }
        // The second argument matches the tag suffix and the index used by switchFragment: 0 day,
        // 1 week, 2 month, 3 year.
        dayFragment = Spo2DayFragment.newInstance(date, 0);
        weekFragment = Spo2DayFragment.newInstance(date, 1);
        monthFragment = Spo2DayFragment.newInstance(date, 2);
        yearFragment = Spo2DayFragment.newInstance(date, 3);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(ViewIds.rl_container, dayFragment, "spo2_0");
        transaction.add(ViewIds.rl_container, weekFragment, "spo2_1");
        transaction.add(ViewIds.rl_container, monthFragment, "spo2_2");
        transaction.add(ViewIds.rl_container, yearFragment, "spo2_3");

        // All four start hidden, so nothing shows until switchFragment picks one.
        transaction.hide(dayFragment);
        transaction.hide(weekFragment);
        transaction.hide(monthFragment);
        transaction.hide(yearFragment);

        // The commit runs later, but the fragment manager runs transactions in order, so the show
        // from switchFragment applies after these adds.
        transaction.commit();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Replaces the bar set up by super with dark status-bar text, a set navigation-bar colour
        // and dark navigation icons, and then applies it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected Presenter createPresenter2() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void setupViews() {
        ivBack = findViewById(ViewIds.iv_back);
        radioGroup = findViewById(ViewIds.rg_sleep);
        dayRadioButton = findViewById(ViewIds.rb_day);
        // Clicks are sent to onClick, which finishes the activity for the back icon.
        ivBack.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps each button id to a fragment index; any other id changes nothing.
                        if (checkedId == ViewIds.rb_day) {
                            switchFragment(0);
                        } else if (checkedId == ViewIds.rb_week) {
                            switchFragment(1);
                        } else if (checkedId == ViewIds.rb_month) {
                            switchFragment(2);
                        } else if (checkedId == ViewIds.rb_year) {
                            switchFragment(3);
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
     * 切换Fragment显示
     *
     * @param index Fragment索引：0-日，1-周，2-月，3-年
     */
    private void switchFragment(int index) {
        // Hiding all four and showing one in a single transaction leaves exactly one visible. An
        // index outside 0 to 3 leaves all four hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        transaction.hide(dayFragment);
        transaction.hide(weekFragment);
        transaction.hide(monthFragment);
        transaction.hide(yearFragment);

        switch (index) {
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
     * 将参数传给所有Fragment
     *
     * @param type   类型
     * @param objStr 字符串参数
     */
    public void refreshFragments(int type, String objStr) {
        // All four fields are null until initFragments runs, so this must not be called before
        // initData2.
        dayFragment.scrollToDate(type, objStr);
        weekFragment.scrollToDate(type, objStr);
        monthFragment.scrollToDate(type, objStr);
        yearFragment.scrollToDate(type, objStr);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the back icon is handled here.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.iv_back) {
            finish();
        }
    }
}
