package picker;

import android.content.Context;

import androidx.annotation.ColorInt;

import pickerconfig.PickerConfig;
import pickerlistener.CustomLayoutListener;
import pickerlistener.OptionsSelectListener;
import pickerview.OptionsPickerView;

/**
 * 选项选择器 builder
 *
 */
public class OptionsPickerBuilder {

    /**
     * 配置
     */
    private PickerConfig config;

    /**
     * 构造一个 {@link OptionsPickerBuilder}
     *
     * @param context  环境
     * @param listener OptionsSelectListener
     */
    public OptionsPickerBuilder(Context context, OptionsSelectListener listener) {
        // TimePickerBuilder passes 2 here together with a time listener; this builder keeps 1 with
        // the options listener.
        config = new PickerConfig(1);
        config.context = context;
        config.optionsSelectListener = listener;
    }

    /**
     * 构造 {@link OptionsPickerView}
     *
     * @param <T> 泛型参数
     * @return options pickerView
     */
    public <T> OptionsPickerView<T> build() {
        // Each call builds a new view over this same config object. No setter validates its value.
        return new OptionsPickerView<>(config);
    }

    /**
     * 设置循环模式
     *
     * @param cyclic cyclic
     * @return this
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        this.config.cyclic = cyclic;
        return this;
    }

    /**
     * 设置是否可取消
     *
     * @param cancel cancel
     * @return this
     */
    public OptionsPickerBuilder setCancelable(boolean cancel) {
        this.config.cancelable = cancel;
        return this;
    }

    /**
     * 设置选项颜色分割线可见性
     *
     * @param visible visible
     * @return this
     */
    public OptionsPickerBuilder setDividerVisible(boolean visible) {
        this.config.dividerVisible = visible;
        return this;
    }

    /**
     * 设置未选中项字体颜色
     *
     * @param color color
     * @return this
     */
    public OptionsPickerBuilder setTextColorOut(int color) {
        this.config.textColorOut = color;
        return this;
    }

    /**
     * 设置选中项字体颜色
     *
     * @param color color
     * @return this
     */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        this.config.textColorCenter = color;
        return this;
    }

    /**
     * 设置标签文字
     *
     * @param label label
     * @return this
     */
    public OptionsPickerBuilder setLabelText(String label) {
        // labelText is a separate field from label1 to label3, which setLabels writes.
        this.config.labelText = label;
        return this;
    }

    /**
     * 设置可见项目数
     *
     * @param count 项目数
     * @return this
     */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        // Writes itemVisibleCount, a different field from the itemsVisible that setItemsVisible
        // writes.
        this.config.itemVisibleCount = count;
        return this;
    }

    /**
     * 设置标题背景颜色
     *
     * @param color color
     * @return this
     */
    public OptionsPickerBuilder setTitleBackgroundColor(@ColorInt int color) {
        // ColorInt means a resolved ARGB value, not a color resource id.
        this.config.titleBackgroundColor = color;
        return this;
    }

    /**
     * 设置标签
     *
     * @param label1 label 1
     * @param label2 label 2
     * @param label3 label 3
     * @return this
     */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        // All three labels are overwritten on every call, so pass the current values for any label
        // you want to keep.
        this.config.label1 = label1;
        this.config.label2 = label2;
        this.config.label3 = label3;
        return this;
    }

    /**
     * 设置项目适配器
     *
     * @param layoutResId layout resource id
     * @param listener  CustomLayoutListener
     * @return this
     */
    public OptionsPickerBuilder setItemsAdapter(int layoutResId, CustomLayoutListener listener) {
        // The layout id and its listener are always replaced together.
        this.config.layoutRes = layoutResId;
        this.config.customLayoutListener = listener;
        return this;
    }

    /**
     * 设置行间距
     *
     * @param line line
     * @return this
     */
    public OptionsPickerBuilder setLineSpacing(float line) {
        this.config.lineSpacing = line;
        return this;
    }

    /**
     * 设置分隔线颜色
     *
     * @param dividerColor dividerColor
     * @return this
     */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        config.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置初始选中项
     *
     * @param index index
     * @return this
     */
    public OptionsPickerBuilder setInitialIndex(int index) {
        // Sets option1 only; option2 keeps whatever it held before.
        this.config.option1 = index;
        return this;
    }

    /**
     * 设置初始选中项
     *
     * @param option1 option1
     * @param option2 option2
     * @return this
     */
    public OptionsPickerBuilder setInitialIndexes(int option1, int option2) {
        // option3 is left untouched.
        this.config.option1 = option1;
        this.config.option2 = option2;
        return this;
    }

    /**
     * set decoration outSize color
     *
     * @param color color
     * @return this
     */
    public OptionsPickerBuilder setOutsideTextColor(int color) {
        this.config.outsideTextColor = color;
        return this;
    }

    /**
     * 设置标题文本
     *
     * @param text text
     * @return this
     */
    public OptionsPickerBuilder setTitleText(String text) {
        this.config.titleText = text;
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color color
     * @return this
     */
    public OptionsPickerBuilder setBackgroundColor(int color) {
        this.config.backgroundColor = color;
        return this;
    }

    /**
     * 设置可见数量
     *
     * @param count 数量
     * @return this
     */
    public OptionsPickerBuilder setItemsVisible(int count) {
        // Writes itemsVisible, which is separate from the itemVisibleCount written by
        // setItemVisibleCount.
        this.config.itemsVisible = count;
        return this;
    }

    /**
     * 设置文本装饰大小
     *
     * @param size 装饰大小
     * @return this
     */
    public OptionsPickerBuilder setTextSize(int size) {
        // textSize is a separate field from the itemsTextSize written by setItemsTextSize.
        this.config.textSize = size;
        return this;
    }

    /**
     * 设置条目文本大小
     *
     * @param size size
     * @return this
     */
    public OptionsPickerBuilder setItemsTextSize(int size) {
        this.config.itemsTextSize = size;
        return this;
    }

    /**
     * 设置单位文本
     *
     * @param text text
     * @return this
     */
    public OptionsPickerBuilder setUnitText(String text) {
        this.config.unitText = text;
        return this;
    }

    /**
     * Text of the cancel button of the plain title bar.
     */
    public OptionsPickerBuilder setCancelText(String text) {
        this.config.cancelText = text;
        return this;
    }

    /**
     * Text of the confirm button of the plain title bar.
     */
    public OptionsPickerBuilder setSubmitText(String text) {
        this.config.submitText = text;
        return this;
    }

    /**
     * Colour of the cancel button text.
     */
    public OptionsPickerBuilder setCancelColor(int color) {
        this.config.cancelColor = color;
        return this;
    }

    /**
     * Colour of the confirm button text.
     */
    public OptionsPickerBuilder setSubmitColor(int color) {
        this.config.submitColor = color;
        return this;
    }

    /**
     * Whether a wheel's label follows only its middle row (true) or every row.
     */
    public OptionsPickerBuilder setCenterLabel(boolean centerLabel) {
        this.config.centerLabel = centerLabel;
        return this;
    }

    /**
     * Whether the picker dims what is behind it.
     */
    public OptionsPickerBuilder setDialog(boolean dialog) {
        this.config.dialog = dialog;
        return this;
    }

    /**
     * Colour of the area around the panel.
     */
    public OptionsPickerBuilder setOutsideColor(int color) {
        this.config.outsideColor = color;
        return this;
    }

    /**
     * Alpha (its low byte, 0..255) of the panel background.
     */
    public OptionsPickerBuilder setBackgroundAlpha(int alpha) {
        this.config.backgroundAlpha = alpha;
        return this;
    }
}
