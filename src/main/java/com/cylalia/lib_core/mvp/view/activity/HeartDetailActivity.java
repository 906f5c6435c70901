/*
 * Shows heart data in four tabs (index 0 to 3: day, week, month and year), each a HeartDayFragment
 * in one container, switched by a radio group. initData2 reads the date from the launch intent,
 * creates or reuses the four fragments hidden, then shows tab 0. Later radio changes call showTab
 * with the matching index. addFragments sets fragmentManager and the four fragment fields, so it
 * must run before showTab or updateFragments. initData2 also needs dayButton, which setupViews
 * finds.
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
import com.cylalia.lib_core.mvp.view.fragment.HeartDayFragment;

import java.util.Date;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.base.Presenter;

public class HeartDetailActivity extends BaseActivity {

    private final String TAG = HeartDetailActivity.class.getSimpleName();
    private ImageView backIcon;
    private RadioGroup periodGroup;
    private RadioButton dayButton;
    private FragmentManager fragmentManager;
    private HeartDayFragment dayFragment;
    private HeartDayFragment weekFragment;
    private HeartDayFragment monthFragment;
    private HeartDayFragment yearFragment;

    /**
     * Date given to each newly created fragment. It comes from the "date" extra written by start,
     * or from today's date formatted by DateUtils when there is no intent.
     */
    private String date;

    private void loadDate() {
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
        } else {
            date = DateUtils.formatAsDate(new Date());
        }
    }

    /**
     * All four fragments are added or found, then hidden, in one transaction, so none is visible
     * until showTab picks one.
     */
    private void addFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        dayFragment = findOrAddTab(ft, 0);
        weekFragment = findOrAddTab(ft, 1);
        monthFragment = findOrAddTab(ft, 2);
        yearFragment = findOrAddTab(ft, 3);
        ft.hide(dayFragment);
        ft.hide(weekFragment);
        ft.hide(monthFragment);
        ft.hide(yearFragment);
        ft.commit();
    }

    /**
     * The tag is "heart_tab_" plus the index, so index 2 gives "heart_tab_2". A fragment the
     * manager already holds under that tag, for example after recreation, is reused rather than
     * added twice. Only a missing one is created from the current date and index.
     */
    private HeartDayFragment findOrAddTab(FragmentTransaction ft, int index) {
        String tag = "heart_tab_" + index;
        HeartDayFragment fragment = (HeartDayFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = HeartDayFragment.newInstance(date, index);
            ft.add(ViewIds.rl_container, fragment, tag);
        }
        return fragment;
    }

    /**
     * Hides all four and shows one in one transaction, so a single tab is visible after the
     * commit. An index outside 0 to 3 leaves all four hidden.
     */
    private void showTab(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(dayFragment);
        ft.hide(weekFragment);
        ft.hide(monthFragment);
        ft.hide(yearFragment);
        switch (index) {
            case 0:
                ft.show(dayFragment);
                break;
            case 1:
                ft.show(weekFragment);
                break;
            case 2:
                ft.show(monthFragment);
                break;
            case 3:
                ft.show(yearFragment);
                break;
        }
        ft.commit();
    }

    /**
     * Stores the date under the "date" key that loadDate reads.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent();
        intent.setClass(context, HeartDetailActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_heart_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        loadDate();
        addFragments();
        // If this changes the checked button, the listener set in setupViews also calls
        // showTab(0). The explicit call below still shows tab 0 when the button was already
        // checked.
        dayButton.setChecked(true);
        showTab(0);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Replaces the builder set by the superclass call with one for this screen: dark status
        // bar text, the color_write navigation bar colour and dark navigation icons, applied by
        // init().
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        backIcon = (ImageView) findViewById(ViewIds.iv_back);
        periodGroup = (RadioGroup) findViewById(ViewIds.rg_sleep);
        dayButton = (RadioButton) findViewById(ViewIds.rb_day);

        backIcon.setOnClickListener(this);
        // Maps each of the four radio ids to a tab index. Any other id changes nothing.
        periodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.rb_day) {
                    showTab(0);
                } else if (i == ViewIds.rb_week) {
                    showTab(1);
                } else if (i == ViewIds.rb_month) {
                    showTab(2);
                } else if (i == ViewIds.rb_year) {
                    showTab(3);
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
     * Passes the same type and date to all four fragments, hidden ones included.
     */
    public void updateFragments(int type, String date) {
        dayFragment.updateData(type, date);
        weekFragment.updateData(type, date);
        monthFragment.updateData(type, date);
        yearFragment.updateData(type, date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.iv_back) {
            finish();
        }
    }
}
