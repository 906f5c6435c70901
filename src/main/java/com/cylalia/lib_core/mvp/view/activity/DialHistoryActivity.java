/*
 * Switches one container between two dial-history fragments by hiding the visible one and showing
 * the chosen one in a single fragment transaction. setupViews wires the back button and the radio
 * group, then shows tab 0. Both the radio group listener and onClickView go through selectTab.
 * Fragments are added lazily under their array index as a string tag, so a recreated activity can
 * find them again. currentIndex is the only record of which fragment is on screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.mvp.view.fragment.DialHistoryFreeFragment;
import com.cylalia.lib_core.mvp.view.fragment.DialHistoryPayFragment;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class DialHistoryActivity extends BaseActivity {
   /**
    * Array positions 0 and 1 double as the fragment tags "0" and "1" used in selectTab; entries
    * may be swapped for restored instances.
    */
   private final Fragment[] fragments = new Fragment[]{
           new DialHistoryPayFragment(),
           new DialHistoryFreeFragment()
   };
   /**
    * Starts at 0, which matches the first selectTab(0) call made from setupViews.
    */
   private int currentIndex;
    private RadioGroup radioGroup;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DialHistoryActivity.class));
    }
    @Override
    protected Presenter createPresenter2() {
        // No presenter is created for this screen.
        return null;
    }
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_history;
    }
    @Override
    protected void initData2(Bundle savedInstanceState) {
    }
    @Override
    protected void setupViews() {
        radioGroup = findViewById(ViewIds.rg_dial);
        findViewById(ViewIds.iv_back).setOnClickListener(this);
        // Shows the first fragment before the radio group listener is attached.
        selectTab(0);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than tv_my_dial selects tab 1.
            if (checkedId == ViewIds.tv_my_dial) {
                selectTab(0);
            } else {
                selectTab(1);
            }
        });
    }
    @Override
    public boolean isToolbarVisible() {
        return false;
    }
    /**
     * index must be 0 or 1. On the first call currentIndex and index are both 0, so the same
     * fragment is hidden and then shown. The show comes later in the transaction, so the fragment
     * ends up visible.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the manager holds the restored instances; use those in place of the
        // new ones from the array.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // Both checks keep a second copy from being added under the same tag, for example when the
        // loop above swapped in a restored instance that is already attached.
        if (!fragments[index].isAdded() && getSupportFragmentManager().findFragmentByTag(String.valueOf(index)) == null) {
            transaction.add(ViewIds.fl_contain, fragments[index], String.valueOf(index));
        }
        transaction.hide(fragments[currentIndex]);
        // commitAllowingStateLoss lets the switch run even after state has been saved. If the
        // activity is then restored, that change is lost.
        transaction.show(fragments[index]).commitAllowingStateLoss();
        currentIndex = index;
        onTabSwitched();
    }
    private void onTabSwitched() {
    }
    @Override
    public void onClickView(View view) {
       int viewId= view.getId();
       if(viewId==ViewIds.tv_my_dial){
           selectTab(1);
       }else if(viewId==ViewIds.tv_dial_market){
           selectTab(0);
       }else if(viewId==ViewIds.iv_back){
           finish();
       }
    }
}
