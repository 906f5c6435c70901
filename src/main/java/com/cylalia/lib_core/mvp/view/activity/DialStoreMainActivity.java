/*
 * Shows a dial store screen with two tabs, the market and the user's own dials, as fragments in
 * one container, with one visible at a time. Each fragment is added on first use, tagged with its
 * array index. After recreation, setupViews swaps the new instances for the ones the fragment
 * manager kept. Tab clicks go through switchFragment, which hides the current fragment, shows the
 * chosen one and updates the tab highlight.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.mvp.view.fragment.DialMarket2Fragment;
import com.cylalia.lib_core.mvp.view.fragment.DialMineFragment;

public class DialStoreMainActivity extends BaseActivity {
    /**
     * Index 0 is the market and index 1 the user's dials. The index is also the fragment tag and
     * the value of selectedIndex, so this order must match onClickView and updateTabSelection.
     */
    private final Fragment[] fragments = new Fragment[]{new DialMarket2Fragment(), new DialMineFragment()};
    private int selectedIndex;
    private TextView myDialTab;
    private TextView marketTab;

    private void updateTabSelection() {
        this.marketTab.setSelected(this.selectedIndex == 0);
        this.myDialTab.setSelected(this.selectedIndex == 1);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DialStoreMainActivity.class));
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_store_main;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    protected void setupViews() {
        this.myDialTab = (TextView) findViewById(ViewIds.tv_my_dial);
        this.marketTab = (TextView) findViewById(ViewIds.tv_dial_market);
        this.myDialTab.setOnClickListener(this);
        this.marketTab.setOnClickListener(this);
        findViewById(ViewIds.iv_back).setOnClickListener(this);
        for (int i = 0; i < this.fragments.length; i++) {
            // If the manager already holds a fragment under tag i, it replaces the new instance.
            // Hide and show then act on the attached fragment, and no second copy is added.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                this.fragments[i] = restored;
                if (!restored.isHidden()) {
                    this.selectedIndex = i;
                }
            }
        }
        // The screen always opens on the market tab. The fragment that was visible before
        // recreation is hidden first, because the loop above pointed selectedIndex at it.
        switchFragment(0);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    public void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only when neither this instance nor a tagged one is attached. If
        // index equals selectedIndex, the same fragment is hidden and then shown, so it stays
        // visible.
        if (!this.fragments[index].isAdded() && getSupportFragmentManager().findFragmentByTag(String.valueOf(index)) == null) {
            transaction.add(ViewIds.fl_contain, this.fragments[index], String.valueOf(index));
        }
        transaction.hide(this.fragments[this.selectedIndex]);
        transaction.show(this.fragments[index]).commitAllowingStateLoss();
        this.selectedIndex = index;
        updateTabSelection();
    }

    @Override
    public void onClickView(View v) {
        int id = v.getId();
        if (id != ViewIds.tv_my_dial) {
            if (id != ViewIds.tv_dial_market) {
                if (id == ViewIds.iv_back) {
                    finish();
                    return;
                }
                return;
            }
            switchFragment(0);
            return;
        }
        switchFragment(1);
    }
}
