/*
 * Builds a discover screen from a tab list passed in the launching intent. A ViewPager2 row of tab
 * indicators sits above a ViewPager of fragments, one per supported tab type. initData2 picks the
 * fragment for each tab, finds the tab that matches the intent's type and id, and links the two
 * pagers so that selecting a page in either one moves the other. The indicator starts far into its
 * range so it can scroll both ways. The DiscoverPageView callbacks do nothing, and this activity
 * makes no presenter calls.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DiscoverIndAdapter;
import com.cylalia.lib_core.adapter.DiscoverViewPagerAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.fragment.ActionFragment;
import com.cylalia.lib_core.mvp.view.fragment.BreathFragment;
import com.cylalia.lib_core.mvp.view.fragment.ExercisePlanFragment;
import com.cylalia.lib_core.mvp.view.fragment.MeditationFragment;
import com.cylalia.lib_core.mvp.view.fragment.NoiseFragment;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;

import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHomeActivity extends BaseBluetoothDataActivity<DiscoverListView> implements DiscoverPageView {
    private ImageButton ibBack;
    private ViewPager2 indicatorPager;
    private ViewPager contentPager;
    private List<DiscoverTab> tabs;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * This holds the tab index matching the intent at first, and the shifted indicator position
     * once initData2 has run.
     */
    private int currentIndex = 0;
    private DiscoverIndAdapter indicatorAdapter;
    /**
     * These two values come from the intent's type and id extras, and both default to 0.
     */
    private int type;
    private int typeId;


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_discover_home;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {

        // The pagers used below are looked up in setupViews, so they must already be set when this
        // runs.
        readIntentExtras();

        indicatorAdapter = new DiscoverIndAdapter(context, tabs);
        indicatorPager.setAdapter(indicatorAdapter);
        // 设置ViewPager2的缓存页数量
        indicatorPager.setOffscreenPageLimit(3);
        // With position 0 the page is full size and opaque. At 0.5 its scale is 0.85, its name
        // alpha is 0.5 and it shifts left by a third of its width. At ±1 its scale is 0.7 and its
        // name is invisible.
        indicatorPager.setPageTransformer((page, position) -> {
            float scale = 1 - Math.abs(position) * 0.3f; // 缩放参数
            page.setScaleX(scale);
            page.setScaleY(scale);
            // 模拟ViewPager的重叠效果
            page.setTranslationX(-page.getWidth() * position/1.5f);
            View textView = page.findViewById(ViewIds.tv_name);
            // 叠加透明度效果
            float alpha = 1 - Math.abs(position);
            textView.setAlpha(alpha);
        });


        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                DiscoverTab tab = tabs.get(i);
                LogWriter.logTaggedSimple("hq", tab.toString());
                // When several tabs match, the last one wins; when none matches, the index stays
                // 0.
                if (tab.getType() == type && tab.getTypeUnionId() == typeId) {
                    currentIndex = i;
                }

                // Type 1 uses the style type to choose between meditation and noise. Types 3 and 4
                // share the plan fragment. A type outside 1 to 5 adds no page.
                switch (tab.getType()) {
                    case 1: {
                        if (tab.getStyleType() == 1) {
                            fragments.add(MeditationFragment.newInstance(tab.getType(), tab.getTypeUnionId()));
                        } else {
                            fragments.add(NoiseFragment.newInstance(tab.getType(), tab.getTypeUnionId()));
                        }

                        break;
                    }

                    case 2: {
                        fragments.add(BreathFragment.newInstance(tab.getType(), tab.getTypeUnionId()));
                        break;
                    }

                    case 3:
                    case 4: {
                        fragments.add(ExercisePlanFragment.newInstance(tab.getType(), tab.getTypeUnionId()));
                        break;
                    }

                    case 5: {
                        fragments.add(new ActionFragment());
                        break;
                    }

                }
            }
        }

        DiscoverViewPagerAdapter pagerAdapter = new DiscoverViewPagerAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        // A list of fewer than three pages is not looped, so the looped indicator positions fold
        // onto it.
        int pageCount = pagerAdapter.getCount();
        indicatorPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Math.max keeps the modulo from dividing by zero when there are no pages. For
                // example, with two pages, indicator position 1001 selects page 1.
                contentPager.setCurrentItem(pageCount < 3 ? position % Math.max(pageCount, 1) : position);

            }
        });


        // Shifting by 500 times the page count keeps the starting tab the same modulo the count.
        // For example, with four pages and match index 2, the indicator starts at 2002.
        currentIndex += fragments.size()*500;

        // The page-change callback is registered before this call, so the initial selection also
        // reaches the content pager.
        indicatorPager.setCurrentItem(currentIndex);

        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a content page moves the indicator to that same raw position.
                indicatorPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The content pager is positioned last, using the same fold as the indicator callback. For
        // example, with one page and index 0 the value is 500, and 500 % 1 is 0.
        contentPager.setCurrentItem(pageCount < 3 ? currentIndex % Math.max(pageCount, 1) : currentIndex);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        //初始化沉浸式
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }


    @Override
    protected void setupViews() {
        ibBack = (ImageButton) findViewById(ViewIds.ib_back);
        ibBack.setOnClickListener(this);

        indicatorPager = (ViewPager2) findViewById(ViewIds.vp_ind);
        contentPager = (ViewPager) findViewById(ViewIds.vp_container);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }


    @Override
    protected DiscoverListView createPresenter2() {
        return new DiscoverPresenter2(this);
    }






    /**
     * None of the DiscoverPageView callbacks below has any effect; the page content comes from the
     * fragments created in initData2.
     */
    @Override
    public void showPageLoading() {

    }

    @Override
    public void hidePageLoading() {

    }


    @Override
    public void showPageError() {

    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }


    @Override
    public void showCourseDetail(CourseData courseList) {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }

    @Override
    public void showActions(ActionList action) {
        
    }


    @Override
    public void showWarmUpDetail(WarmUpDetail discoverWarmUpInfo) {

    }

    @Override
    public void showIntroduce(HealthIntroduceInfo healthIntroduceInfo) {

    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo discoverBreathInfo) {

    }

    @Override
    public void showSleepMusicInfo(SleepMusicInfo sleepMusicInfo) {

    }

    @Override
    public void onPageRefresh() {

    }

    @Override
    public void onPageRetry() {

    }

    /**
     * Only the back button is registered for clicks in setupViews, and it closes the activity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == ViewIds.ib_back) {
            finish();

        }
    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> discoverTabs) {

    }

    @Override
    public void showDiscoverResponse(DiscoverResponse data) {

    }


    @Override
    public void onPageEmpty() {

    }

    @Override
    public void onPageLoadComplete() {

    }

    @Override
    public void showDiscoverEmpty() {

    }

    @Override
    public void showIndex(DiscoverIndex discoverIndex) {

    }

    @Override
    public void showTabInfos(List<DiscoverTabInfo> result) {

    }

    /**
     * A missing intent or extras bundle gives an empty tab list. A bundle without the "tab" key
     * leaves tabs null, which initData2 checks for before building pages.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            typeId = intent.getIntExtra("id", 0);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                tabs = bundle.getParcelableArrayList("tab");
            } else {
                tabs = new ArrayList<>();
            }
        } else {
            tabs = new ArrayList<>();
        }
    }
}
