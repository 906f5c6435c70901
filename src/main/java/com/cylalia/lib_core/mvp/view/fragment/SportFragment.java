/*
 * Hosts a ViewPager with a course page and, when AppConfig2.sportPageEnabled, a sport page, kept
 * in step with a two-button RadioGroup. initWidgets binds the views and hides the plan button when
 * the sport page is off, and initData builds the pages and links the two controls both ways. The
 * page listener checks the matching button, and the checked listener moves the pager.
 * showDiscoverPage and showPlanPage let other code switch pages and do nothing before the views
 * are bound.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import util.AppConfig2;

import com.cylalia.lib_core.adapter.DiscoverAdapter;
import com.cylalia.lib_core.base.BaseFragment;
import com.cylalia.lib_core.mvp.view.activity.PlanListActivity;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends BaseFragment {

    private RadioGroup rg_discover;
    private RadioButton rb_discover;
    private RadioButton rb_plan;
    private ViewPager vp_discover;
    private DiscoverAdapter discoverAdapter;
    private List<Fragment> pageFragments;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        rg_discover = rootView.findViewById(ViewIds.rg_discover);
        rb_discover = rootView.findViewById(ViewIds.rb_discover);
        rb_plan = rootView.findViewById(ViewIds.rb_plan);
        vp_discover = rootView.findViewById(ViewIds.vp_discover);
        // The plan button is hidden when the sport page is not created, so users cannot select a
        // missing page.
        rb_plan.setVisibility(AppConfig2.sportPageEnabled ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * This fragment works without a presenter.
     */
    @Override
    protected Presenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.ib_discover_more) {
            PlanListActivity.start(context);
        }
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void onUserInvisible() {
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sport;
    }


    @Override
    protected void initData() {
        // Two titles are always passed, even when only the course fragment is added.
        String[] pageTitles = {getString(ResourceIds.app_course), getString(ResourceIds.string_sport)};

        pageFragments = new ArrayList<>();
        pageFragments.add(new CourseFragment());
        if (AppConfig2.sportPageEnabled)
            pageFragments.add(new NewSportFragment3());
        discoverAdapter = new DiscoverAdapter(getChildFragmentManager(), pageTitles, pageFragments);
        vp_discover.setAdapter(discoverAdapter);

        vp_discover.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 maps to the plan button and any other page to the discover button.
                if (position == 1) {
                    rb_plan.setChecked(true);
                } else {
                    rb_discover.setChecked(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_discover.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The discover button selects page 0, and any other checked id selects page 1.
                if (checkedId == ViewIds.rb_discover) {
                    vp_discover.setCurrentItem(0);
                } else {
                    vp_discover.setCurrentItem(1);
                }
            }
        });
    }


    public void showDiscoverPage() {
        if (vp_discover != null)
            vp_discover.setCurrentItem(0);
    }

    /**
     * With only one page, ViewPager clamps index 1 to the last page.
     */
    public void showPlanPage() {
        if (vp_discover != null)
            vp_discover.setCurrentItem(1);
    }

}
