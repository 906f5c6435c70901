/*
 * Shows the detail screen for one health metric, split into day, week and month tabs. setupViews
 * reads the metric code from the "type" extra and sets the selected tab text colour to match.
 * initData2 then sets the title and hands three HealthDetailFragment instances to the
 * SegmentTabLayout, so it relies on setupViews having already set type and tabLayout4. The toolbar
 * back view and the hardware back key do not close the screen themselves; both only call the
 * listener stored by setOnFragmentBackListener.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.mvp.view.fragment.HealthDetailFragment;

import app.contract.HealthDetailView;

import java.util.ArrayList;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * 健康数据详情页
 */
public class HealthDetailActivity extends BaseActivity {

    /**
     * Metric code 101 to 105. Any other value leaves the title unset and the tab colour at its
     * layout default.
     */
    private int type;
    private SegmentTabLayout tabLayout4;
    /**
     * Null until setOnFragmentBackListener is called. While it is null, back presses are swallowed
     * and nothing happens.
     */
    private OnFragmentBackListener fragmentBackListener;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_health_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 101 步数、102 睡眠、103 心率、104 血压、105 血氧
        if (this.type == 101) {
            setTitle(getString(ResourceIds.string_step));
        } else if (this.type == 102) {
            setTitle(getString(ResourceIds.string_sleep));
        } else if (this.type == 103) {
            setTitle(getString(ResourceIds.string_heart));
        } else if (this.type == 104) {
            setTitle(getString(ResourceIds.string_blood));
        } else if (this.type == 105) {
            setTitle(getString(ResourceIds.string_oxygen));
        }
        // 0 日、1 周、2 月
        ArrayList<Fragment> fragments = new ArrayList<>(3);
        // Each fragment gets the same metric code plus a period index of 0, 1 or 2. The fragments
        // must stay in the same order as the day, week and month labels passed below.
        fragments.add(HealthDetailFragment.newInstance(type, 0));
        fragments.add(HealthDetailFragment.newInstance(type, 1));
        fragments.add(HealthDetailFragment.newInstance(type, 2));
        // The tab layout attaches these fragments into the frame layout and switches between them
        // when a tab is picked.
        tabLayout4.setTabData(new String[]{getString(ResourceIds.string_day), getString(ResourceIds.string_week), getString(ResourceIds.string_month)}, this, ViewIds.health_detail_frameLayout, fragments);
        // Opens on the day tab.
        tabLayout4.setCurrentTab(0);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 101 when the extra is missing. If there is no intent at all, type
            // stays 0 and matches no case below.
            type = intent.getIntExtra("type", 101);
        }
        tabLayout4 = findViewById(ViewIds.health_detail_tabLayout);
        switch (type) {
            case 101:
                tabLayout4.setTextSelectColor(ContextCompat.getColor(context, ColorRes.color_step_tab_text_active));
                break;
            case 102:
                tabLayout4.setTextSelectColor(ContextCompat.getColor(context, ColorRes.color_sleep_tab_text_active));
                break;
            case 103:
                tabLayout4.setTextSelectColor(ContextCompat.getColor(context, ColorRes.color_heart_tab_text_active));
                break;
            case 104:
                tabLayout4.setTextSelectColor(ContextCompat.getColor(context, ColorRes.color_pressure_tab_text_active));
                break;
            case 105:
                tabLayout4.setTextSelectColor(ContextCompat.getColor(context, ColorRes.color_oxygen_tab_text_active));
                break;
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected HealthDetailView createPresenter2() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. Only the back view is forwarded to the listener.
        if (v.getId() == ViewIds.back) {
            if (fragmentBackListener != null) {
                fragmentBackListener.onBack2();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the activity only closes if the
        // listener does it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentBackListener != null) {
                fragmentBackListener.onBack2();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnFragmentBackListener {
        public void onBack2();
    }

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    public void setOnFragmentBackListener(OnFragmentBackListener fragmentBackListener) {
        this.fragmentBackListener = fragmentBackListener;
    }

}
