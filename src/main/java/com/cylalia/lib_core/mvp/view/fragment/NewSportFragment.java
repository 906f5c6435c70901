/*
 * Builds a four-page sport screen: a tab strip whose tabs each carry an icon and a title, above a
 * ViewPager of SportAllDataFragment pages. initWidgets looks up the pager and the tab strip from
 * rootView, and initData uses both, so initWidgets has to run first. The titles array, the page
 * list and the icon chain in initData share one index order, so position i names, draws and shows
 * the same sport. The tabs are added by hand rather than bound to the pager, so two listeners keep
 * them in step: a tab tap moves the pager, and a swipe selects the tab.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cylalia.lib_core.adapter.SportViewPagerAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class NewSportFragment extends BaseBluetoothDataFragment<SettingsView>
        implements SportDetailView, OnTabSelectListener {

    /**
     * Pages for the adapter, filled in initData. The adapter pairs them with the titles by index,
     * so the two must keep the same order and length.
     */
    private final ArrayList<Fragment> sportFragments = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onUserInvisible() {}

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {

        viewPager = rootView.findViewById(ViewIds.sport_viewPager);
        tabLayout = rootView.findViewById(ViewIds.sport_slidingTabLayout);
        rootView.findViewById(ViewIds.ib_sport_more).setOnClickListener(this);
    }

    @Override
    protected SettingsView createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

        // The order here is run, walk, cycling, climb. The page list and the icon branches below
        // follow this same order.
        String[] mTitles = new String[]{getString(ResourceIds.string_run), getString(ResourceIds.string_walk),
                getString(ResourceIds.string_cycling), getString(ResourceIds.string_climb)};

        // The arguments are listed in title order, which is why they read 0, 3, 5, 4 rather than
        // ascending. They are the numbers that sportMode in NewSportFragment2 uses for run, walk,
        // cycling and climb.
        sportFragments.add(SportAllDataFragment.newInstance(0));
        sportFragments.add(SportAllDataFragment.newInstance(3));
        sportFragments.add(SportAllDataFragment.newInstance(5));
        sportFragments.add(SportAllDataFragment.newInstance(4));

        SportViewPagerAdapter sportTabAdapter = new SportViewPagerAdapter(
                getChildFragmentManager(), mTitles, sportFragments);

        // One tab per title. The loop index also picks the icon, so the tabs line up with the
        // pages added above.
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            final String title = mTitles[i];
            // Inflated with a null parent, so layout parameters declared on the layout's root are
            // not applied.
            View view = LayoutInflater.from(context).inflate(LayoutIds.layout_sport_tab, null);
            ImageView img = view.findViewById(ViewIds.iv_logo);
            TextView text = view.findViewById(ViewIds.tv_sport_type);
            // The index picks the icon. Every index past 2 falls into the last branch, so a fifth
            // title would get the climb icon unless a branch is added for it.
            if (i == 0) {
                img.setImageResource(DrawableRes2.sp_sport_run);
            } else if (i == 1) {
                img.setImageResource(DrawableRes2.sp_sport_walk);
            } else if (i == 2) {
                img.setImageResource(DrawableRes2.sp_sport_cycle);
            } else {
                img.setImageResource(DrawableRes2.sp_sport_climb);
            }
            text.setText(title);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // The adapter is set after the tabs exist. Nothing ties the tab strip to the pager, which
        // is why the two listeners below are needed.
        viewPager.setAdapter(sportTabAdapter);

        // Tab tap to pager: selecting tab i shows page i. This relies on the tab order matching
        // the page order.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {  // 选中

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {    // 离开

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {    // 重新选中

            }
        });

        // Pager to tab, for swipes. Only onPageSelected acts; scroll progress is ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Selecting the tab fires onTabSelected, which asks the pager for the page it
                // already shows, so no loop forms.
                TabLayout.Tab selected = tabLayout.getTabAt(position);
                if (selected != null) {
                    selected.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showAppConfig(AppConfigData data) {

    }


    @Override
    public void showSportList(List<SportDetailData> list) {

    }

    @Override
    public void onSportLoaded() {

    }

    @Override
    public void showCount(int allCount) {

    }

    @Override
    public void onTabReselect(int period) {
    }

    @Override
    public void onTabSelect(int period) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_new_fragment;
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        v.getId();
    }

    @Override
    public void initImmersionBar() {

        super.initImmersionBar();
    }
}
