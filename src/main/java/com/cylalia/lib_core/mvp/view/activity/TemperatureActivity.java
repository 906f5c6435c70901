/*
 * Shows one day's body-temperature readings as a list and a line chart, with arrow buttons that
 * move between days up to today. initData2 reads the unit preference, selects today, sets up the
 * chart and adapter, then asks the presenter for that day through requestData. The presenter
 * answers through showTemperatureLoading or showTemperatureDetails. Both refill temperatureList,
 * which the adapter shares, and redraw through refreshChart. refreshChart treats index 0 as the
 * latest reading and copies the list reversed into chartList, so the chart runs oldest to newest
 * and the x-axis formatter labels each point from chartList. Live readings that arrive over the
 * event bus are put at the front only while today is shown.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;

import app.contract.TemperatureView;
import app.contract.ToastView;

import app.presenter.TemperaturePresenter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.cylalia.lib_core.adapter.TemperatureAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.LogWriter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class TemperatureActivity extends BaseBluetoothDataActivity<ToastView> implements TemperatureView {

    private LineChart chart;

    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place with
     * clear, add and addAll. Reassigning it would leave the adapter showing the old list.
     */
    private List<TemperatureDetailData> temperatureList = new ArrayList<>();
    /**
     * A reversed copy of temperatureList that the chart entries and the x-axis label formatter
     * both index by position. It is rebuilt on every refreshChart.
     */
    private List<TemperatureDetailData> chartList = new ArrayList<>();

    private TextView dateText, tempDescText;
    private RecyclerView temperatureRecycler;

    private TemperatureAdapter temperatureAdapter;

    private static final String TAG = "TemperatureActivity";

    private String selectedDate;

    /**
     * selectedDate is always held in this pattern because shiftDate parses it back with the same
     * formatter. The label shows it with '/' in place of '-'.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * useCelsius is read from the "temperature" preference, which defaults to true. It only
     * changes the headline text, not the plotted values.
     */
    private boolean useCelsius;
    /**
     * Days between selectedDate and today: 0 is today and negative values are past days. It never
     * goes above 0 because the right arrow refuses to move past today.
     */
    private int dayOffset;

    public static void start(Context context) {
        SingletonNavigator.getInstance().openTemperature(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_temperature;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(this.getString(ResourceIds.string_temperature));

        this.useCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
        resetDate();
        // requestData sets the same label again, so this only matters until the request is made.
        dateText.setText(this.selectedDate.replace("-", "/"));
        chart.setNoDataText(getString(ResourceIds.string_no_data));
        setupChart();

        temperatureAdapter = new TemperatureAdapter(context, temperatureList);
        temperatureRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        temperatureRecycler.setAdapter(temperatureAdapter);

        // The adapter and chart are ready before the first request, because every presenter
        // callback goes through refreshChart, which uses both.
        requestData();
    }

    @Override
    protected void setupViews() {
        chart = findViewById(ViewIds.chart);
        dateText = findViewById(ViewIds.health_detail_select_day_tv);
        tempDescText = findViewById(ViewIds.tv_temperature_desc);
        temperatureRecycler = findViewById(ViewIds.temperature_list_recyclerView);

        findViewById(ViewIds.turn_left).setOnClickListener(this);
        findViewById(ViewIds.turn_right).setOnClickListener(this);
    }

    /**
     * Empties the list and the headline and redraws an empty chart while a new day is being
     * fetched.
     */
    @Override
    public void showTemperatureLoading() {
        temperatureList.clear();
        tempDescText.setText("");
        refreshChart();
    }

    /**
     * Copies into the shared list instead of replacing it, so the adapter sees the new rows.
     */
    @Override
    public void showTemperatureDetails(List<TemperatureDetailData> temperatureList) {
        this.temperatureList.clear();
        this.temperatureList.addAll(temperatureList);
        refreshChart();
    }

    /**
     * Rereads the unit and fetches the day again, so the headline is redrawn in the new unit.
     */
    @Override
    public void onMetricChanged() {
        super.onMetricChanged();
        this.useCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
        requestData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int resId = view.getId();
        if (ViewIds.turn_left== resId) {
            shiftDate(-1);
        } else if (ViewIds.turn_right== resId) {
            // This blocks moving from today to tomorrow. At offset 0, 0 + 1 > 0 shows the toast.
            // At offset -2, -1 is not > 0, so the date moves forward one day.
            if (dayOffset + 1 > 0) {
                Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
            } else {
                shiftDate(1);
            }
        }
    }

    /**
     * Delivered on the main thread. Only "receive_response_temp_data" is handled, and its payload
     * is cast to TemperatureData.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event != null) {
            String name = event.getName();
            Object payload = event.getPayload();
            if ("receive_response_temp_data".equals(name)) {
                onTemperatureData((TemperatureData) payload);
            }
        }
    }

    @Override
    protected ToastView createPresenter2() {
        return new TemperaturePresenter(this);
    }


    /**
     * 接收到体温数据
     * @param temperatureData 体温数据
     */
    private void onTemperatureData(TemperatureData temperatureData) {
        // Only the first detail entry is used. It becomes the newest reading of today, and is
        // ignored while a past day is on screen.
        List<TemperatureDetailData> temperatureDetailDataList = temperatureData.getTempDetailData();
        if (temperatureDetailDataList == null || dayOffset != 0) {
            return;
        }
        if (temperatureDetailDataList.size() > 0) {
            TemperatureDetailData newData = temperatureDetailDataList.get(0);
            // Putting the reading at index 0 makes it the headline value and, after refreshChart
            // reverses the list, the last point on the chart.
            this.temperatureList.add(0, newData);

            refreshChart();
        }
    }

    /**
     * Moves selectedDate by i days with Calendar, which handles month and year rollover. If
     * parsing fails, the calendar keeps the current time and the shift starts from now, while
     * dayOffset still changes by i.
     */
    private void shiftDate(int i) {
        Calendar calendar = Calendar.getInstance();               // to manipulate date
        try {
            calendar.setTime(Objects.requireNonNull(dateFormat.parse(selectedDate)));       // use selected date
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE, i);                           // adjust the date
        selectedDate = dateFormat.format(calendar.getTime());    // update the date
        // Kept in step with selectedDate so the right-arrow check in onClick stays correct.
        dayOffset += i;
        requestData();
    }

    private void resetDate() {
        Calendar calendar = Calendar.getInstance();               // to manipulate date
        selectedDate = dateFormat.format(calendar.getTime());    // update the date
        dayOffset = 0;
    }

    /**
     * The y-axis is fixed at 28 to 43 in steps of 3 whatever useCelsius is, since the entries plot
     * getBodyTemp unconverted. The right axis is hidden.
     */
    private void setupChart() {

        chart.getDescription().setEnabled(false);

        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Chart x values are list positions, so a value of 2.0 labels the point from
                // chartList.get(2) as "HH:mm". Positions outside the list get an empty label.
                int index = (int) value;
                if (index < 0 || index >= chartList.size()) {
                    return "";
                }
                TemperatureDetailData data = chartList.get(index);
                return DateUtils.formatEpochSeconds(data.getTimestamp(), "HH:mm");
            }
        };

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(3f);
        leftAxis.setAxisMinimum(28);
        leftAxis.setAxisMaximum(43);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Notifies the adapter first, then rebuilds chartList and the entries. Each entry's x is its
     * index in chartList and its y is getBodyTemp.
     */
    private void refreshChart() {
        temperatureAdapter.notifyDataSetChanged();
        List<Entry> entries = new ArrayList<>();
        List<TemperatureDetailData> tmpList = new ArrayList<>();
        tmpList.addAll(this.temperatureList);
        Collections.reverse(tmpList);
        chartList.clear();
        chartList.addAll(tmpList);
        for (int i = 0; i < chartList.size(); i++) {
            entries.add(new Entry(i, (float) chartList.get(i).getBodyTemp()));
        }
        if (temperatureList.size() > 0) {
            // The headline uses the first reading. In Fahrenheit, 36.6 becomes 36.6 * 9 / 5 + 32 =
            // 97.88 and is rounded to 2 places. With an empty list the headline is left as it was.
            double temp = temperatureList.get(0).getBodyTemp();
            if (!useCelsius) { // 华氏度
                temp = temp * 9 / 5 + 32;                      // 转成华氏度
                temp = MathUtils.round(temp, 2);
            }
            tempDescText.setText(temp + " " + (this.useCelsius ? "℃" : "℉"));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(ColorRes.color_BB39FF);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);

        chart.setData(lineData);
        chart.invalidate();
    }

    /**
     * Every date change, unit change and the first load come through here. It updates the date
     * label and asks the presenter for selectedDate.
     */
    private void requestData () {
        LogWriter.logTagged(TAG,"requestData:" + selectedDate);
        dateText.setText(selectedDate.replace("-", "/"));

        presenter.requestDay(selectedDate);
    }

}
