/*
 * Shows medals in four groups and fills each medal with the records that the presenter returns.
 * initData2 builds a fixed set of medal groups with codes 101–106, 201–224, 301–306 and 401–406,
 * attaches the adapter and asks the presenter for medals. The presenter's results arrive in
 * showMedals, which finds each record's medal by group and icon id, appends the record and
 * refreshes the list. Tapping a medal opens a dialog for its latest record, and that dialog can
 * open the share screen. setupViews must assign recyclerView before initData2 uses it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.MedalAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.medal.Medal;
import com.cylalia.lib_core.bean.medal.MedalType;
import com.cylalia.lib_core.widgets.MedalDialog;

import app.contract.TrackerView;
import app.contract.BindView;

import app.presenter.ThemePresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtil;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class MedalListActivity extends BaseBluetoothDataActivity<TrackerView> implements BindView {
    private static final String TAG = "MedalListActivity";
    private ImageButton backButton;
    private RecyclerView recyclerView;
    private MedalAdapter adapter;
    private List<MedalType> medalTypes;
    private MedalDialog medalDialog;
    private boolean metricUnit = true;

    /**
     * Appends one record and raises the count by one. The record list is created on first use, so
     * a medal that starts at zero ends with a count equal to its number of records.
     */
    private void addMedalData(MedalData item, Medal medalData) {
        List<MedalData> medalDataList = medalData.getMedalDataList();
        if (medalDataList == null) {
            medalDataList = new ArrayList<>();
        }
        medalDataList.add(item);
        medalData.setMedalDataList(medalDataList);
        medalData.setNum(medalData.getNum() + 1);
    }

    /**
     * The dialog is kept in a field so the listener can dismiss it. Close only dismisses the
     * dialog, while share dismisses it and then opens the share screen with the same record.
     */
    private void showMedalDialog(MedalData medalData, int medalNum, boolean metricUnit) {
        medalDialog = new MedalDialog(this, medalData, medalNum, metricUnit).build();
        medalDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == ViewIds.iv_close) {
                    medalDialog.dismiss();
                } else if (id == ViewIds.tv_share) {
                    medalDialog.dismiss();
                    MedalShareActivity.start(context, medalData);
                }
            }
        });
        medalDialog.show();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MedalListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_medal_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_medal));
        // Defaults to metric when no preference is stored. The flag decides which unit's records
        // sport medals keep, and it is also passed to the adapter and the dialog.
        metricUnit = (boolean) PrefsUtil.getPref(context, "metric", true);

        // Each group's type value is also its 1-based position in this list, and showMedals
        // depends on that through type - 1.
        medalTypes = new ArrayList<>();

        MedalType healthType = new MedalType();
        healthType.setType(1);
        List<Medal> healthMedalList = new ArrayList<>();
        // i runs from 1 to 6, giving six medals with codes 101 to 106, each starting at a count of
        // zero.
        for (int i = 1; i < 7; i++) {
            Medal medal = new Medal();
            medal.setType(100 + i);
            medal.setNum(0);
            healthMedalList.add(medal);
        }
        healthType.setMedalList(healthMedalList);

        MedalType sportType = new MedalType();
        sportType.setType(2);
        List<Medal> sportMedalList = new ArrayList<>();
        // i runs from 1 to 24, giving codes 201 to 224, which is exactly the range showMedals
        // filters by unit.
        for (int i = 1; i < 25; i++) {
            Medal medal = new Medal();
            medal.setType(200 + i);
            medal.setNum(0);
            sportMedalList.add(medal);
        }
        sportType.setMedalList(sportMedalList);

        MedalType checkInType = new MedalType();
        checkInType.setType(3);
        List<Medal> checkInMedalList = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            Medal medal = new Medal();
            medal.setType(300 + i);
            medal.setNum(0);
            checkInMedalList.add(medal);
        }
        checkInType.setMedalList(checkInMedalList);

        MedalType deviceType = new MedalType();
        deviceType.setType(4);
        List<Medal> deviceMedalList = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            Medal medal = new Medal();
            medal.setType(400 + i);
            medal.setNum(0);
            deviceMedalList.add(medal);
        }
        deviceType.setMedalList(deviceMedalList);

        // The order of adding must follow types 1 to 4, because showMedals looks up type 2 at
        // index 1, and so on.
        medalTypes.add(healthType);
        medalTypes.add(sportType);
        medalTypes.add(checkInType);
        medalTypes.add(deviceType);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MedalAdapter(context, medalTypes, metricUnit);
        recyclerView.setAdapter(adapter);
        //设置单击事件
        adapter.setOnItemClickListener(new MedalAdapter.OnMedalClickListener() {
            @Override
            public void onMedalClicked(int typeIndex, int medalIndex) {
                if (medalTypes != null) {
                    if (typeIndex < medalTypes.size()) {
                        // Only typeIndex is range-checked here. The clicked medal must already
                        // have at least one record, because the dialog shows the last record
                        // appended and the medal's full count.
                        Medal medal = medalTypes.get(typeIndex).getMedalList().get(medalIndex);
                        List<MedalData> medalDataList = medal.getMedalDataList();
                        MedalData medalData = medalDataList.get(medalDataList.size() - 1);
                        showMedalDialog(medalData, medal.getNum(), metricUnit);
                    }
                }
            }
        });
        // The query's results are delivered to showMedals.
        presenter.queryMedals();
    }

    @Override
    public void initImmersionBar() {
        // Both the status bar and the navigation bar use the medal background color with light
        // icons.
        ImmersionBar.with(this)
                .statusBarColor(ColorRes.cl_medal_bg)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .navigationBarColor(ColorRes.cl_medal_bg)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void setupViews() {
        // The back button shares this activity's onClick, which finishes the screen.
        backButton = findViewById(ViewIds.ib_back);
        recyclerView = findViewById(ViewIds.rcy_medal_list);
        backButton.setOnClickListener(this);
    }

    @Override
    public void showMedals(List<MedalData> list) {
        // The parent's handling runs first. Records then merge into medal counts that initData2
        // reset to zero.
        super.showMedals(list);
        LogWriter.logTaggedSimple(TAG, "onResponseMedal");
        if (list != null && list.size() > 0) {
            LogWriter.logTaggedSimple(TAG, "onResponseMedal size = " + list.size());
            for (MedalData item : list) {
                LogWriter.logTaggedSimple(TAG, "item = " + item.toString());
                int type = item.getType();
                // A record's type picks its group, so type 3 maps to index 2, the 300-series list.
                MedalType medalType = medalTypes.get(type - 1);
                List<Medal> medalList = medalType.getMedalList();
                if (medalList != null && medalList.size() > 0) {
                    for (Medal medalData : medalList) {
                        // A record belongs to the medal whose code equals its icon id. For
                        // example, icon 203 matches the third sport medal.
                        if (medalData.getType() == item.getIconId()) {
                            // Medals 201–224 keep a record only when its unit type matches the
                            // setting: 0 under metric and 1 otherwise. With metric on, a record
                            // with unit type 1 is logged and dropped.
                            if (item.getIconId() >= 201 && item.getIconId() <= 224) {
                                if (metricUnit && item.getUnitType() == 0) {
                                    addMedalData(item, medalData);
                                } else if (!metricUnit && item.getUnitType() == 1) {
                                    addMedalData(item, medalData);
                                } else {
                                    LogWriter.logTagged(TAG, "unit type not match");
                                }

                            } else {
                                addMedalData(item, medalData);
                            }
                        }
                    }
                }
            }
            // The list is redrawn once, after all records are merged, and only when at least one
            // record arrived.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button closes this screen.
        if (v.getId() == ViewIds.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected TrackerView createPresenter2() {
        // The presenter created here is the one that queryMedals in initData2 calls.
        return new ThemePresenter(this);
    }
}
