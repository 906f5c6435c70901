/*
 * Lets the user pick a breathing session length of 1 to 90 minutes on a non-cyclic wheel, then
 * opens the breathing player with that length. The DiscoverBreathInfo received in the "data" extra
 * supplies the title and is passed on unchanged. Setup fills the wheel, and the next button maps
 * the wheel position back to minutes.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.base.Presenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import adapter.NumberWheelAdapter;

public class BreathSetActivity extends BaseActivity {

    // 返回箭头
    private ImageButton ibBack;
    // 标题
    private TextView titleView;
    private WheelView wheelView;
    private Button nextButton;

    /**
     * Index i holds i + 1 minutes, so a wheel position maps straight to a duration.
     */
    List<Integer> minuteValues;
    private DiscoverBreathInfo breathInfo;
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_breath_set;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readArguments();
        if( null != breathInfo ){
            titleView.setText(breathInfo.getTitle());
        }
        // Colors come from resources; a non-cyclic wheel stops at 1 and 90 instead of wrapping
        // around.
        wheelView.setDividerColor(getResources().getColor(ColorRes.cl_adjust_thumb));
        wheelView.setTextColorOut(getResources().getColor(ColorRes.cl_breath_des));
        wheelView.setTextColorCenter(getResources().getColor(ColorRes.cl_breath_des));
        wheelView.setCyclic(false);
        minuteValues = new ArrayList<>();
        // Index 0 holds 1 minute and index 89 holds 90 minutes.
        for (int i = 1; i <= 90; i++) {
            minuteValues.add(i);
        }

        NumberWheelAdapter adapter = new NumberWheelAdapter(minuteValues);
        wheelView.setAdapter(adapter);
    }

    /**
     * 沉浸式处理
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ibBack = findViewById(ViewIds.ib_back);
        titleView = findViewById(ViewIds.tv_title);
        wheelView = findViewById(ViewIds.options1);
        nextButton = findViewById(ViewIds.btn_next);
        ibBack.setOnClickListener(this);
        // Both buttons route to onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this);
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
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.ib_back) {
            finish();
        } else if (viewId == ViewIds.btn_next) {
            // The wheel's current position is used as the list index; position 9 yields 10
            // minutes.
            int minuteValue = minuteValues.get(wheelView.getCurrentItem());
            // The received info is forwarded as is, null included.
            BreathPlayActivity.launch(context,minuteValue,breathInfo);
        }
    }

    private void readArguments() {
        Intent intent = getIntent();
        if( null != intent ){
            Bundle extras = intent.getExtras();
            if( null != extras ){
                // Stays null when the intent has no extras.
                breathInfo = extras.getParcelable("data");
            }
        }
    }


    /**
     * Uses the same "data" key that readArguments reads back.
     */
    public static void launch(Context context, DiscoverBreathInfo data) {
        Intent intent = new Intent();
        intent.setClass(context, BreathSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
