/*
 * Hosts the dial market in a ViewPager2 with one or two pages and a pair of tags that mirror the
 * current page. setupViews picks the layout from the device adapter. Only when both the non-free
 * and member flags are set does it show toolbar 2 and add a second page from SingletonNavigator.
 * Otherwise it shows toolbar 3 with a single page. Tag taps move the pager, swipes update the
 * tags, and onNewIntent can jump to page 1. launchWithWatchFace stores the given watch face in a
 * public static field.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.AppSession;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DialMarketViewPagerAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.mvp.view.fragment.DialMarketNewFragment;

import app.contract.CourseView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

public class DialMarketActivity extends BaseActivity {
    /**
     * Set on every launchWithWatchFace call and never cleared here. Because it is static, it
     * outlives the activity.
     */
    public static WatchFaceData selectedWatchFace;
    public static void launchWithWatchFace(Context context, boolean selectVip,WatchFaceData watchFaceData) {
        selectedWatchFace=watchFaceData;
        // isSelectVip is read only in onNewIntent. A fresh start ignores it and opens on page 0,
        // the pager's default.
        context.startActivity(new Intent(context, DialMarketActivity.class).putExtra("isSelectVip", selectVip));
    }
    private DialMarketViewPagerAdapter adapter;
    /**
     * 0 marks the dial tag and 1 the VIP tag; any other value clears both.
     */
    private void updateTagSelection(int selectedTag) {
        dialTag.setSelected(selectedTag == 0);
        vipTag.setSelected(selectedTag == 1);
    }
    private RelativeLayout rl_toolbar2;
    private RelativeLayout rl_toolbar3;
    private ViewPager2 vp2_contain;
    private ImageButton ib_back2, ib_back3;
    private ImageButton ib_more2, ib_more3;
    private TextView ib_ticket, dialTag, vipTag;
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_market_new;
    }
    @Override
    protected void initData2(Bundle savedInstanceState) {

    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }
    @Override
    protected void setupViews() {
        rl_toolbar2 = findViewById(ViewIds.rl_toolbar2);
        rl_toolbar3 = findViewById(ViewIds.rl_toolbar3);
        ib_back2 = findViewById(ViewIds.ib_back2);
        ib_back3 = findViewById(ViewIds.ib_back3);
        ib_more2 = findViewById(ViewIds.ib_more2);
        ib_more3 = findViewById(ViewIds.ib_more3);
        ib_ticket = findViewById(ViewIds.ib_ticket);
        dialTag = findViewById(ViewIds.tv_tag_dial);
        vipTag = findViewById(ViewIds.tv_tag_vip);
        vp2_contain = findViewById(ViewIds.vp2_contain);
        ib_back2.setOnClickListener(this);
        ib_back3.setOnClickListener(this);
        ib_more2.setOnClickListener(this);
        ib_more3.setOnClickListener(this);
        dialTag.setOnClickListener(this);
        vipTag.setOnClickListener(this);
        ib_ticket.setOnClickListener(this);
        // Starts on the first tag to match the pager's initial page 0.
        updateTagSelection(0);

        // Watch mode 8 hides only ib_more2; ib_more3 on the other toolbar is unaffected.
        if (WatchBleManager.getInstance().getWatchMode() == 8) {
            ib_more2.setVisibility(View.GONE);
        }
        adapter = new DialMarketViewPagerAdapter(this);
        List<Fragment> fragments = new ArrayList<>();
        boolean isConfigVip = AppSession.getInstance().getDeviceAdapter().isAppWatchFaceNonFree();
        boolean isHaveVip = AppSession.getInstance().getDeviceAdapter().isAppWatchFaceMember();
        // Both flags must be true for the two-page layout; if either is false, only the dial page
        // is added.
        if (isConfigVip && isHaveVip) {
            rl_toolbar3.setVisibility(View.GONE);
            rl_toolbar2.setVisibility(View.VISIBLE);
            fragments.add(new DialMarketNewFragment());
            fragments.add(SingletonNavigator.getInstance().getDialVipFragment());
        } else {
            fragments.add(new DialMarketNewFragment());
            rl_toolbar3.setVisibility(View.VISIBLE);
            rl_toolbar2.setVisibility(View.GONE);
        }
        adapter.setFragments(fragments);
        // With at most two pages, a limit of 2 keeps every page alive, so switching pages does not
        // recreate them.
        vp2_contain.setOffscreenPageLimit(2);
        vp2_contain.setAdapter(adapter);
        vp2_contain.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tags in step with swipes; tag taps reach the same state through
                // onClick.
                updateTagSelection(position);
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
    @Override
    protected CourseView createPresenter2() {
        return null;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // The back and more buttons of both toolbars behave the same, so either toolbar works.
        if (viewId == ViewIds.ib_back2 || viewId == ViewIds.ib_back3) {
            finish();
        } else if (viewId == ViewIds.ib_more2 || viewId == ViewIds.ib_more3) {
            DialHistoryActivity.launch(context);
        } else if (viewId == ViewIds.tv_tag_dial) {
            updateTagSelection(0);
            // The tag is marked before the pager moves; onPageSelected then marks the same tag
            // again.
            vp2_contain.setCurrentItem(0);
        } else if (viewId == ViewIds.tv_tag_vip) {
            updateTagSelection(1);
            vp2_contain.setCurrentItem(1);
        } else if (viewId == ViewIds.ib_ticket) {
            TicketActivity.start(context);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the new intent asks for it, the pager jumps to page 1 without a scroll animation;
        // otherwise the current page is kept.
        if (intent.getBooleanExtra("isSelectVip", false)) {
            vp2_contain.setCurrentItem(1, false);
        }
    }
}
