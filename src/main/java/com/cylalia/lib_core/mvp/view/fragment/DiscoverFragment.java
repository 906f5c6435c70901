/*
 * Shows a tab screen whose ViewPager holds a discover home page, a plan page and, when the
 * connected device adapter allows it, a playing page, with a RadioGroup acting as the tab bar.
 * initData relies on the views that initWidgets finds, so it must run after it. Page swipes check
 * the matching radio button, and radio checks move the pager. Both paths show the "more" button
 * only on the plan page, at index 1, and that button opens the plan list. The fragment makes no
 * requests of its own, so it has no presenter.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.adapter.DiscoverAdapter;
import com.cylalia.lib_core.base.BaseFragment;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.mvp.view.activity.PlanListActivity;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.base.BasePresenter;

public class DiscoverFragment extends BaseFragment {
    private DiscoverAdapter adapter;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton playingRadio;
    private RadioButton discoverRadio;
    private RadioButton planRadio;
    private ImageButton moreButton;
    /**
     * Child pages in pager order: 0 discover home, 1 plan, 2 playing when present. Both listeners
     * in initData map radios to pages by these indexes, so changing the order means changing both.
     */
    private List<Fragment> fragments;

    @Override
    protected void initViews() {
    }

    /**
     * Every view looked up here is used by initData, and the more button's clicks go to this
     * fragment's onClick.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        radioGroup = rootView.findViewById(ViewIds.rg_discover);
        discoverRadio = rootView.findViewById(ViewIds.rb_discover);
        planRadio = rootView.findViewById(ViewIds.rb_plan);
        playingRadio = rootView.findViewById(ViewIds.rb_playing);
        moreButton = rootView.findViewById(ViewIds.ib_discover_more);
        viewPager = rootView.findViewById(ViewIds.vp_discover);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this fragment loads nothing itself and only hosts child pages.
        return null;
    }

    @Override
    protected void initData() {
        // Titles follow the page order, and the array always holds three entries, even when only
        // two pages are added.
        String[] titles = {getString(ResourceIds.app_discover), getString(ResourceIds.app_plan), getString(ResourceIds.app_playing)};
        fragments = new ArrayList<>();
        fragments.add(new DiscoverHome2Fragment());
        fragments.add(new PlanFragment());
        // 判断只有APP带运动的时候，才加入运动页面
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        // The playing page is added only when a device adapter exists and reports isAppHaveFun.
        // Otherwise the pager has two pages and the playing radio is GONE, so it can't be tapped
        // to ask for a missing index 2.
        if (adapterData != null && adapterData.isAppHaveFun()) {
            fragments.add(new PlayingFragment());
            playingRadio.setVisibility(View.VISIBLE);
        }else {
            playingRadio.setVisibility(View.GONE);
        }

        adapter = new DiscoverAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                (position == 0 ? discoverRadio : position == 1 ? planRadio : playingRadio).setChecked(true);
                // INVISIBLE rather than GONE keeps the button's space, so the tab bar layout
                // doesn't shift between pages.
                moreButton.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Maps each radio id to its page index and sets the more button the same way
        // onPageSelected does, so the button state matches whichever way the tab was changed.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_discover) {
                    viewPager.setCurrentItem(0);
                    moreButton.setVisibility(View.INVISIBLE);
                } else if (checkedId == ViewIds.rb_plan) {
                    viewPager.setCurrentItem(1);
                    moreButton.setVisibility(View.VISIBLE);
                } else if (checkedId == ViewIds.rb_playing) {
                    viewPager.setCurrentItem(2);
                    moreButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Tells callers this screen works without a Bluetooth connection.
     */
    public boolean isBleRequired() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_discover;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_discover_more) {
            // Opens the plan list screen. This is the only click this fragment handles beyond the
            // base class.
            PlanListActivity.start(context);
        }
    }
}
