/*
 * Lets the user pick a session length from a non-cyclic wheel of whole numbers from 1 to 90, then
 * starts SleepBreathActivity with the chosen number as its minutes. setupViews binds the wheel and
 * buttons, initData2 styles and fills the wheel, and onClick maps the selected index back through
 * the same list.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

import adapter.NumberWheelAdapter;

public class SleepAdjustSetActivity extends BaseActivity {

    private ImageButton ibBack;
    private WheelView wheelView;
    /**
     * The value at index i is i + 1. The adapter and onClick share this list, so a wheel index
     * always maps back to the value it displayed.
     */
    List<Integer> numbers;
    private Button btnNext;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SleepAdjustSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sleep_adjust_set;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Needs setupViews to have bound wheelView first; the divider and outer text use the
        // adjust colours, and the centred item is white.
        wheelView.setDividerColor(getResources().getColor(ColorRes.cl_adjust_thumb));
        wheelView.setTextColorOut(getResources().getColor(ColorRes.cl_adjust_wheel));
        wheelView.setTextColorCenter(getResources().getColor(ColorRes.white));
        // Non-cyclic, so scrolling stops at 1 and at 90 instead of wrapping.
        wheelView.setCyclic(false);

        numbers = new ArrayList<>();

        for (int i = 1; i <= 90; i++) {
            numbers.add(i);
        }
        NumberWheelAdapter adapter = new NumberWheelAdapter<>(numbers);
        wheelView.setAdapter(adapter);

    }

    @Override
    protected void setupViews() {
        ibBack = findViewById(ViewIds.ib_back);
        wheelView = findViewById(ViewIds.options1);
        btnNext = findViewById(ViewIds.btn_next);
        ibBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.btn_next) {
            // Index 0 gives 1 and index 89 gives 90. Only the index comes from the wheel, so this
            // list must stay the one given to the adapter.
            int value = numbers.get(wheelView.getCurrentItem());
            SleepBreathActivity.start(context, value);
        }
    }
}
