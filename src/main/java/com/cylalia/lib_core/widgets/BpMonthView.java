/*
 * Draws a blood-pressure chart on a canvas, with a fixed 40–200 value scale, grid lines, shaded
 * systolic and diastolic reference bands, and one pair of dots per column for each reading.
 * setData supplies two parallel lists and a base date. onMeasure derives the column spacing and
 * the pixels-per-unit scale. onDraw maps each value to y = topOffset + (maxValue - value) *
 * valueScale. Touch handling turns the finger's x into a column index, which onDraw reads through
 * selectedIndex to draw a guide line and a floating card with the reading and a date; that date is
 * also reported to the DateSelectListener.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

public class BpMonthView extends View {
    private final String tag = "BpMonthView";
    /**
     * 标记当前手指按压状态，用于区分拖动与普通触摸
     */
    private boolean touchDown;
    /**
     * Set true by notifySelection while a finger is down, and cleared by any action other than
     * down or move. While true, moving into another column moves the selection; while false, the
     * selection is cleared and the gesture is handed back to the parent.
     */
    private boolean dragging;
    /**
     * These two bounds define the vertical axis, which spans 160 units. Every y position and every
     * grid label is derived from them.
     */
    private int maxValue = 200;
    private int minValue = 40;
    private Paint gridPaint;
    private Paint sbpPaint;
    private Paint dbpPaint;

    private Paint textPaint;
    private Paint linePaint;
    private Paint thumbTextPaint;
    private float viewWidth;
    private float viewHeight;
    /**
     * dataList holds the systolic values and dataListDbp the diastolic values. They are read
     * pairwise by position, and each bean's time is used as its column index.
     */
    private List<ColumnChartView.ValueBean> dataList, dataListDbp;
    /**
     * Pixels per value unit, computed as (viewHeight - topOffset - bottomPadding) / (maxValue -
     * minValue). For a 300dp-tall view this is (300 - 87 - 4) / 160 ≈ 1.31dp per unit.
     */
    private float valueScale;
    private int colorSbp,colorDbp,colorSbp2,colorDbp2, colorText, colorLine, colorSLine, colorDLine, colorSBg, colorDBg, colorThumb, colorThumbUnit, colorThumbBg;

    private DateSelectListener listener;
    private float barWidth;
    private float columnSpacing;
    private Paint selectPaint;
    private float horizontalPadding;
    private float topOffset, cardHeight;
    private float bottomPadding;
    /**
     * A value of -1 means nothing is selected. Otherwise it holds a column index that onDraw
     * compares against each bean's time.
     */
    private int selectedIndex = -1;
    /**
     * Holds the column under the finger at the last down or drag step. Move handling compares it
     * with the newly computed column to notice when the finger enters another column.
     */
    private int touchIndex;
    private final Context context;
    private int columnCount = 7;
    private float pointRadius;
    /**
     * Used as the base date that DateUtils.addDaysToDate combines with a bean's time to build the
     * card's date text.
     */
    private String date = "2023-06-20";
    private float cardWidth;
    /**
     * 执行后进入拖动状态
     */
    private Runnable longPressTask;
    private int maxCount = 500;

    /**
     * This constructor has no attribute set, so every colour falls back to its ColorRes default.
     */
    public BpMonthView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    /**
     * 触发拖动状态，并禁止父容器拦截事件
     */
    private void notifySelection() {
        if (touchDown) {
            dragging = true;
            selectedIndex = touchIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * 统一清理选中态，避免状态残留
     */
    private void clearSelection() {
        // The guard skips a redraw when nothing is selected.
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // attrs is null when the view is created from code; in that case each getColor below
        // returns its ColorRes default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpTouchView);

        colorSbp = typedArray.getColor(R.styleable.BpTouchView_color_sbp, getResources().getColor(ColorRes.cl_bp_sbp));
        colorDbp = typedArray.getColor(R.styleable.BpTouchView_color_dbp, getResources().getColor(ColorRes.cl_bp_dbp));
        colorSbp2 = typedArray.getColor(R.styleable.BpTouchView_color_sbp2, getResources().getColor(ColorRes.cl_bp_sbp2));
        colorDbp2 = typedArray.getColor(R.styleable.BpTouchView_color_dbp2, getResources().getColor(ColorRes.cl_bp_dbp2));
        colorText = typedArray.getColor(R.styleable.BpTouchView_color_text, getResources().getColor(ColorRes.cl_bp_text));
        colorLine = typedArray.getColor(R.styleable.BpTouchView_color_line, getResources().getColor(ColorRes.cl_bp_line));
        colorSLine = typedArray.getColor(R.styleable.BpTouchView_color_s_line, getResources().getColor(ColorRes.cl_bp_s_line));
        colorSBg = typedArray.getColor(R.styleable.BpTouchView_color_s_bg, getResources().getColor(ColorRes.cl_bp_s_bg));
        colorDLine = typedArray.getColor(R.styleable.BpTouchView_color_d_line, getResources().getColor(ColorRes.cl_bp_d_line));
        colorDBg = typedArray.getColor(R.styleable.BpTouchView_color_d_bg, getResources().getColor(ColorRes.cl_bp_d_bg));
        colorThumb = typedArray.getColor(R.styleable.BpTouchView_color_thumb, getResources().getColor(ColorRes.cl_bp_thumb));
        colorThumbUnit = typedArray.getColor(R.styleable.BpTouchView_color_thumb_unit, getResources().getColor(ColorRes.cl_bp_thumb_unit));
        colorThumbBg = typedArray.getColor(R.styleable.BpTouchView_color_thumb_bg, getResources().getColor(ColorRes.cl_bp_thumb_bg));
        // All colours are read before this recycle call, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

        // topOffset leaves room above the top grid line for the 57dp selection card, which is
        // drawn from y = 0.
        topOffset = UiUtils.dpToPx(87f);
        cardHeight = UiUtils.dpToPx(57f);
        bottomPadding = UiUtils.dpToPx(4f);
        barWidth = UiUtils.dpToPx(7f); // 每列的宽度

        gridPaint = new Paint();
        gridPaint.setColor(colorLine);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);

        sbpPaint = new Paint();
        sbpPaint.setAntiAlias(true);
        sbpPaint.setStrokeCap(Paint.Cap.ROUND);
        sbpPaint.setColor(colorSbp);

        dbpPaint = new Paint();
        dbpPaint.setAntiAlias(true);
        dbpPaint.setStrokeCap(Paint.Cap.ROUND);
        dbpPaint.setColor(colorDbp);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);
        textPaint.setTextSize(UiUtils.spToPx(context,10.6f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(colorSLine);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setTextSize(UiUtils.spToPx(context,10.6f));

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setColor(colorThumbBg);
        selectPaint.setStrokeWidth(UiUtils.dpToPx(1f));

        cardWidth = UiUtils.dpToPx(140);

        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(colorThumb);
        thumbTextPaint.setTextSize(UiUtils.spToPx(context,11.5f));
        // The runnable holds only a weak reference to this view and calls notifySelection when it
        // runs.
        longPressTask = new LongPressRunnable(this);
    }

    public void setData(List<ColumnChartView.ValueBean> dataList,List<ColumnChartView.ValueBean> dataListDbp, String date, int columnCount) {
        this.dataList = dataList;
        this.dataListDbp = dataListDbp;
        this.date = date;
        // A new data set drops any earlier selection, so the card never points at a column index
        // taken from the previous data.
        selectedIndex = -1;
        if (this.viewHeight != 0) { // 确保视图高度已初始化
            valueScale = (viewHeight - topOffset - bottomPadding) / (maxValue - minValue);
        }
        this.columnCount = columnCount;
        barWidth = UiUtils.dpToPx(7f); // 每列的宽度
        // horizontalPadding and pointRadius are 0 until this method runs. Before the first
        // setData, onMeasure spreads the columns over the full width, and the dots are drawn with
        // radius 0.
        horizontalPadding = UiUtils.dpToPx(20f) ;
        pointRadius = UiUtils.dpToPx(3.5f);
        float totalWidth = viewWidth - horizontalPadding;
        // Here the free width is split into columnCount - 1 gaps, as in onMeasure. For 360dp width,
        // 20dp padding and 7 columns: (340 - 49) / 6 = 48.5dp.
        columnSpacing = (totalWidth - barWidth * columnCount) / (columnCount - 1); // 调整间隔以适应宽度
        invalidate();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画顶部网格线
        canvas.drawLine(0, topOffset, viewWidth, topOffset, gridPaint);
        // Each label is right-aligned by subtracting its measured width from viewWidth, and its
        // baseline sits 4dp above its line.
        canvas.drawText(maxValue+"", viewWidth - textPaint.measureText(maxValue+""), topOffset - UiUtils.dpToPx(4), textPaint);
        //画中间三条，数值越大越靠上
        float middleY75 = (maxValue - minValue) * 0.75f;
        int middleV75 = (int) (minValue + middleY75);
        float middleY25 = (maxValue - minValue) * 0.25f;
        canvas.drawLine(0, topOffset + valueScale * middleY25, viewWidth, topOffset + valueScale * middleY25, gridPaint);
        canvas.drawText(middleV75 + "", viewWidth - textPaint.measureText(middleV75+""), topOffset + valueScale * middleY25 - UiUtils.dpToPx(4), textPaint);

        float middleY50 = (maxValue - minValue) * 0.5f;
        int middleV50 = (int) (minValue + middleY50);
        canvas.drawLine(0, topOffset + valueScale * middleY50, viewWidth, topOffset + valueScale * middleY50, gridPaint);
        canvas.drawText(middleV50 + "", viewWidth - textPaint.measureText(middleV50+""), topOffset + valueScale * middleY50 - UiUtils.dpToPx(4), textPaint);

        int middleV25 = (int) (minValue + middleY25);
        canvas.drawLine(0, topOffset + valueScale * middleY75, viewWidth, topOffset + valueScale * middleY75, gridPaint);
        canvas.drawText(middleV25 + "", viewWidth - textPaint.measureText(middleV25+""), topOffset + valueScale * middleY75 - UiUtils.dpToPx(4), textPaint);

        //画底部网格线
        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, gridPaint);
        //画最小值
        canvas.drawText(minValue+"", viewWidth - textPaint.measureText(minValue+""), viewHeight - bottomPadding  - UiUtils.dpToPx(4), textPaint);

        // linePaint is shared by the reference lines, their labels and the bands, so its colour
        // and stroke width are reset before each use.
        linePaint.setColor(colorSLine);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1f));
        //画140收缩压线 + 收缩压半透明带 + 90舒张压线 + 舒张压半透明带
        canvas.drawLine(0, topOffset + (maxValue - 140) * valueScale, viewWidth, topOffset + (maxValue - 140) * valueScale, linePaint);
        canvas.drawText(140 + "", viewWidth - textPaint.measureText(140+""), topOffset + (maxValue - 140) * valueScale  - UiUtils.dpToPx(4), linePaint);
        // The systolic band is one thick line centred on value 115 with a stroke of valueScale *
        // 50, so it covers values 90 to 140.
        linePaint.setStrokeWidth(valueScale * (140 - 90));
        linePaint.setColor(colorSBg);
        canvas.drawLine(0, topOffset + (maxValue - 115) * valueScale, viewWidth, topOffset + (maxValue - 115) * valueScale, linePaint);
        linePaint.setColor(colorDLine);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1f));
        canvas.drawLine(0, topOffset + (maxValue - 90) * valueScale, viewWidth, topOffset + (maxValue - 90) * valueScale, linePaint);
        canvas.drawText(90 + "", viewWidth - textPaint.measureText(90+""), topOffset + (maxValue - 90) * valueScale  - UiUtils.dpToPx(4), linePaint);
        // The diastolic band is centred on 70 with a stroke of 40 units, so it covers values 50 to
        // 90.
        linePaint.setStrokeWidth(valueScale * (90 - 50));
        linePaint.setColor(colorDBg);
        canvas.drawLine(0, topOffset + (maxValue - 70) * valueScale, viewWidth, topOffset + (maxValue - 70) * valueScale, linePaint);
        if(dataList != null && this.dataList.size() > 0){
            int length = dataList.size();
            // Only the first columnCount entries are drawn; shorter lists are drawn whole.
            if(length <= columnCount) length = dataList.size();
            else length = columnCount;
            for (int i = 0; i < length; i++) {
                ColumnChartView.ValueBean valueBean = dataList.get(i);
                // The diastolic list is indexed by the same position, so it must be non-null and
                // at least as long as the drawn part of dataList.
                ColumnChartView.ValueBean dValueBean = dataListDbp.get(i);
                // The column comes from the bean's time rather than its list position. Its centre
                // x is (index + 0.5) * barWidth + index * columnSpacing, which matches the touch
                // mapping's column width of barWidth + columnSpacing.
                int index = valueBean.getTime();
                int sbpData = valueBean.getData();
                int dbpData = dValueBean.getData();
                // Entries with a systolic value of 0 or less draw nothing, leaving their column
                // empty.
                if (sbpData > 0) {
                    float topY = topOffset + (maxValue - sbpData) * valueScale;
                    float bottomY = topOffset + (maxValue - dbpData) * valueScale;
                    LogWriter.logTaggedSimple(tag,"top = "+topY+" bottom = "+bottomY);
                    //最小显示高度
                    if(topY < topOffset + barWidth / 2f) topY = topOffset + barWidth / 2f;
                    if(topY > bottomY) topY = bottomY - UiUtils.dpToPx(1f);
                    boolean isSelected = index == selectedIndex;
                    if (isSelected) {
                        selectPaint.setColor(colorSbp);
                        // The guide line shares its x with the dots of the selected column. It
                        // runs from the top of the view to 1dp above the bottom grid line.
                        canvas.drawLine(selectedIndex * barWidth + selectedIndex * columnSpacing + barWidth / 2f, 0, selectedIndex * barWidth + selectedIndex * columnSpacing + barWidth / 2f, viewHeight - bottomPadding - UiUtils.dpToPx(1), selectPaint);

                        // The card is centred on the guide line and then clamped into [0,
                        // viewWidth - cardWidth]. For column 0, the centre of 3.5dp minus half the
                        // 140dp card gives -66.5dp, which is clamped to 0.
                        float startX = selectedIndex * barWidth + selectedIndex * columnSpacing + barWidth / 2f - cardWidth / 2f;
                        if(startX < 0) startX = 0f;
                        else if(startX > viewWidth - cardWidth) startX = viewWidth - cardWidth;

                        selectPaint.setColor(colorThumbBg);
                        RectF rectF = new RectF(startX,0,startX + cardWidth,cardHeight);
                        canvas.drawRoundRect(rectF,UiUtils.dpToPx(6.7f),UiUtils.dpToPx(6.7f),selectPaint);

                        thumbTextPaint.setColor(colorThumb);
                        // The size is reset to 20sp on every draw, because the unit text below
                        // leaves the shared paint at 12sp.
                        thumbTextPaint.setTextSize(UiUtils.spToPx(context,20));
                        String text = valueBean.getData() + "/" +dValueBean.getData();
                        canvas.drawText(text,startX + UiUtils.dpToPx(16) , UiUtils.dpToPx(28), thumbTextPaint);

                        // The unit text is placed after the measured width of the value text,
                        // starting 19dp from the card's left edge versus 16dp for the value.
                        float xWidth = thumbTextPaint.measureText(text);
                        thumbTextPaint.setTextSize(UiUtils.spToPx(context,12));
                        canvas.drawText(context.getString(ResourceIds.app_bp_unit),startX + xWidth + UiUtils.dpToPx(19) , UiUtils.dpToPx(28), thumbTextPaint);
                        thumbTextPaint.setColor(colorThumbUnit);
                        text = DateUtils.addDaysToDate(valueBean.getTime(),date);
                        canvas.drawText(text,startX + UiUtils.dpToPx(14) , UiUtils.dpToPx(43), thumbTextPaint);

                        // This call happens inside onDraw, so the listener receives the date on
                        // every redraw while a column is selected, not only when the selection
                        // changes.
                        if(listener != null) listener.onDateSelected(text);
                        // The selected pair uses the second colours. The other branch restores the
                        // normal colours, because the two paints are shared across all columns.
                        sbpPaint.setColor(colorSbp2);
                        dbpPaint.setColor(colorDbp2);
                        canvas.drawCircle((index + 0.5f) * barWidth + index * columnSpacing, topY, pointRadius, sbpPaint);
                        canvas.drawCircle((index + 0.5f) * barWidth + index * columnSpacing, bottomY, pointRadius, dbpPaint);
                    } else {
                        sbpPaint.setColor(colorSbp);
                        dbpPaint.setColor(colorDbp);
                        canvas.drawCircle((index + 0.5f) * barWidth + index * columnSpacing, topY, pointRadius, sbpPaint);
                        canvas.drawCircle((index + 0.5f) * barWidth + index * columnSpacing, bottomY, pointRadius, dbpPaint);
                    }
                }
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both spec sizes are taken as-is, whatever the measure mode. Spacing and scale are
        // recomputed here so they follow size changes, using the same formulas as setData.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        float totalWidth = viewWidth - horizontalPadding;
        columnSpacing = (totalWidth - barWidth * columnCount) / (columnCount - 1); // 调整间隔以适应宽度
        valueScale = (viewHeight - topOffset - bottomPadding) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时优先由当前控件处理，避免父容器先拦截
            getParent().requestDisallowInterceptTouchEvent(true);
            touchDown = true;
            float touchX = event.getX();
            // x is clamped into [0, viewWidth] before being mapped to a column.
            if (touchX < 0) touchX = 0;
            else if (touchX > viewWidth) touchX = viewWidth;

            // Column hit is floor(x / (barWidth + columnSpacing)). With 7dp bars and 48.5dp
            // spacing, x = 100dp gives column 1.
            touchIndex = (int) (touchX / (barWidth + columnSpacing));
            // 仅在命中新列时更新选中状态，减少无效刷新
            if (selectedIndex != touchIndex) {
                selectedIndex = touchIndex;
                // 按下立即进入拖动态
                notifySelection();
            }
            // If the press lands on the column already selected, the branch above is skipped and
            // dragging stays false from the previous lift. A later move into another column then
            // clears the selection instead of dragging it.
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchX = event.getX();
            if (touchX < 0) touchX = 0;
            else if (touchX > viewWidth) touchX = viewWidth;

            int index = (int) (touchX / (barWidth + columnSpacing));
            // 命中新列时再触发选择，避免重复触发
            if (index != touchIndex && index != selectedIndex) {
                if (dragging) {
                    // 进入拖动态后持续由当前控件处理事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchDown = true;
                    selectedIndex = index;
                    touchIndex = index;
                    invalidate();
                } else {
                    // 非拖动态时交还父容器处理，并清除选中
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchDown = false;
                    clearSelection();
                    // The move is passed to the default View handling, and its result is returned.
                    return super.onTouchEvent(event);
                }
                // 拖动态下消费事件
                return true;
            } else {
                // 仍在同一列时继续消费事件
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDown = true;
                return true;
            }
        } else {
            // 其他事件（如抬起、取消）恢复父容器拦截能力
            getParent().requestDisallowInterceptTouchEvent(false);
            // Only dragging is reset here; selectedIndex keeps its value, so the card stays drawn
            // after the finger lifts.
            dragging = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // This override only delegates to View.performClick.
        return super.performClick();
    }

    /**
     * The listener may be null, since onDraw checks for null before calling it.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This is the constructor used when inflating from a layout. Colours given in attrs override
     * the ColorRes defaults.
     */
    public BpMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public BpMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    /**
     * Receives the date text built by DateUtils.addDaysToDate for the selected column, once per
     * redraw.
     */
    public interface DateSelectListener{
        void onDateSelected(String date);
    }

    /**
     * 弱引用 Runnable，避免持有 View 导致潜在泄漏
     */
    private static class LongPressRunnable implements Runnable {
        /**
         * The weak reference lets the view be collected while the runnable still exists; run then
         * does nothing.
         */
        private final WeakReference<BpMonthView> viewRef;

        LongPressRunnable(BpMonthView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            BpMonthView view = viewRef.get();
            if (view != null) {
                view.notifySelection();
            }
        }
    }
}
