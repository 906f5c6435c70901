/*
 * Builds the sport-mode selection screen from the "type" intent extra. Type 0 shows the inherited
 * tab strip over a ViewPager of two SportSelectFragment pages. Types 3, 4 and 5 hide the pager and
 * place a single fragment in the sport_content container, with a matching toolbar title. initData2
 * relies on setupViews having already found the pager and the container.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cylalia.lib_core.adapter.SportViewPagerAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.mvp.view.fragment.SportSelectFragment;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * Desc 选择运动模式
 */
public class SportSelectActivity extends BaseBluetoothDataActivity<SettingsView> implements SportDetailView {
    private RelativeLayout contentLayout;
    private ViewPager sportViewPager;
    /**
     * Defaults to 0, which selects the two-page pager layout.
     */
    private int sportType = 0;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sport_select;
    }


    @Override
    protected SettingsView createPresenter2() {
        // This screen has no presenter.
        return null;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the value at 0, so the pager layout is shown.
            this.sportType = intent.getIntExtra("type", 0);
        }
        if (sportType == 0) {//室内外运动
            toolbarTitle.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            sportViewPager.setVisibility(View.VISIBLE);

            String[] titles = {getString(ResourceIds.string_outdoor_run), getString(ResourceIds.string_indoor_run)};
            ArrayList<Fragment> fragments = new ArrayList<>();
            // Page order follows the titles array: the page built with 2 sits under the
            // outdoor-run title and the one built with 1 under the indoor-run title.
            fragments.add(SportSelectFragment.newInstance(2));
            fragments.add(SportSelectFragment.newInstance(1));
            SportViewPagerAdapter sportViewPagerAdapter = new SportViewPagerAdapter(getSupportFragmentManager(),
                    titles, fragments);
            sportViewPager.setAdapter(sportViewPagerAdapter);
            // The tab strip gets the same titles and fragments as the pager adapter, so tab i
            // matches page i.
            tabLayout.setViewPager(sportViewPager, titles, this, fragments);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            sportViewPager.setVisibility(View.GONE);
            // Any type other than 0, 3, 4 or 5 leaves the toolbar and container visible but sets
            // no title and adds no fragment.
            if (sportType == 3) {//步行运动
                toolbarTitle.setText(getString(ResourceIds.string_walk));
                SportSelectFragment fragment = SportSelectFragment.newInstance(3);
                // The fragment tag is the localized title string, so it changes with the device
                // language.
                getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.sport_content, fragment, getString(ResourceIds.string_walk)).commit();
            } else if (sportType == 4) {//爬山
                toolbarTitle.setText(getString(ResourceIds.string_climb));
                SportSelectFragment fragment = SportSelectFragment.newInstance(4);
                getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.sport_content, fragment, getString(ResourceIds.string_climb)).commit();
            } else if (sportType == 5) {//骑行
                toolbarTitle.setText(getString(ResourceIds.string_cycling));
                SportSelectFragment fragment = SportSelectFragment.newInstance(5);
                getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.sport_content, fragment, getString(ResourceIds.string_cycling)).commit();
            }
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        sportViewPager = findViewById(ViewIds.sport_viewPager);
        contentLayout = findViewById(ViewIds.sport_content);
        findViewById(ViewIds.back).setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    /**
     * The view-interface callbacks are implemented but do nothing on this screen.
     */
    @Override
    public void onSportLoaded() {

    }

    @Override
    public void showSportList(List<SportDetailData> sportDatas) {

    }

    @Override
    public void showAppConfig(AppConfigData configData) {

    }
}
