package picker;

import android.content.Context;

import androidx.annotation.ColorInt;

import pickerconfig.PickerConfig;
import pickerlistener.CustomLayoutListener;
import pickerlistener.TimeSelectListener;
import pickerview.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器 builder
 *
 */
public class TimePickerBuilder {

    private PickerConfig config;

    /**
     * 构造一个 {@link TimePickerBuilder} 对象
     *
     * @param context  环境
     * @param listener {@link TimeSelectListener}
     */
    public TimePickerBuilder(Context context, TimeSelectListener listener) {
        // OptionsPickerBuilder passes 1 here; this builder keeps 2 together with the time
        // listener.
        this.config = new PickerConfig(2);
        config.context = context;
        config.timeSelectListener = listener;
    }

    /**
     * 构造 {@link TimePickerView}
     *
     * @return TimePickerView
     */
    public TimePickerView build() {
        // Each call builds a new view over this same config object.
        return new TimePickerView(config);
    }

    /**
     * 设置循环模式
     *
     * @param cyclic 循环模式
     * @return this
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        this.config.cyclic = cyclic;
        return this;
    }

    /**
     * 设置日期 {@link Calendar}
     *
     * @param date date
     * @return this
     */
    public TimePickerBuilder setDate(Calendar date) {
        // The Calendar is stored, not copied, so changing it later changes the config.
        this.config.date = date;
        return this;
    }

    /**
     * 设置日期
     *
     * @param min min date
     * @param max max date
     * @return this
     */
    public TimePickerBuilder setRange(Calendar min, Calendar max) {
        // Order and nulls are not checked; min becomes startDate and max becomes endDate.
        this.config.startDate = min;
        this.config.endDate = max;
        return this;
    }

    /**
     * 设置标签
     *
     * @param year   year
     * @param month  month
     * @param day    day
     * @param hour   hour
     * @param minute minute
     * @param second seconds
     * @return this
     */
    public TimePickerBuilder setLabels(String year, String month, String day, String hour, String minute, String second) {
        // All six labels are overwritten on every call, so pass the current values for any label
        // you want to keep.
        this.config.labelYear = year;
        this.config.labelMonth = month;
        this.config.labelDay = day;
        this.config.labelHour = hour;
        this.config.labelMinute = minute;
        this.config.labelSecond = second;
        return this;
    }

    /**
     * 设置类型
     *
     * @param types types
     * @return this
     */
    public TimePickerBuilder setType(boolean[] types) {
        // The caller's array itself is stored, so later edits to it show through.
        this.config.types = types;
        return this;
    }

    /**
     * 设置农历
     *
     * @param lunar lunar
     * @return this
     */
    public TimePickerBuilder setLunar(boolean lunar) {
        this.config.lunar = lunar;
        return this;
    }

    /**
     * 设置未选中项文本颜色
     *
     * @param color color
     * @return this
     */
    public TimePickerBuilder setTextColorOut(int color) {
        this.config.textColorOut = color;
        return this;
    }

    /**
     * 设置选中项文本颜色
     *
     * @param color color
     * @return this
     */
    public TimePickerBuilder setTextColorCenter(int color) {
        this.config.textColorCenter = color;
        return this;
    }

    /**
     * 设置可见数量
     *
     * @param count 数量
     * @return this
     */
    public TimePickerBuilder setItemsVisible(int count) {
        this.config.itemsVisible = count;
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color color
     * @return this
     */
    public TimePickerBuilder setBackgroundColor(@ColorInt int color) {
        this.config.backgroundColor = color;
        return this;
    }

    /**
     * 设置标签文字
     *
     * @param label label
     * @return this
     */
    public TimePickerBuilder setLabelText(String label) {
        // labelText is a separate field from the six labels that setLabels writes.
        this.config.labelText = label;
        return this;
    }

    /**
     * 设置标题
     *
     * @param title title
     * @return this
     */
    public TimePickerBuilder setTitleText(String title) {
        this.config.titleText = title;
        return this;
    }

    /**
     * 设置可见项目数量
     *
     * @param count 数量
     * @return this
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        // Writes itemVisibleCount, while setItemsVisible writes the separate itemsVisible.
        this.config.itemVisibleCount = count;
        return this;
    }

    /**
     * 设置适配器
     *
     * @param layoutResId layout resource id
     * @param listener  CustomLayoutListener
     * @return this
     */
    public TimePickerBuilder setItemsAdapter(int layoutResId, CustomLayoutListener listener) {
        // The layout id and its listener are always replaced together.
        this.config.layoutRes = layoutResId;
        this.config.customLayoutListener = listener;
        return this;
    }

    /**
     * 设置单元文本
     *
     * @param text text
     * @return this
     */
    public TimePickerBuilder setUnitText(String text) {
        this.config.unitText = text;
        return this;
    }

    /**
     * 设置行间距
     *
     * @param line line
     * @return this
     */
    public TimePickerBuilder setLineSpacing(float line) {
        this.config.lineSpacing = line;
        return this;
    }

    /**
     * set decoration outSize color
     *
     * @param color color
     * @return this
     */
    public TimePickerBuilder setOutsideTextColor(int color) {
        this.config.outsideTextColor = color;
        return this;
    }

    /**
     * 设置文本大小
     *
     * @param size size
     * @return this
     */
    public TimePickerBuilder setTextSize(int size) {
        this.config.textSize = size;
        return this;
    }

    /**
     * 设置是否可取消
     *
     * @param cancel cancel
     * @return this
     */
    public TimePickerBuilder setCancelable(boolean cancel) {
        this.config.cancelable = cancel;
        return this;
    }

    /**
     * Text of the cancel button of the plain title bar.
     */
    public TimePickerBuilder setCancelText(String text) {
        this.config.cancelText = text;
        return this;
    }

    /**
     * Text of the confirm button of the plain title bar.
     */
    public TimePickerBuilder setSubmitText(String text) {
        this.config.submitText = text;
        return this;
    }

    /**
     * Colour of the cancel button text.
     */
    public TimePickerBuilder setCancelColor(int color) {
        this.config.cancelColor = color;
        return this;
    }

    /**
     * Colour of the confirm button text.
     */
    public TimePickerBuilder setSubmitColor(int color) {
        this.config.submitColor = color;
        return this;
    }

    /**
     * Whether a wheel's label follows only its middle row (true) or every row.
     */
    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        this.config.centerLabel = centerLabel;
        return this;
    }

    /**
     * Whether the picker dims what is behind it.
     */
    public TimePickerBuilder setDialog(boolean dialog) {
        this.config.dialog = dialog;
        return this;
    }

    /**
     * Background colour of the plain title bar.
     */
    public TimePickerBuilder setTitleBackgroundColor(int color) {
        this.config.titleBackgroundColor = color;
        return this;
    }

    /**
     * First year of the year wheel when no range is set.
     */
    public TimePickerBuilder setStartYear(int year) {
        this.config.startYear = year;
        return this;
    }
}
