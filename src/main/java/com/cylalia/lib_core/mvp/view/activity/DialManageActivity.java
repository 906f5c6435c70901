/*
 * Switches a container between two dial fragments from two text tabs. It also holds a dial list,
 * index and position that other code sets and reads through the getters and setters. setupViews
 * wires the tabs, reuses any fragments restored under the tags "0" and "1", then shows tab 0.
 * Every tab change goes through selectTab, which also refreshes the tabs' selected state.
 * currentTab records which fragment is visible; selectTab uses it to know what to hide, and
 * updateTabSelection uses it to mark the tab.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.mvp.view.fragment.DialManageFragment;
import com.cylalia.lib_core.mvp.view.fragment.DialMarketFragment;

import app.contract.ConnectView;
import app.contract.WatchFaceListView;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class DialManageActivity extends BaseBluetoothDataActivity<ConnectView> implements WatchFaceListView {
       private TextView myDialTab;
      private TextView marketTab;
      /**
       * Index of the fragment on screen. It is set in setupViews from restored state and after
       * each selectTab call.
       */
      private int currentTab;
      /**
       * Array position doubles as the fragment tag, as a string.
       */
      private final Fragment[]  fragments= new Fragment[]{
              new DialManageFragment(),
              new DialMarketFragment()
      };
       /**
        * These three fields are only stored here. dialList stays null and the two ints stay 0
        * until their setters are called.
        */
       private ArrayList<DataEntity> dialList;
       private int dialIndex;
       private int dialPosition;
       /**
        * Exactly one tab is marked for currentTab 0 or 1; any other value leaves both unmarked.
        */
       private void updateTabSelection() {
        myDialTab.setSelected(currentTab == 0);
        marketTab.setSelected(currentTab == 1);
    }
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_manage;
    }
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
    }

    @Override
    public void showWatchFaces(List<WatchFaceData> watchFaceDataList, List<WatchFaceData> unboundwatchFaceDataList) {

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        myDialTab = findViewById(ViewIds.tv_my_dial);
        marketTab = findViewById(ViewIds.tv_dial_market);
        myDialTab.setOnClickListener(this);
        marketTab.setOnClickListener(this);
        // After recreation the manager holds the restored instances; use those in place of the
        // new ones from the array.
        for (int i = 0; i < fragments.length; i++) {
            // The lookup uses the same tags that selectTab assigns when it adds a fragment.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
                // A restored fragment that is not hidden is the one on screen. Remembering it lets
                // selectTab(0) hide it, so two fragments are not left visible together.
                if (!restored.isHidden()) {
                    currentTab = i;
                }
            }
        }
        // Always opens on tab 0, even if another tab was visible before recreation.
        selectTab(0);
     }
    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void showWatchFaceEmpty() {

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; then the two tab ids map to indexes 0 and 1.
        super.onClick(view);
        int viewId=view.getId();
        if(viewId==ViewIds.tv_my_dial){
            selectTab(0);
        }else if(viewId==ViewIds.tv_dial_market){
            selectTab(1);
        }
    }

    @Override
    protected ConnectView createPresenter2() {
        // No presenter is created for this screen.
        return null;
    }
    public int getDialPosition() {
        return dialPosition;
    }
    public int getDialIndex() {
        return dialIndex;
    }
    public ArrayList<DataEntity> getDialList() {
        return dialList;
    }
    /**
     * index must be 0 or 1. The restored-fragment lookup happens once in setupViews, so this
     * method only adds the target on first use, hides currentTab, shows index and updates the tab
     * highlight.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both checks stop the same fragment from being added twice under its tag.
        if (!fragments[index].isAdded() && getSupportFragmentManager().findFragmentByTag(String.valueOf(index)) == null) {
            transaction.add(ViewIds.fl_contain, fragments[index], String.valueOf(index));
        }
        transaction.hide(fragments[currentTab]);
        transaction.show(fragments[index]).commitAllowingStateLoss();
        currentTab = index;
        updateTabSelection();
    }

    public void setDialPosition(int dialPosition) {
        this.dialPosition = dialPosition;
    }

    public void setDialIndex(int dialIndex) {
        this.dialIndex = dialIndex;
    }

    public void setDialList(ArrayList<DataEntity> dialList) {
        this.dialList = dialList;
    }
}
