/*
 * Shows a three-page guide of backdrop images whose title and description change with the page,
 * and ends at the Alexa login screen. setupViews finds the views and wires the click and page
 * listeners. initData2 then fills the backdrop list and hands it to the pager, so it relies on
 * viewPager already being assigned. The skip action, and the next button on the last page, each
 * open AlexaLoginActivity and finish this screen. The review link opens AlexaDesActivity and
 * leaves this screen open.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.AlexaGuideAdapter;
import com.cylalia.lib_core.base.BaseActivity;

import app.contract.TickView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class AlexaGuideActivity extends BaseActivity {

    private TextView reviewText;
    private ViewPager viewPager;
    private TextView titleText;
    private TextView descText;
    private Button nextButton;
    /**
     * The order of the drawable ids sets the page order. The onPageSelected switch and the bound
     * of 2 in onClick both assume exactly these three pages, in this order.
     */
    private List<Integer> backdropIds;
    private AlexaGuideAdapter adapter;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alexa_guide;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_alexa));
        // The right toolbar text acts as a skip control; onClick matches its id and goes straight
        // to login.
        toolbarRight.setText(ResourceIds.app_jump);
        toolbarRight.setVisibility(View.VISIBLE);

        backdropIds = new ArrayList<>();
        backdropIds.add(DrawableIds.alexa_backdrop_1);
        backdropIds.add(DrawableIds.alexa_backdrop_2);
        backdropIds.add(DrawableIds.alexa_backdrop_3);

        // Adding or removing a backdrop here also means updating the page switch and the last-page
        // bound in onClick.
        adapter = new AlexaGuideAdapter(context, backdropIds);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).init();
    }

    @Override
    protected void setupViews() {
        reviewText = findViewById(ViewIds.tv_alexa_review);
        viewPager = findViewById(ViewIds.vp_alexa);
        titleText = findViewById(ViewIds.tv_title);
        descText = findViewById(ViewIds.tv_des);
        nextButton = findViewById(ViewIds.btn_next);

        toolbarRight.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Only onPageSelected does any work. A position outside 0..2 matches no case and leaves
        // the texts as they were.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        titleText.setText(ResourceIds.app_amz_guide_title);
                        descText.setText(ResourceIds.app_amz_guide_des);
                        break;
                    case 1:
                        titleText.setText(ResourceIds.app_amz_guide_title2);
                        descText.setText(ResourceIds.app_amz_guide_des2);
                        break;
                    case 2:
                        titleText.setText(ResourceIds.app_amz_guide_title3);
                        descText.setText(ResourceIds.app_amz_guide_des3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    /**
     * Returns no presenter because this screen makes no contract calls.
     */
    @Override
    protected TickView createPresenter2() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs before the id checks below.
        super.onClick(v);
        int i = v.getId();
        if (i == ViewIds.toolbar_right) {
            AlexaLoginActivity.launch(context);
            finish();
        } else if (i == ViewIds.tv_alexa_review) {
            AlexaDesActivity.start(context);
        } else if (i == ViewIds.btn_next) {
            int currentItem = viewPager.getCurrentItem();
            // Example: on page 1, ++currentItem moves the pager to page 2. On page 2 (the last),
            // the same press opens login and finishes instead.
            if (currentItem >= 2) {
                AlexaLoginActivity.launch(context);
                finish();
            } else {
                viewPager.setCurrentItem(++currentItem);
            }
        }
    }
}
