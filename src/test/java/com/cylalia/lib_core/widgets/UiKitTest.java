/*
 * Builds each widget directly in a plain Activity and sizes it with fixed measure specs. It drives
 * the widget with synthetic touch events or clicks, then checks what the widget reports to its
 * listener, what it draws, or its value. The layout, drag and tap helpers do the framework's
 * layout pass and a finger's moves by hand.
 */
package com.cylalia.lib_core.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.RepeatAdapter;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.resources2.ViewIds;
import picker.TimePickerBuilder;
import pickerview.TimePickerView;

/**
 * The UI kit as the screens use it: an adapter binds its items into its own item layout, a chart
 * draws the values it is given, and the touch views keep their rules (the value under a tap, a
 * ruler's value after a drag, a picker's range).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiKitTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size, so positions such as the chart's middle at x = 200
        // of 400 are fixed numbers.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** A finger put down at fromY/fromX, moved to the end point, held there, lifted. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten even steps: for a drag from 300 to 100, each move shifts x by 20.
            float x = fromX + (toX - fromX) * i / 10;
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The last two moves repeat the end point 700 and 1400 ms in, so the finger has stood
        // still before lifting and a velocity taken from the latest events is zero.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1410, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void repeatAdapterBindsItsDaysAndTogglesTheTappedOne() {
        // "1" marks a checked day and "0" an unchecked one; the adapter gets this very list, so a
        // toggle shows up in it.
        ArrayList<String> states = new ArrayList<>(Arrays.asList("1", "0", "1"));
        RepeatAdapter adapter = new RepeatAdapter(activity, states);
        List<String> changes = new ArrayList<>();
        adapter.setOnItemClickListener((list, position, check) -> changes.add(position + ":" + check));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list, 480, 800);

        String[] days = activity.getResources().getStringArray(com.cylalia.lib_core.R.array.week_array);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(days[i], ((TextView) row.findViewById(ViewIds.item_repeat_week)).getText().toString());
            int shown = row.findViewById(ViewIds.item_repeat_checkBox).getVisibility();
            // Row 1 holds "0", so its check box is GONE, while rows 0 and 2, holding "1", show
            // theirs.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, shown);
        }

        list.getChildAt(1).performClick();
        // The click flips row 1's "0" to "1" in the list passed in, shows its check box and
        // reports position 1 checked exactly once.
        assertEquals("1", states.get(1));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(ViewIds.item_repeat_checkBox).getVisibility());
        assertEquals(Arrays.asList("1:true"), changes);
    }

    private static List<Weight> weights(float... values) {
        List<Weight> list = new ArrayList<>();
        for (float v : values) {
            Weight w = new Weight();
            w.setWeight(v);
            list.add(w);
        }
        return list;
    }

    @Test
    public void weightListDrawsAPointForEachWeightWithTheNewestSelected() {
        WeightListView view = new WeightListView(activity);
        List<String> selected = new ArrayList<>();
        view.setListener((index, value) -> selected.add(index + "=" + value));
        layout(view, 400, 200);
        // 70 and 60 are the scale's top and bottom, and 50 is the point spacing that the
        // assertions below scale by density.
        view.setData(weights(60f, 65f, 70f), 70f, 60f, 50);
        // the newest weight is selected (and reported) and sits in the middle
        assertEquals(Arrays.asList("2=70.0"), selected);

        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float spacing = 50 * activity.getResources().getDisplayMetrics().density;
        float margin = 12 * activity.getResources().getDisplayMetrics().density;
        // 70 kg at the top of the scale, 65 kg half way, 60 kg at the bottom
        assertEquals(0xFFED3131, bitmap.getPixel(200, (int) margin));
        assertEquals(0xFF2C7AFF, bitmap.getPixel((int) (200 - spacing), 100));
        assertEquals(0xFF2C7AFF, bitmap.getPixel((int) (200 - 2 * spacing), (int) (200 - margin) - 1));
        // nothing is drawn where no weight lies
        assertEquals(0, bitmap.getPixel((int) (200 - spacing), (int) margin));
    }

    @Test
    public void weightListReportsTheWeightUnderATap() {
        WeightListView view = new WeightListView(activity);
        List<String> selected = new ArrayList<>();
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(400, 200));
        layout(parent, 400, 200);
        view.setData(weights(60f, 65f, 70f), 70f, 60f, 50);
        // The listener is set after setData, so the newest weight's initial selection is not
        // recorded here, unlike in the drawing test.
        view.setListener((index, value) -> selected.add(index + "=" + value));
        float spacing = 50 * activity.getResources().getDisplayMetrics().density;

        // With index 2 centered, x = 200 - spacing hits index 1, which then moves to the middle.
        // The same x then hits index 0. With 0 centered, 200 + spacing hits index 1 again.
        tap(view, 200 - spacing, 100);
        tap(view, 200 - spacing, 100);
        tap(view, 200 + spacing, 100);

        // the second tap hits the point now in the middle, which is the first weight
        assertEquals(Arrays.asList("1=65.0", "0=60.0", "1=65.0"), selected);
    }

    @Test
    public void rulerValueFollowsTheDragAndStopsAtItsMaximum() {
        RulerView ruler = new RulerView(activity);
        ruler.setMaxValue(100);
        ruler.setCurrentValue(50);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(ruler, new FrameLayout.LayoutParams(400, 100));
        layout(parent, 400, 100);

        // the scales are 20 px apart: 200 px to the left is ten scales more
        drag(ruler, 300, 50, 100, 50);
        assertEquals(60, ruler.getCurrentValue());

        // Each drag moves 380 px, which is 19 scales. Three drags add 57, past the 40 left from 60
        // to 100, so the value must stop at the maximum.
        for (int i = 0; i < 3; i++) {
            drag(ruler, 390, 50, 10, 50);
        }
        assertEquals(100, ruler.getCurrentValue());
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        // clear resets every field, time of day included, so the dates built here compare equal to
        // the dates the picker returns.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }

    @Test
    public void timePickerKeepsTheChoiceWithinItsRange() {
        List<Date> picked = new ArrayList<>();
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> picked.add(date))
                .setRange(day(2020, Calendar.MARCH, 15), day(2022, Calendar.AUGUST, 20))
                .setDate(day(2025, Calendar.JANUARY, 1))
                .build();
        // a date after the range opens at the range's end
        picker.returnData();
        // returnData reports the current choice through the callback; the starting date lies past
        // the range, so it comes back clamped to the range's end.
        assertEquals(day(2022, Calendar.AUGUST, 20).getTime(), picked.get(0));

        ViewGroup root = picker.getDialogContainerLayout();
        layout(root, 480, 1600);
        WheelView months = root.findViewById(ViewIds.month);
        // turning the months as far as they go stops at August, the last month of the range
        drag(months, months.getWidth() / 2f, months.getHeight() - 1, months.getWidth() / 2f, -20 * months.getHeight());
        picker.returnData();
        assertEquals(day(2022, Calendar.AUGUST, 20).getTime(), picked.get(1));
        // turning them the other way reaches January of 2022, with the day kept
        drag(months, months.getWidth() / 2f, 1, months.getWidth() / 2f, 20 * months.getHeight());
        picker.returnData();
        assertEquals(day(2022, Calendar.JANUARY, 20).getTime(), picked.get(2));
    }

    @Test
    public void switchButtonTogglesOnATapAndTellsOnlyThen() {
        SwitchButton button = new SwitchButton(activity);
        List<Boolean> told = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> told.add(isChecked));
        button.performClick();
        button.performClick();
        // setChecked changes the state without a callback. After two clicks the button is off, so
        // this turns it on silently and the next click turns it off and reports false.
        button.setChecked(true);
        assertEquals(Arrays.asList(true, false), told);
        button.performClick();
        assertEquals(Arrays.asList(true, false, false), told);
    }
}
