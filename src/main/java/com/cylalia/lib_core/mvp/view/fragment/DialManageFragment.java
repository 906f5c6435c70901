/*
 * Manages the watch's dial slots as three grids that share one slot numbering. The first grid's
 * slots start at offset 0, the normal slots follow, and the dynamic slots come last; each adapter
 * is told its slot count and starting offset. initData restores the slot layout from the "dail"
 * preferences, sends requestDialInfo and asks the presenter for the face lists. showWatchFaces
 * then runs syncDials, which matches each saved slot number against those lists and fills
 * positionFaces, the one SparseArray that all three adapters read. Taps open the add-dial flows or
 * send an uninstall. Install and uninstall events update positionFaces, the host
 * DialManageActivity's next free slot and the saved slot string.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;

import app.contract.ConnectView;
import app.contract.WatchFaceListView;

import app.presenter.DialfaceListPresenter;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.PrefsUtil;

import app.device.WatchBleManager;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DialItemAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.mvp.view.activity.DialManageActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarketCustomActivity;
import com.cylalia.lib_core.mvp.view.activity.DialThemeDialFaceListActivity;
import com.cylalia.lib_core.widgets.DialAddDialog;

import java.util.ArrayList;
import java.util.List;

public class DialManageFragment extends BaseBluetoothDataFragment<ConnectView> implements WatchFaceListView {

    /**
     * Shows slots with type index 1, which typeToIndex maps to "main". Its offset is always 0 and
     * it gets no click listener.
     */
    private final DialItemAdapter customAdapter = new DialItemAdapter();
    /**
     * Its count plus its offset is the boundary that the click and event handlers use to tell
     * normal slots from dynamic ones.
     */
    private final DialItemAdapter normalAdapter = new DialItemAdapter();
    /**
     * Every position at or past the normal boundary belongs to this grid.
     */
    private final DialItemAdapter dynamicAdapter = new DialItemAdapter();
    /**
     * Theme and custom face lists from the last showWatchFaces call. While null, syncDials skips
     * the binding passes that use them.
     */
    private List<WatchFaceData> watchFaces;
    private List<WatchFaceData> customFaces;
    /**
     * One entity per saved slot, with dataArray holding position, type index and face number in
     * that order. initData fills it and passes it to the activity.
     */
    private ArrayList<DataEntity> dialEntities = new ArrayList<>();
    private String watchDeviceData;
    // 每个槽位上绑定的数据
    private final SparseArray<WatchFaceData> positionFaces = new SparseArray<>();

    @Override
    public void showWatchFaceEmpty() {

    }

    private void syncDials() {
        if (dialEntities == null) {
            dialEntities = new ArrayList<>();
        }
        // Counts are worked out from the face list only when all three adapters still have zero
        // slots, which means neither saved preference supplied them. "main" faces go to the first
        // grid, "dynamic" faces to the last, and any other type counts as normal.
        if (customAdapter.getPlaceholderCount() == 0 && normalAdapter.getPlaceholderCount() == 0 && dynamicAdapter.getPlaceholderCount() == 0) {
            if (watchFaces != null && watchFaces.size() > 0) {
                List<WatchFaceData> main = new ArrayList<>();
                List<WatchFaceData> normal = new ArrayList<>();
                List<WatchFaceData> dynamic = new ArrayList<>();
                for (WatchFaceData faceData : watchFaces) {
                    String type = faceData.getType();
                    switch (type) {
                        case "main":
                            main.add(faceData);
                            break;
                        case "dynamic":
                            dynamic.add(faceData);
                            break;
                        default:
                            normal.add(faceData);
                    }
                }
                // The stored counts "first-normal-dynamic" are rewritten when missing, not exactly
                // three parts, or different from the new counts. Example: 1 main, 4 normal and 2
                // dynamic faces against a stored "1-3-2" set counted and call saveTypeCounts with
                // 1, 4 and 2.
                String value = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_type_num", "");
                boolean counted = false;
                if (!TextUtils.isEmpty(value)) {
                    String[] values = value.split("-");
                    if (values.length == 3) {
                        if (main.size() != Integer.parseInt(values[0]) || normal.size() != Integer.parseInt(values[1]) || dynamic.size() != Integer.parseInt(values[2])) {
                            counted = true;
                        }
                    } else {
                        counted = true;
                    }

                } else {
                    counted = true;
                }
                if (counted) {
                    saveTypeCounts(main, normal, dynamic);
                }
            }
        }
        if (watchFaces != null && watchFaces.size() > 0) {
            // The first pass binds each non-"custom" slot to the first theme face whose getNo(),
            // parsed as an int, equals the saved number.
            for (DataEntity dataEntity : dialEntities) {
                int pos = (int) dataEntity.dataArray[0];
                int type = (int) dataEntity.dataArray[1];
                long no = (long) dataEntity.dataArray[2];
                String slotType = indexToType(type);
                for (WatchFaceData component : watchFaces) {
                    if (!("custom".equals(slotType))) {
                        if (no == Integer.parseInt(component.getNo())) {
                            positionFaces.put(pos, component);
                            break;
                        }
                    }
                }
            }
        }
        // 加载自定义表盘
        if (customFaces != null && customFaces.size() > 0) {
            // The second pass, over the custom list: a "custom" slot needs a face of type "custom"
            // with the same number, while any other slot takes the first number match. That match
            // replaces a theme face bound in the first pass.
            for (DataEntity dataEntity : dialEntities) {
                int pos = (int) dataEntity.dataArray[0];
                int type = (int) dataEntity.dataArray[1];
                long no = (long) dataEntity.dataArray[2];
                String slotType = indexToType(type);
                for (WatchFaceData component : customFaces) {
                    if (no == Integer.parseInt(component.getNo())) {
                        if ("custom".equals(slotType)) {
                            if (slotType.equals(component.getType())) {
                                positionFaces.put(pos, component);
                                break;
                            }
                        } else {
                            positionFaces.put(pos, component);
                            break;
                        }
                    }
                }
            }
        }
        // Recomputes the activity's next free normal and dynamic slots from the new bindings, then
        // gives the same positionFaces to every adapter.
        fillNormalPositions();
        fillDynamicPositions();

        customAdapter.setSelectedData(positionFaces);
        normalAdapter.setSelectedData(positionFaces);
        dynamicAdapter.setSelectedData(positionFaces);
    }

    /**
     * Gives the type index stored in the slot string. Null or unknown types fall back to 2, the
     * same as "normal".
     */
    @NonNull
    private int typeToIndex(String type) {
        int t = 2;
        if ("main".equals(type)) {
            t = 1;
        } else if ("custom".equals(type)) {
            t = 0;
        } else if ("dynamic".equals(type)) {
            t = 3;
        } else if ("normal".equals(type)) {
            t = 2;
        }
        return t;
    }

    /**
     * Inverse of typeToIndex for 0 to 3. Any other index gives "", which syncDials then treats as
     * a non-"custom" slot.
     */
    @NonNull
    private String indexToType(int type) {
        String t = "";
        if (type == 1) {
            t = "main";
        } else if (type == 0) {
            t = "custom";
        } else if (type == 3) {
            t = "dynamic";
        } else if (type == 2) {
            t = "normal";
        }
        return t;
    }

    /**
     * Shared by the normal and dynamic grids. Action 2 at or past the normal boundary opens the
     * dynamic face list for that slot. Below the boundary it offers a dialog: a custom face, or
     * the theme tab with that slot as target. Action 3 uninstalls by slot and face number, and
     * other actions do nothing. Example: counts 1-4-2 put the boundary at 5, so positions 5 and 6
     * are dynamic.
     */
    private final DialItemAdapter.OnItemClickListener itemListener = new DialItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(WatchFaceData item, int position, int action) {
            if (action == 2) {
                if (position >= (normalAdapter.getPlaceholderCount() + normalAdapter.getOffset())) {
                    // 动态表盘
                    ((DialManageActivity) requireActivity()).setDialPosition(position);
                    DialThemeDialFaceListActivity.launchDialList(context, 3, position, dialEntities);
                } else {
                    // 基础表盘,自定义
                    DialAddDialog dialog = new DialAddDialog(requireActivity());
                    dialog.setListener(new DialAddDialog.Listener() {
                        @Override
                        public void onCustomClick() {
                            DialMarketCustomActivity.start(requireActivity(), position);
                        }

                        @Override
                        public void onThemeClick() {
                            ((DialManageActivity) requireActivity()).setDialIndex(position);
                            ((DialManageActivity) requireActivity()).selectTab(1);
                        }
                    });
                    dialog.show();
                }

            } else if (action == 3) {
                // 卸载表盘
                WatchBleManager.getInstance().getAckManager().uninstallDial(position, Integer.parseInt(item.getNo()));
            }
        }
    };

    private void bindListeners() {
        normalAdapter.setListener(itemListener);
        dynamicAdapter.setListener(itemListener);
    }

    /**
     * Finds the first entity in the activity's list at slot cmd and sets its number to no. It then
     * replaces the old "pos_type_no" text with the new one in watchDeviceData and saves it.
     * Example: slot 3, type 2, number 12 becoming 40 turns "3_2_12" into "3_2_40". Nothing is
     * saved if no entity is at that slot or no string was restored.
     */
    private void updateDeviceData(int cmd, long no) {
        ArrayList<DataEntity> devices = ((DialManageActivity) requireActivity()).getDialList();
        StringBuffer oldBuffer = new StringBuffer();
        StringBuffer newBuffer = new StringBuffer();
        for (DataEntity dataEntity : devices) {
            int dp = (int) dataEntity.dataArray[0];
            if (dp == cmd) {
                oldBuffer.append((int) dataEntity.dataArray[0]);
                oldBuffer.append("_");
                oldBuffer.append((int) dataEntity.dataArray[1]);
                oldBuffer.append("_");
                oldBuffer.append((long) dataEntity.dataArray[2]);
                // The entity is changed in place, so the activity's list holds the new number even
                // when the string is not saved.
                dataEntity.dataArray[2] = no;

                newBuffer.append((int) dataEntity.dataArray[0]);
                newBuffer.append("_");
                newBuffer.append((int) dataEntity.dataArray[1]);
                newBuffer.append("_");
                newBuffer.append((long) dataEntity.dataArray[2]);
                break;
            }
        }
        String oldStr = oldBuffer.toString();
        String newStr = newBuffer.toString();
        if (!TextUtils.isEmpty(watchDeviceData) && !TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(newStr)) {
            String str = watchDeviceData.replace(oldStr, newStr);
            watchDeviceData = str;
            PrefsUtil.putPrefInFile(context, "dail", "dial_watch_device_data", watchDeviceData);
        }
    }

    /**
     * Lays the grids end to end, with offsets of 0, the first count, and the first two counts
     * summed. Example: sizes 1, 4 and 2 give offsets 0, 1 and 5, saved as "1-4-2".
     */
    private void saveTypeCounts(List<WatchFaceData> customs, List<WatchFaceData> normals, List<WatchFaceData> dynamics) {
        customAdapter.setPlaceholderCountAndOffset(customs.size(), 0);
        normalAdapter.setPlaceholderCountAndOffset(normals.size(), customs.size());
        dynamicAdapter.setPlaceholderCountAndOffset(dynamics.size(), customs.size() + normals.size());
        PrefsUtil.putPrefInFile(context, "dail", "dial_type_num", customs.size() + "-" + normals.size() + "-" + dynamics.size());
    }

    /**
     * Sets the activity's dial position to the lowest dynamic slot with no face in positionFaces,
     * or to the last dynamic slot when all are filled. With no dynamic slots nothing is set.
     * Example: offset 5, two slots, slot 5 filled gives 6.
     */
    private void fillDynamicPositions() {
        int placeholder = dynamicAdapter.getPlaceholderCount();
        int offset = dynamicAdapter.getOffset();
        if (placeholder > 0) {
            for (int i = 0; i < placeholder; i++) {
                if (positionFaces.indexOfKey(i + offset) < 0) {
                    ((DialManageActivity) requireActivity()).setDialPosition(i + offset);
                    return;
                }
            }
            ((DialManageActivity) requireActivity()).setDialPosition(offset + placeholder - 1);
        }
    }

    /**
     * Same search over the normal slots, reported through setDialIndex instead.
     */
    private void fillNormalPositions() {
        int placeholder = normalAdapter.getPlaceholderCount();
        int offset = normalAdapter.getOffset();
        if (placeholder > 0) {
            for (int i = 0; i < placeholder; i++) {
                if (positionFaces.indexOfKey(i + offset) < 0) {
                    ((DialManageActivity) requireActivity()).setDialIndex(i + offset);
                    return;
                }
            }
            ((DialManageActivity) requireActivity()).setDialIndex(offset + placeholder - 1);
        }
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        RecyclerView listRef0 = rootView.findViewById(ViewIds.rv_dial_0);
        RecyclerView listRef1 = rootView.findViewById(ViewIds.rv_dial_1);
        RecyclerView listRef2 = rootView.findViewById(ViewIds.rv_dial_2);

        // Three faces per row; the grids take the first, normal and dynamic adapters in that
        // order.
        listRef0.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        listRef1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        listRef2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        listRef0.setAdapter(customAdapter);
        listRef1.setAdapter(normalAdapter);
        listRef2.setAdapter(dynamicAdapter);

        // Each grid gets its own item mode. Only the normal grid shows numbers, and only the
        // normal and dynamic grids are told to show operation controls.
        customAdapter.setModeAdd();
        normalAdapter.setModeDelete();
        normalAdapter.setNumberVisible(true);
        normalAdapter.setOperationVisible(true);
        dynamicAdapter.setModeOther();
        dynamicAdapter.setOperationVisible(true);

        bindListeners();
    }

    @Override
    protected ConnectView createPresenter() {
        return new DialfaceListPresenter(this);
    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(ColorRes.color_write).statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        // The query is sent first, but the grids below are laid out from saved preferences without
        // waiting for an answer.
        WatchBleManager.getInstance().getAckManager().requestDialInfo();
        // 格式: 位置_类型_编号, 以 "-" 分隔
        watchDeviceData = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_watch_device_data", "");
        // Each "pos_type_no" record becomes an entity, and a number of 0 or -1 leaves the slot
        // unbound. Type 1 counts toward the first grid, type 3 toward dynamic, and anything else
        // toward normal. Example: "0_1_5-1_2_0-2_3_7" gives one slot per grid, offsets 0, 1 and 2,
        // and bindings at slots 0 and 2.
        if (!TextUtils.isEmpty(watchDeviceData)) {
            positionFaces.clear();
            dialEntities.clear();
            int customSize = 0;
            int normalSize = 0;
            int dynamicSize = 0;
            String[] device = watchDeviceData.split("-");
            for (String s : device) {
                String[] key = s.split("_");
                int p = Integer.parseInt(key[0]);
                int t = Integer.parseInt(key[1]);
                long no = Long.parseLong(key[2]);
                dialEntities.add(new DataEntity(p, t, no));
                if (no != 0L && no != -1L) {
                    positionFaces.put(p, new WatchFaceData(p, no));
                }
                if (t == 1) {
                    customSize += 1;
                } else if (t == 3) {
                    dynamicSize += 1;
                } else {
                    normalSize += 1;
                    // 基础表盘
                }
            }
            customAdapter.setPlaceholderCountAndOffset(customSize, 0);
            normalAdapter.setPlaceholderCountAndOffset(normalSize, customSize);
            dynamicAdapter.setPlaceholderCountAndOffset(dynamicSize, customSize + normalSize);
        } else {
            // Without a slot string, counts come from the saved "a-b-c" string, but only when it
            // has exactly three parts. Otherwise the counts are left as they are, and syncDials
            // works them out once every grid has zero.
            String value = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_type_num", "");
            if (!TextUtils.isEmpty(value)) {
                String[] values = value.split("-");
                if (values.length == 3) {
                    customAdapter.setPlaceholderCountAndOffset(Integer.parseInt(values[0]), 0);
                    normalAdapter.setPlaceholderCountAndOffset(Integer.parseInt(values[1]), Integer.parseInt(values[0]));
                    dynamicAdapter.setPlaceholderCountAndOffset(Integer.parseInt(values[2]), Integer.parseInt(values[0]) + Integer.parseInt(values[1]));
                }
            }
        }
        ((DialManageActivity) requireActivity()).setDialList(dialEntities);
        presenter.loadDialfaceList();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_manage;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        if (event == null) return;
        switch (event.getName()) {
            // Binds the face to its pos_index slot and adds an entity to the activity's list if
            // none has that slot. It then refreshes that slot's grid, recomputes the grid's next
            // free slot and records the new number.
            case "receive_atk_dial_install_succeed":
                WatchFaceData data = (WatchFaceData) event.getPayload();
                int cmd = (int) data.getPos_index();
                positionFaces.put(cmd, data);
                ArrayList<DataEntity> dialList = ((DialManageActivity) requireActivity()).getDialList();
                boolean slotListed = false;
                for (DataEntity dataEntity : dialList) {
                    if ((int) dataEntity.dataArray[0] == cmd) {
                        slotListed = true;
                        break;
                    }
                }
                if (!slotListed) {
                    dialList.add(new DataEntity(cmd, typeToIndex(data.getType()), Long.parseLong(data.getNo())));
                }
                // Slots below the normal boundary include the first grid's slots too, and those
                // also refresh only the normal grid.
                if (cmd < (normalAdapter.getPlaceholderCount() + normalAdapter.getOffset())) {
                    normalAdapter.notifyDataSetChanged();
                    fillNormalPositions();
                } else {
                    dynamicAdapter.notifyDataSetChanged();
                    fillDynamicPositions();
                }
                updateDeviceData(cmd, Integer.parseInt(data.getNo()));
                break;
            // Removes the binding and records number 0, which initData reads as an empty slot.
            case "receive_atk_dial_uninstall_succeed":
                DataEntity entity = (DataEntity) event.getPayload();
                int uninstallPos = (int) entity.dataArray[0];
                positionFaces.remove(uninstallPos);
                if (uninstallPos < normalAdapter.getPlaceholderCount() + normalAdapter.getOffset()) {
                    normalAdapter.notifyDataSetChanged();
                    fillNormalPositions();
                } else {
                    dynamicAdapter.notifyDataSetChanged();
                    fillDynamicPositions();
                }
                updateDeviceData((int) entity.dataArray[0], 0);
                break;
        }

    }

    @Override
    public void showWatchFaces(List<WatchFaceData> themes, List<WatchFaceData> customs) {
        // Both lists are stored before syncDials, which reads them through these fields.
        watchFaces = themes;
        customFaces = customs;
        syncDials();
    }
}
