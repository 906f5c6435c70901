/*
 * Lets the user reorder and hide health data cards. selectedItems backs the draggable two-column
 * list of shown cards, and removedItems backs the list of hidden ones. An item removed from either
 * list is appended to the other unless it is already there. Both lists start from shared
 * preferences under "health_item_order" and "health_item_remove", and they are written back only
 * by the toolbar save action, which then finishes the activity, so leaving any other way discards
 * changes. initData2 must load removedItems before calling loadItems, because loadItems filters
 * against it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cylalia.lib_core.adapter.HealthItemTouchCallback;
import com.cylalia.lib_core.adapter.HealthOrderAdapter;
import com.cylalia.lib_core.adapter.HealthRemoveAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import java.util.ArrayList;
import java.util.List;

import util.AppConfig2;
import app.util.PrefsUtil;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

import app.atk.ota.AppSession;

/**
 * @ClassName: HealthOrderActivity
 * @Description: 排序
 */
public class HealthOrderActivity extends BaseActivity implements HealthOrderAdapter.OnOrderActionListener {

    private static final String TAG = "HealthOrderActivity";
    /**
     * Created up front because orderAdapter is built around this same list instance. It is changed
     * in place and never reassigned.
     */
    private List<String> selectedItems = new ArrayList<>();
    private RecyclerView orderRecyclerView;
    private RecyclerView removeRecyclerView;
    private HealthOrderAdapter orderAdapter;
    private HealthRemoveAdapter removeAdapter;
    private List<String> removedItems;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_health_order;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(getString(ResourceIds.app_health_order));
        orderRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        orderAdapter = new HealthOrderAdapter(context, selectedItems, this);
        orderRecyclerView.setAdapter(orderAdapter);
        HealthItemTouchCallback callback = new HealthItemTouchCallback(orderAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(orderRecyclerView);
        // Starts empty when nothing has been saved.
        removedItems = PrefsUtil.getStringList(context, "health_item_remove", new ArrayList());
        LogWriter.logTaggedSimple(TAG,"size = " + removedItems.size());
        // "step" and "exercise" are stripped from the hidden list so they never show up there.
        removedItems.remove("step");
        removedItems.remove("exercise");
        removeRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        removeAdapter = new HealthRemoveAdapter(context, removedItems, new HealthRemoveAdapter.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // The restored item goes to the end of the shown list. Unlike in loadItems, it is
                // not checked against device support.
                String item = removedItems.remove(position);
                removeAdapter.notifyDataSetChanged();
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        removeRecyclerView.setAdapter(removeAdapter);
        loadItems();
    }

    @Override
    protected void setupViews() {
        orderRecyclerView = findViewById(ViewIds.rv_health_order);
        removeRecyclerView = findViewById(ViewIds.rv_health_remove);
        // toolbarRight comes from the base class and acts as the save button on this screen.
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setOnClickListener(this::onSaveClick);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    private void onSaveClick(View view) {
        // 收集没有显示的数据条目
        List<String> tempAll = new ArrayList<>(PrefsUtil.DATA_TYPES);
        // Appends every type in PrefsUtil.DATA_TYPES that is not currently shown. Example: types
        // [heart, sleep, blood] with shown [sleep] give the saved order [sleep, heart, blood].
        // Hidden items still stay out next time because loadItems subtracts the hidden list.
        tempAll.removeAll(selectedItems);
        selectedItems.addAll(tempAll);
        ArrayList<String> orderData = new ArrayList<>(selectedItems);
        PrefsUtil.putStringList(context, "health_item_order", orderData);
        ArrayList<String> removeData = new ArrayList<>(removedItems);
        PrefsUtil.putStringList(context, "health_item_remove", removeData);
        finish();
    }

    private void loadItems() {
        // Falls back to PrefsUtil.DATA_TYPES when no order has been saved.
        List<String> items = PrefsUtil.getStringList(context, "health_item_order", PrefsUtil.DATA_TYPES);
        List<String> missingTypes = new ArrayList<>(PrefsUtil.DATA_TYPES);
        LogWriter.logTaggedSimple(TAG, "items = " + items.size() + " missingTypes = " + missingTypes.size() + " removedItems = " + removedItems.size());
        // Types that are neither hidden nor in the saved order are appended after it. Example:
        // saved [sleep, heart], hidden [blood] and types [heart, sleep, blood, oxygen] give
        // [sleep, heart, oxygen, step, exercise] before filtering.
        missingTypes.removeAll(removedItems);
        missingTypes.removeAll(items);
        items.removeAll(removedItems);
        items.addAll(missingTypes);
        items.add("step");
        items.add("exercise");
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        // Only types with a case below are shown; anything else, including "step" and "exercise",
        // is skipped. Types gated on device support are dropped when AppSession has no device
        // adapter.
        for (String item : items) {
            switch (item) {
                case "heart":
                    selectedItems.add(item);
                    break;
                case "blood":
                    if (deviceAdapterData != null && deviceAdapterData.getBloodpressure()) {
                        selectedItems.add(item);
                    }
                    break;
                case "oxygen":
                    if (deviceAdapterData != null && deviceAdapterData.getBloodoxygen()) {
                        selectedItems.add(item);
                    }
                    break;
                case "glucose":
                    if (deviceAdapterData != null && deviceAdapterData.getBloodglucose()) {
                        selectedItems.add(item);
                    }
                    break;
                case "sleep":
                    selectedItems.add(item);
                    break;
                case "female":
                    selectedItems.add(item);
                    break;
                case "weight":
                    Integer type = AppConfig2.platformType;
                    if (type != null && type == 7) {
                        // 平台类型为 7 时不显示体重
                    } else {
                        selectedItems.add(item);
                    }
                    break;
                case "temperature":
                    if (deviceAdapterData != null && deviceAdapterData.getTemperature()) {
                        selectedItems.add(item);
                    }
                    break;
                case "ecg":
                    if (deviceAdapterData != null && deviceAdapterData.getEcg()) {
                        selectedItems.add(item);
                    }
                    break;
            }
        }
        LogWriter.logTaggedSimple(TAG, "requestData = " + new Gson().toJson(selectedItems));
        // selectedItems was filled in place, so a notify is enough for the order adapter.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(int position) {
        if (selectedItems != null) {
            String data = selectedItems.remove(position);
            orderAdapter.notifyDataSetChanged();
            if (!removedItems.contains(data)) {
                removedItems.add(data);
                removeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataChanged() {
        LogWriter.logTagged(TAG, "itemChanged = "
                + new Gson().toJson(selectedItems));
    }

}
