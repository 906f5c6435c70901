/*
 * Shows the saved alarms, lets the user add, edit, toggle and delete them, and pushes the result
 * to the connected watch. The presenter loads the list into showAlarmList. Edited and new alarms
 * come back from AddAlarmClockActivity under requests 101 and 102, while the switch and delete
 * actions go through the presenter. The presenter callbacks updateAlarmEdit and saveAlarmEdit
 * record an edited alarm or drop a deleted one. syncAlarms then sends the whole list, or, for
 * watch mode 8, only the alarm in editingAlarm, which is cleared after each connected sync.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.contract.AlarmEditView;
import app.contract.AlarmView;
import app.device.WatchBleManager;
import app.health.model.RecordInfo;
import app.presenter.AlarmClockPresenter;
import app.resources2.ResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.MathUtils;

import com.htsmart.wristband2.bean.WristbandAlarm;
import com.cylalia.lib_core.adapter.AlarmClockReminderAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.widgets.SlideRecyclerView;

import app.band.ApiClient;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmClockReminderActivity extends BaseActivity<AlarmView> implements AlarmEditView,
        AlarmClockReminderAdapter.ItemClickListener, AlarmClockReminderAdapter.ChildCheckListener {
    /**
     * Backs the adapter and every sync; positions from adapter callbacks index into it.
     */
    private List<AlarmClockData> alarms = new ArrayList<>();
    private AlarmClockReminderAdapter adapter;
    private LinearLayoutCompat emptyLayout;
    /**
     * Alarm most recently edited or added; only the mode 8 branch of syncAlarms reads it, and
     * syncAlarms clears it while the watch is connected.
     */
    private AlarmClockData editingAlarm;
    private SlideRecyclerView recyclerView;


    public static void start(Context context) {
        SingletonNavigator.getInstance().openAlarmClockReminder(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alarm_clock_reminder;
    }

    @Override
    protected AlarmView createPresenter2() {
        return new AlarmClockPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_app_alarm_clock));
        adapter = new AlarmClockReminderAdapter(context, alarms);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(ViewIds.tv_creat).setOnClickListener(this);

        // Asks the presenter for the stored alarms; they arrive in showAlarmList.
        if (presenter != null)
            presenter.showAlarmEmpty();
    }

    @Override
    protected void setupViews() {
        recyclerView = findViewById(ViewIds.recyclerView);
        emptyLayout = findViewById(ViewIds.layout_list_empty);
    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
    }

    @Override
    public void saveAlarmEdit(AlarmClockData alarmData) {
        // Nothing happens unless the list holds an element equal to alarmData. With 4 alarms and
        // position 1 removed, rows 1 and 2 (new size 3 minus 1) are rebound so their positions
        // update.
        if (alarms.contains(alarmData)) {
            int position = alarms.indexOf(alarmData);
            alarms.remove(position);// 先删除数据
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, alarms.size() - position);
            // Mode 8 watches delete the single alarm by id, and Math.toIntExact throws if the id
            // exceeds the int range; other modes resend the whole remaining list.
            if (WatchBleManager.getInstance().getWatchMode() == 8) {
                int id = Math.toIntExact(alarmData.getId());
                WatchBleManager.getInstance().getGattHelper().deleteAlarm(id);
            }
            else {
                syncAlarms();
            }

            // Switches to the empty layout once the last alarm is gone.
            if (alarms.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAlarmEdit(AlarmClockData alarmData) {
        // Kept so that a mode 8 sync has an alarm to send; other modes resend the full list.
        editingAlarm = alarmData;
        syncAlarms();
    }

    @Override
    public void onAlarmDeleted() {

    }

    @Override
    public void onAlarmCancel() {

    }

    @Override
    public void onItemClick(List<AlarmClockData> mdata, int position) {
        // Request 101 marks an edit; onActivityResult matches the result back by id.
        AddAlarmClockActivity.startForResult(this, mdata.get(position), 101);
    }

    @Override
    public void onChildCheckChanged(View view, List<AlarmClockData> mdata, int position, boolean isChecked) {
        int id = view.getId();
        // The switch writes type "1" for on and "0" for off into the listed alarm before passing
        // it to the presenter; the delete item passes the alarm on without removing it here.
        if (id == ViewIds.alarm_clock_reminder_item_switch) {
            AlarmClockData data = alarms.get(position);
            data.setType(isChecked ? "1" : "0");
            if (presenter != null)
                presenter.showAlarm(data);
        }
        else if (id == ViewIds.txt_delete) {
            if (presenter != null)
                presenter.showAlarmSaved(alarms.get(position));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the alarm with the same id, rebinds only that row, and syncs with it as
        // editingAlarm; an id with no match changes nothing.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            AlarmClockData alarmData = (AlarmClockData) data.getSerializableExtra("alarmClock");
            if (alarmData != null) {
                for (int i = 0; i < alarms.size(); i++) {
                    if (alarms.get(i).getId().equals(alarmData.getId())) {
                        editingAlarm = alarmData;
                        alarms.set(i, alarmData);
                        adapter.notifyItemChanged(i);
                        syncAlarms();
                        break;
                    }
                }
            }
        }
        else if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            AlarmClockData alarmData = (AlarmClockData) data.getSerializableExtra("alarmClock");
            if (alarmData != null) {
                // A new alarm keeps the row id that saving it gave (AlarmClockRepository.saveAlarm);
                // its edits (matched by id above), switch and delete find the row by it. The list's
                // size, once set here instead, is the id of no row or of another alarm's.
                editingAlarm = alarmData;
                alarms.add(alarmData);
                adapter.notifyDataSetChanged();
                if (alarms.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                recyclerView.closeMenu();
                syncAlarms();
            }
        }
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId() == ViewIds.tv_creat) {
            // Mode 8 watches allow 8 alarms and the rest allow 5, which fits the 25-byte packet
            // syncAlarms builds at 5 bytes per alarm. At the limit only a toast is shown.
            int maxCount = 8;
            if (WatchBleManager.getInstance().getWatchMode() != 8) {
                maxCount = 5;
            }
            if (alarms.size() >= maxCount) {
                // 显示一个Toast提示，说明闹钟数量已达上限
                Toast.makeText(context, getString(ResourceIds.save_last_at_most, String.valueOf(maxCount)), Toast.LENGTH_SHORT).show();
            }
            else {
                AddAlarmClockActivity.startForResult(this, null, 102);
            }
        }
    }

    @Override
    public void showAlarmList(List<AlarmClockData> alarms) {
        // Appends to the current list, with insertion starting at the old size: loading 3 into an
        // empty list notifies positions 0 to 2. A null or empty result shows the empty layout.
        if (alarms != null && alarms.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            this.alarms.addAll(alarms);
            adapter.notifyItemRangeInserted(this.alarms.size() - alarms.size(), alarms.size());
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    // 同步闹钟
    private void syncAlarms() {
        // Runs only when the connect state is 2; otherwise nothing is sent and editingAlarm is
        // kept.
        if (WatchBleManager.getInstance().getConnectState() == 2) {
            if (WatchBleManager.getInstance().getWatchMode() != 4 && WatchBleManager.getInstance().getWatchMode() != 8) {
                // 25 bytes, 5 per alarm: hour and minute split from getTime on ':', the weekday
                // mask, a constant 1, then type as 0 or 1. Slots past the list stay 0. "07:30",
                // enabled, fills 7, 30, mask, 1, 1. The 5-alarm cap in onClickView keeps i * 5 + 4
                // within 24.
                byte[] bytes = new byte[25];
                for (int i = 0; i < alarms.size(); i++) {
                    bytes[i * 5] = Byte.parseByte(alarms.get(i).getTime().split(":")[0]);
                    bytes[i * 5 + 1] = Byte.parseByte(alarms.get(i).getTime().split(":")[1]);
                    bytes[i * 5 + 2] = MathUtils.toWeekMask(alarms.get(i).getCycle());
                    bytes[i * 5 + 3] = 1;
                    bytes[i * 5 + 4] = Byte.parseByte(alarms.get(i).getType());
                }
                // Modes 9 and 10 send the packet through the ack manager; the other modes send it
                // as command 0x02/0x21 through the watch helper.
                if (WatchBleManager.getInstance().getWatchMode() == 9 ||
                        WatchBleManager.getInstance().getWatchMode() == 10) {
                    WatchBleManager.getInstance().getAckManager().sendAlarmData(bytes);

                }
                else {
                    WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x02, (byte) 0x21, bytes);
                }
            }
            else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                // Mode 4 builds one WristbandAlarm per alarm, with date and time from alarm_time
                // parsed as "yyyy-MM-dd HH:mm" and the repeat mask from cycle, then uploads them
                // through ApiClient with empty observer callbacks.
                List<WristbandAlarm> alarmList = new ArrayList<>();
                for (int i = 0; i < alarms.size(); i++) {
                    AlarmClockData alarmClockData = alarms.get(i);
                    WristbandAlarm wristbandAlarm = new WristbandAlarm();
                    wristbandAlarm.setAlarmId(alarmClockData.getId().intValue());
                    String alarmTime = alarmClockData.getAlarm_time();
                    int year = DateUtils.getYear(DateUtils.parseToSeconds(alarmTime, "yyyy-MM-dd HH:mm"));
                    int month = DateUtils.getMonth(DateUtils.parseToSeconds(alarmTime, "yyyy-MM-dd HH:mm"));
                    int day = DateUtils.getDayFromSeconds(DateUtils.parseToSeconds(alarmTime, "yyyy-MM-dd HH:mm"));
                    int hour = DateUtils.getHour(DateUtils.parseToSeconds(alarmTime, "yyyy-MM-dd HH:mm"));
                    int minute = DateUtils.getMinute(DateUtils.parseToSeconds(alarmTime, "yyyy-MM-dd HH:mm"));
                    wristbandAlarm.setYear(year);
                    wristbandAlarm.setMonth(month);
                    wristbandAlarm.setDay(day);
                    wristbandAlarm.setHour(hour);
                    wristbandAlarm.setMinute(minute);
                    wristbandAlarm.setEnable(alarmClockData.getType().equals("1"));
                    wristbandAlarm.setLabel("");
                    wristbandAlarm.setRepeat(MathUtils.toWeekMask(alarmClockData.getCycle()));
                    alarmList.add(wristbandAlarm);
                }
                ApiClient.getInstance().uploadAlarms(alarmList)
                        .subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
            else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                // 闹钟发送
                if (editingAlarm != null) {
                    // Only editingAlarm is sent, so a sync without one sends nothing for mode 8
                    // but still posts the event below.
                    RecordInfo alarmInfo = new RecordInfo();
                    alarmInfo.setId(Math.toIntExact(editingAlarm.getId()));
                    alarmInfo.setHour(Integer.parseInt(editingAlarm.getTime().split(":")[0]));
                    alarmInfo.setMinute(Integer.parseInt(editingAlarm.getTime().split(":")[1]));
                    alarmInfo.setAlarmTime(DateUtils.parseDateWithPattern(editingAlarm.getAlarm_time(), "yyyy-MM-dd HH:mm"));
                    String cycle = editingAlarm.getCycle();
                    // cycle needs at least 7 characters: the first six are reversed, the seventh
                    // is appended, and the result is read as binary. "1000001" gives "000001" +
                    // "1" = "0000011", a mask of 3.
                    String reverseBit = new StringBuffer(cycle.substring(0, 6)).reverse().toString();
                    int reserve = Integer.parseInt(reverseBit + cycle.substring(6, 7), 2);
                    alarmInfo.setRepeatMask(reserve);
                    alarmInfo.setEnabled("1".equals(editingAlarm.getType()));
                    WatchBleManager.getInstance().getGattHelper().sendAlarm(alarmInfo);
                }
            }
            // Posts "receive_change_alarm_clock" for any EventBus subscriber, then clears
            // editingAlarm so the next mode 8 sync needs a fresh one.
            EventBus.getDefault().post(new EventMessage("receive_change_alarm_clock"));
            editingAlarm = null;
        }
    }
}
