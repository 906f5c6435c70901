/*
 * Lets the user create or edit an alarm and sends it for saving. handleIntent takes an existing
 * AlarmClockData from the "alarmClock" extra; when there is none, alarmData stays null and the
 * screen adds a new alarm. setupViews binds the wheels and fixes 24-hour mode. initData2 fills the
 * hour, minute and optional morning/afternoon wheels and preselects them from the alarm's "HH:mm"
 * time. Save reads the hour and minute wheels, fills or updates alarmData with the days chosen in
 * the repeat dialog, and passes it to the presenter's showAlarm; updateAlarmEdit returns the
 * record to the caller and closes the screen, while onAlarmCancel only shows a failure toast.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;
import app.contract.AlarmEditView;
import app.contract.AlarmView;
import app.device.WatchBleManager;
import app.presenter.AlarmClockPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.RepeatDaysUtil;

import com.cylalia.lib_core.adapter.WeekCheckAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.widgets.LayoutDialog;
import com.cylalia.lib_core.widgets.MyWheelView;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapter.NumberWheelAdapter;

/**
 * Two sets of wheels show the same hour and minute lists. The MyWheelView wheels report changes
 * through listeners into the index fields, but save reads hourWheel and minuteWheel.
 */
public class AddAlarmClockActivity extends BaseActivity<AlarmView> implements AlarmEditView {
    private MyWheelView startWheel;
    private MyWheelView endWheel;
    private WheelView hourWheel, minuteWheel;
    /**
     * 0 picks the morning entry of stringList and 1 the afternoon entry; it is only set in 12-hour
     * mode.
     */
    private int ampmIndex;
    /**
     * Position in hourList, or in hourAfterList when afternoon is chosen; whichever hour wheel
     * changed last writes it, and save overwrites it from hourWheel.
     */
    private int hourIndex;
    private int minuteIndex;
    private boolean is24Hour;
    private AlarmClockData alarmData;
    /**
     * Two-digit hour labels: "00" to "23" in 24-hour mode, or "00" to "12" (13 entries) in 12-hour
     * mode.
     */
    private List<String> hourList=new ArrayList<>();
    private MyWheelView timeWheel;
    private MyWheelView startAfterWheel;
    /**
     * Holds the morning and afternoon labels, in that order, so the list index matches ampmIndex.
     */
    private List<String> stringList=new ArrayList<>(2);
    private TextView repeatContent;
    private TextView saveView;
    /**
     * Repeat days in the string form RepeatDaysUtil.parse gives; save joins them back into the
     * alarm's cycle.
     */
    private ArrayList<String> selectedDays = new ArrayList<>();
    /**
     * One adapter instance serves every opening of the repeat dialog.
     */
    private WeekCheckAdapter weekAdapter = new WeekCheckAdapter();

    private void onHourSelected(int index, Object item) {
        hourIndex=index;
    }

    private void onMinuteSelected(int index, Object item) {
        minuteIndex=index;
    }

    /**
     * Writes the same field as onHourSelected, so an afternoon position 0 to 11 is stored raw and
     * becomes 12 to 23 only when the time string adds 12.
     */
    private void onHourAfterSelected(int index, Object item) {
        hourIndex=index;
    }

    /**
     * Shows one hour wheel in place of the other; INVISIBLE keeps the hidden wheel's layout slot,
     * so the wheels do not shift.
     */
    private void onAmPmSelected(int index, Object item) {
        if (index == 0) {
            startWheel.setVisibility(View.VISIBLE);
            startAfterWheel.setVisibility(View.INVISIBLE);
        } else {
            startWheel.setVisibility(View.INVISIBLE);
            startAfterWheel.setVisibility(View.VISIBLE);
        }
        ampmIndex=index;
    }

    /**
     * Passes requestCode to the navigator so the caller's onActivityResult can match the
     * "alarmClock" result that updateAlarmEdit sets.
     */
    public static void startForResult(Activity activity, AlarmClockData data,int requestCode) {
        SingletonNavigator.getInstance().openAddAlarmClock(activity,data,requestCode);
    }

    private List<String> minuteList=new ArrayList<>();
    private List<String> hourAfterList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_add_alarm_clock;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        if (is24Hour) {
            for (int i = 0; i <24 ; i++) {
                hourList.add(String.format(Locale.ENGLISH,"%02d",i));
            }
        } else {
            stringList.add(getString(ResourceIds.morning));
            stringList.add(getString(ResourceIds.afternoon));
            // Includes "12", so a morning time of 12:xx maps to index 12 in this list.
            for (int i = 0; i <13 ; i++) {
                hourList.add(String.format(Locale.ENGLISH,"%02d",i));
            }
            for (int i = 0; i <12 ; i++) {
                hourAfterList.add(String.format(Locale.ENGLISH,"%02d",i));
            }
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format(Locale.ENGLISH,"%02d",i));
        }
        if (alarmData!=null){
            setTitle2(getString(ResourceIds.edit_alarm_clock));
            String time = alarmData.getTime();
            if (is24Hour) {
                // For "07:05", indexOf("07") gives 7. A part not in two-digit form, such as "7",
                // is not in the list, and indexOf returns -1.
                hourIndex = hourList.indexOf(time.split(":")[0]);
            }else {
                // For "15:30", 15 > 12 gives ampmIndex 1 and hourIndex 15 − 12 = 3; "12:00" stays
                // in the morning at index 12.
                ampmIndex = Integer.parseInt(time.split(":")[0]) <=12?0:1;
                hourIndex = ampmIndex==0?hourList.indexOf(time.split(":")[0]):Integer.parseInt(time.split(":")[0])-12;
            }
            // For "07:05", the minute part "05" gives index 5.
            minuteIndex = minuteList.indexOf(time.split(":")[1]);
            selectedDays = RepeatDaysUtil.parse(alarmData.getCycle());
            repeatContent.setText(RepeatDaysUtil.getDisplayText(context, selectedDays));
        }else {
            setTitle2(getString(ResourceIds.add_alarm_clock));
            // A new alarm starts from whatever RepeatDaysUtil.parse returns for an empty cycle
            // string.
            selectedDays = RepeatDaysUtil.parse("");
        }
        // style sets 9/10 dp text for the hour and minute wheels; style1 sets smaller 6/7 dp text
        // for the morning/afternoon wheel.
        com.wx.wheelview.widget.WheelView.WheelViewStyle style = new com.wx.wheelview.widget.WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, ColorRes.color_888888);
        style.textSize = DensityUtil.dpToPx(context, 9);
        style.selectedTextColor = ContextCompat.getColor(context, ColorRes.color_2A2A2A);
        style.selectedTextSize = DensityUtil.dpToPx(context,10) ;
        com.wx.wheelview.widget.WheelView.WheelViewStyle style1 = new com.wx.wheelview.widget.WheelView.WheelViewStyle();
        style1.textColor = ContextCompat.getColor(context, ColorRes.color_888888);
        style1.textSize = DensityUtil.dpToPx(context, 6);
        style1.selectedTextColor = ContextCompat.getColor(context, ColorRes.color_2A2A2A);
        style1.selectedTextSize = DensityUtil.dpToPx(context,7) ;
        startWheel.setWheelAdapter(new WheelAdapter(this));
        startWheel.setWheelData(hourList);
        startWheel.setSelection(hourIndex);
        startWheel.setStyle(style);
        startWheel.setSkin(com.wx.wheelview.widget.WheelView.Skin.None);
        startWheel.setOnWheelItemSelectedListener((index,item)->AddAlarmClockActivity.this.onHourSelected(index,item)
        );

        endWheel.setWheelAdapter(new WheelAdapter(this));
        endWheel.setWheelData(minuteList);//数据集合
        endWheel.setSelection(minuteIndex);
        endWheel.setStyle(style);//修改样式
        endWheel.setSkin(com.wx.wheelview.widget.WheelView.Skin.None);//修改主题
        endWheel.setOnWheelItemSelectedListener((index,item)->AddAlarmClockActivity.this.onMinuteSelected(index,item));
        // The afternoon hour wheel and the period wheel are only filled in 12-hour mode.
        if (!is24Hour) {
            startAfterWheel.setWheelAdapter(new WheelAdapter(this));
            startAfterWheel.setWheelData(hourAfterList);
            startAfterWheel.setSelection(hourIndex);
            startAfterWheel.setStyle(style);
            startAfterWheel.setSkin(com.wx.wheelview.widget.WheelView.Skin.None);
            startAfterWheel.setOnWheelItemSelectedListener((index,item)-> AddAlarmClockActivity.this.onHourAfterSelected(index,item));

            timeWheel.setWheelAdapter(new WheelAdapter(this));
            timeWheel.setWheelData(stringList);
            timeWheel.setSelection(ampmIndex);
            timeWheel.setStyle(style1);
            timeWheel.setSkin(com.wx.wheelview.widget.WheelView.Skin.None);
            timeWheel.setOnWheelItemSelectedListener((index,item)->AddAlarmClockActivity.this.onAmPmSelected(index,item));
        }else {
            // GONE frees the period wheel's space, while the afternoon wheel stays INVISIBLE so
            // the hour and minute wheels keep their places.
            timeWheel.setVisibility(View.GONE);
            startAfterWheel.setVisibility(View.INVISIBLE);
        }
        // These two wheels get the same lists and start indices as the wheels above; save reads
        // its time from them.
        hourWheel.setAdapter(new NumberWheelAdapter<>(hourList));
        minuteWheel.setAdapter(new NumberWheelAdapter<>(minuteList));
        hourWheel.setCurrentItem(hourIndex);
        minuteWheel.setCurrentItem(minuteIndex);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent!=null){
            // With no "alarmClock" extra, alarmData keeps its earlier value, which is null for a
            // fresh screen.
            AlarmClockData data = (AlarmClockData) intent.getSerializableExtra("alarmClock");
            if (data!=null){
                this.alarmData = data;
            }
        }
    }

    @Override
    protected void setupViews() {
        hourWheel = findViewById(ViewIds.options1);
        minuteWheel = findViewById(ViewIds.options2);
        hourWheel.setLineSpacingMultiplier(2.6f);
        minuteWheel.setLineSpacingMultiplier(2.6f);
        timeWheel = (MyWheelView) findViewById(ViewIds.time_wheelView);
        startWheel = (MyWheelView) findViewById(ViewIds.start_wheelView);
        endWheel = (MyWheelView) findViewById(ViewIds.end_wheelView);
        startAfterWheel = (MyWheelView) findViewById(ViewIds.start_after_wheelView);
        repeatContent = (TextView) findViewById(ViewIds.repeat_setting_content);
        saveView = findViewById(ViewIds.tv_save);
        // The save button and the repeat row both use this activity as their listener; onClickView
        // tells them apart by view id.
        saveView.setOnClickListener(this);
        findViewById(ViewIds.repeat_setting_layout).setOnClickListener(this);
        // The system 12/24-hour setting is read, but the picker always uses 24-hour mode.
        Settings.System.getString(getContentResolver(),Settings.System.TIME_12_24);
        is24Hour = true;
    }

    @Override
    public void saveAlarmEdit(AlarmClockData data) {
    }

    @Override
    public void onAlarmDeleted() {

    }

    @Override
    public void updateAlarmEdit(AlarmClockData data) {
        // Returns the saved record under the same "alarmClock" key that handleIntent reads, then
        // closes the screen.
        Toast.makeText(context, ResourceIds.save_success, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("alarmClock",data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected AlarmView createPresenter2() {
        return new AlarmClockPresenter(this);
    }

    @Override
    public void onAlarmCancel() {
        // The screen stays open after a failure, so the user can retry the save.
        Toast.makeText(context, ResourceIds.save_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with a non-empty "data" list changes the days. clear plus addAll
        // refills the existing list in place.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> days = data.getStringArrayListExtra("data");
            if (days != null && days.size() > 0) {
                selectedDays.clear();
                selectedDays.addAll(days);
                repeatContent.setText(RepeatDaysUtil.getDisplayText(context, selectedDays));
            }
        }
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId() == ViewIds.repeat_setting_layout) {
            LayoutDialog dialog = new LayoutDialog(context);
            dialog.setLayout(LayoutIds.view_options_week_check_dialog, new LayoutDialog.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View dialogView) {
                    RecyclerView rvList = (RecyclerView) dialogView.findViewById(ViewIds.rv_list);
                    rvList.setLayoutManager(new LinearLayoutManager(AddAlarmClockActivity.this));
                    rvList.setAdapter(weekAdapter);
                    // Preloads the adapter with the current days each time the dialog opens.
                    weekAdapter.setSelections(selectedDays);
                    TextView tvComplete = dialogView.findViewById(ViewIds.tv_pos);
                    TextView tvCancel = dialogView.findViewById(ViewIds.tv_cancel);
                    TextView titleText = dialogView.findViewById(ViewIds.tv_title);
                    titleText.setText(getString(ResourceIds.app_repeat));
                    tvComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> list = weekAdapter.getSelections();
                            // An empty selection keeps the previous days, but the dialog closes
                            // either way.
                            if (list != null && list.size() > 0) {
                                selectedDays = list;
                                repeatContent.setText(RepeatDaysUtil.getDisplayText(context, selectedDays));
                            }
                            dialog.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(v -> dialog.dismiss());
                    // A tap on the dialog's root view also closes it without changing the days.
                    dialogView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }).show();
        }else if (view.getId()==ViewIds.tv_save){
            // Nothing is saved unless the manager reports connect state 2; otherwise the user only
            // sees a toast.
            if (WatchBleManager.getInstance().getConnectState()!= 2) {
                Toast.makeText(context, ResourceIds.please_connect_device_first, Toast.LENGTH_SHORT).show();
                return;
            }
            // The positions come from hourWheel and minuteWheel, replacing any values the
            // listeners stored.
            hourIndex = hourWheel.getCurrentItem();
            minuteIndex = minuteWheel.getCurrentItem();
            // A new record gets remind "0", the stored MAC, the user id and upload "0". An
            // existing record keeps those fields and is only rewritten in time, alarm_time, cycle
            // and mid.
            if (alarmData==null){
                alarmData = new AlarmClockData();
                alarmData.setRemind("0");
                if (is24Hour) {
                    // hourIndex 7 and minuteIndex 5 give "07:05".
                    alarmData.setTime(String.format(Locale.ENGLISH,"%02d",hourIndex)+":"+minuteList.get(minuteIndex));
                } else {
                    // Morning index 7 is printed as a plain int, giving "7:05"; afternoon index 3
                    // gives "15:05".
                    alarmData.setTime((ampmIndex==0?hourIndex:String.format(Locale.ENGLISH,"%02d",hourIndex + 12))+":"+minuteList.get(minuteIndex));
                }
                alarmData.setCycle(RepeatDaysUtil.join(selectedDays));
                alarmData.setMac(AppSession.getInstance().getStoredMac());
                alarmData.setMid(AppSession.getInstance().getUid());
                // type becomes "1" as soon as any selected day string equals "1"; otherwise it
                // stays "0".
                String type = "0";
                for (String item : selectedDays) {
                    if (item.equals("1")) {
                        type = "1";
                        break;
                    }
                }
                alarmData.setType(type);
                if (is24Hour) {
                    // Watch mode 4 takes the DateUtils.formatAsDate prefix, and every other mode
                    // takes formatAsDateTime; " HH:mm" from the wheels follows the prefix.
                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        alarmData.setAlarm_time(DateUtils.formatAsDate(new Date()) +" "+String.format(Locale.ENGLISH,"%02d",hourIndex)+":"+minuteList.get(minuteIndex));
                    } else {
                        alarmData.setAlarm_time(DateUtils.formatAsDateTime(new Date())+" "+String.format(Locale.ENGLISH,"%02d",hourIndex)+":"+minuteList.get(minuteIndex));
                    }
                }else {
                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        alarmData.setAlarm_time(DateUtils.formatAsDate(new Date()) +" "+(ampmIndex==0?hourIndex:String.format(Locale.ENGLISH,"%02d",hourIndex + 12))+":"+minuteList.get(minuteIndex));
                    } else {
                        alarmData.setAlarm_time(DateUtils.formatAsDateTime(new Date()) +" "+(ampmIndex==0?hourIndex:String.format(Locale.ENGLISH,"%02d",hourIndex + 12))+":"+minuteList.get(minuteIndex));
                    }
                }
                alarmData.setUpload("0");
            }else {
                // The edit path builds alarm_time the same way as a new alarm, from the current
                // date plus the wheel time.
                if (is24Hour) {
                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        alarmData.setAlarm_time(DateUtils.formatAsDate(new Date()) +" "+String.format(Locale.ENGLISH,"%02d",hourIndex)+":"+minuteList.get(minuteIndex));
                    } else {
                        alarmData.setAlarm_time(DateUtils.formatAsDateTime(new Date())+" "+String.format(Locale.ENGLISH,"%02d",hourIndex)+":"+minuteList.get(minuteIndex));
                    }
                }else {
                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        alarmData.setAlarm_time(DateUtils.formatAsDate(new Date()) +" "+(ampmIndex==0?hourIndex:String.format(Locale.ENGLISH,"%02d",hourIndex + 12))+":"+minuteList.get(minuteIndex));
                    } else {
                        alarmData.setAlarm_time(DateUtils.formatAsDateTime(new Date()) +" "+(ampmIndex==0?hourIndex:String.format(Locale.ENGLISH,"%02d",hourIndex + 12))+":"+minuteList.get(minuteIndex));
                    }
                }
                alarmData.setCycle(RepeatDaysUtil.join(selectedDays));
                if (is24Hour) {
                    alarmData.setTime(String.format(Locale.ENGLISH,"%02d",hourIndex)+":"+minuteList.get(minuteIndex));
                } else {
                    alarmData.setTime((ampmIndex==0?hourIndex:String.format(Locale.ENGLISH,"%02d",hourIndex + 12))+":"+minuteList.get(minuteIndex));
                }
                alarmData.setMid(AppSession.getInstance().getUid());
            }
            // With no presenter, the data is filled in but never sent, and the user gets no toast.
            if(presenter != null){
                presenter.showAlarm(alarmData);
            }
        }
    }

    @Override
    public void showAlarmList(List<AlarmClockData> data) {

    }
}
