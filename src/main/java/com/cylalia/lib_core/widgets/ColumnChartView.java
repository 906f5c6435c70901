/*
 * Draws a bar chart with up to two line series over it, an optional x axis, x labels chosen by
 * mode, and a dashed y grid whose labels scale to a caller-set maximum. The constructor reads
 * styled attributes into fields, fills the x labels from the mode, then builds paints from those
 * fields. Each layout pass recomputes the origin, chart size and x scale from the view size, then
 * rebuilds the line paths. Callers pass data through the setters and setMaxValue, then call
 * refreshChart to rebuild paths and redraw. A value maps to x as time times xScale and to y as
 * data over maxValue times chartHeight, measured up from the x axis.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.cylalia.lib_core.R;
import app.resources2.ColorRes;
import app.util.BitmapUtils;
import app.util.DensityUtil;

/**
 * 柱状图表
 */
public class ColumnChartView extends View {

    /**
     * Pixel x where time 0 lands; set by computeLayout and shifted right by maxYValueWidth when
     * left y labels are shown.
     */
    private float originX;//Y轴的X 坐标
    /**
     * Pixel y of value 0; larger values are drawn above it, at smaller y.
     */
    private float originY;//X轴的Y 坐标

    private float marginTop;
    private float marginBottom;
    private float marginLeft;
    private float marginRight;

    /**
     * Y左右数字的最大宽度
     */
    private float maxYValueWidth;

    private List<String> xLabels = new ArrayList<>();
    private List<String> yLabels = new ArrayList<>();
    private List<String> extraLabels = new ArrayList<>();//额外文字参考

    private float yLabelTextSize;
    private float xLabelTextSize;

    /**
     * 图表的宽高
     */
    private float chartWidth;
    private float chartHeight;

    private int xLineWidth;
    private int lineStrokeWidth;//线的宽度
    private int dataStrokeWidth;//数据线的宽度
    private long animDuration = 1000;//动画时长

    /**
     * Pixels per unit of ValueBean time; set by computeLayout according to mode, so its time unit
     * depends on the mode.
     */
    private float xScale;

    private int histogramWidth;//矩形柱的宽度
    private int histogramRadius;//矩形圆角程度
    private float belowPointWidth;//第一条线下方数据点标识的矩形宽度
    private float belowPointHeight;//第一条线下方数据点标识的矩形高度
    private int yLabelCount;//y标签数量
    /**
     * Values 0 to 2 pick the x label array and a fixed x scale; 3 sizes the x scale from the first
     * line's point count.
     */
    private int mode;//模式
    private int circleRadius;//数据点的半径
    /**
     * Fixed at 5dp in readAttributes; it offsets the x labels below the axis and sets the height
     * of the markers under the bars.
     */
    private int labelPadding;//规定想绘制的图表往上偏移的坐标(让Y轴的值逐步缩小)，注意+和-的使用

    private boolean showFirstLine;//是否显示第一条线
    private boolean showSecondLine;//是否显示第二条线
    private boolean showHistogram;//是否绘制矩形柱
    private boolean showHistogramBg;//是否绘制矩形柱背景

    private boolean showLine;//是否绘制出折线
    private boolean showLineCircle;//是否绘制线的转折点

    /**
     * X轴、Y轴
     */
    private boolean showXLine;//是否显示x轴
    private boolean showYLine;//是否显示y轴
    private boolean showXDottedLine;//是否显示x轴虚线
    private boolean showXData;//是否显示底部数据
    private boolean showYLeftData;//是否显示左侧数据
    private boolean showYRightData;//是否显示右侧数据
    /**
     * 第一条线的相关设置
     */
    private boolean showHistogramBelowPoint;//是否在x轴下方绘制矩形柱的数据点标识
    private boolean isPolyline;//是否为折线，否则为平滑曲线

    /**
     * 两条折线数据
     */
    private List<ValueBean> firstLineValues = new ArrayList<>();
    private List<ValueBean> secondLineValues = new ArrayList<>();
    /**
     * 矩形柱图表数据集合
     */
    private List<ValueBean> histogramValues = new ArrayList<>();

    /**
     * 数据的最大值
     */
    private float maxValue;
    /**
     * Multiplies bar heights only; computeY for line points does not use it.
     */
    private float heightScale = 1f;//矩形柱高度缩放比例

    private Paint lineStrokePaint;//第一条线的画笔
    private Paint secondLinePaint;//第二条线画笔（单一颜色）
    private Paint firstLineGradientPaint;//第一条线的渐变画笔
    /**
     * Valid only while the constructor runs, because it is recycled at the end, so readAttributes
     * must not be called later.
     */
    private TypedArray attrs;
    private TextPaint yLabelPaint;//数字画笔
    private Paint gridPaint;//绘制网格虚线Y轴
    private int xLineColor;//x轴的颜色
    private int lineColor;//线的颜色
    private int yDataColor;//y轴数字颜色
    private int xDataColor;//x轴数字颜色
    private int firstDataColor;//第一条线的颜色（单一颜色）
    private int firstDataColor2;//第一条线的颜色（渐变中间色）
    private int firstDataColor3;//第一条线的颜色（渐变最后一个）
    private int secondDataColor;//第二条线的颜色
    private int rectBackgroundColor;//矩形柱背景颜色
    private int rectBackgroundColor2;//矩形柱背景颜色2
    private int rectBackgroundColor3;//矩形柱背景颜色3
    private int rectBackgroundColorBg;//矩形柱底色
    private int backgroundColor;//背景

    /**
     * 折线路径
     */
    private Path firstLinePath;
    private Path secondLinePath;

    private Paint firstPointPaint;//第一条线的线点画笔
    private Paint secondPointPaint;//第二条线点画笔
    private Paint histogramPaint;//第一条线底部柱状图画笔
    private Paint histogramBgPaint;//第一条线底部柱状图背景画笔
    private PathMeasure firstLineMeasure;
    private PathMeasure secondLineMeasure;
    /**
     * Replaced in initPaints by the three rect background colors; drawHistogram builds each bar's
     * gradient from it.
     */
    private int[] rectGradientColors = new int[3];//矩形渐变颜色

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * The order is needed: readAttributes sets mode and the colors, updateXLabels reads mode, and
     * initPaints reads the colors and widths.
     */
    public ColumnChartView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        attrs = context.obtainStyledAttributes(attr, R.styleable.ColumnChartView);
        readAttributes();
        updateXLabels();
        initPaints();
        attrs.recycle();
    }

    /**
     * 拟合曲线
     */
    private void buildSmoothPath(List<ValueBean> values, Path path) {
        // Reset so that a rebuild replaces the old segments instead of appending to them.
        path.reset();
        if (values != null && values.size() > 0) {
            float lastX = 0;//相邻两点中点的 X 坐标
            // Each point except the last starts a segment to the next point, and the last point
            // only serves as an end; a single point therefore gives an empty path, and points are
            // joined in list order, whatever their times.
            for (int i = 0; i < values.size(); i++) {
                ValueBean currentValue = values.get(i);
                float x = computeX(currentValue);
                float y = computeY(currentValue);
                if (i != values.size() - 1) {
                    ValueBean midValue = values.get(i + 1);
                    float nextX = computeX(midValue);
                    float nextY = computeY(midValue);
                    lastX = (x + nextX) / 2;
                    if (i == 0) path.moveTo(x, y);
                    if (isPolyline) {
                        path.lineTo(nextX, nextY);
                    } else {
                        // Both control points sit at the midpoint x, the first at the current y
                        // and the second at the next y, so the curve is flat at each data point;
                        // for (0,100) to (40,60) this gives cubicTo(20,100, 20,60, 40,60).
                        path.cubicTo(lastX, y, lastX, nextY, nextX, nextY);
                    }
                }
            }
        }

    }

    /**
     * 计算数据点的 X 坐标
     */
    private float computeX(ValueBean data) {
        // Example: mode 1 with chartWidth 600 gives xScale 100, so time 3 lands 300 px right of
        // originX.
        return originX + data.getTime() * xScale;
    }

    /**
     * 计算数据点的 Y 坐标
     */
    private float computeY(ValueBean data) {
        // A zero maxValue is divided as 1. Example: maxValue 200, data 50 and chartHeight 400 give
        // scale 0.25, so y is 100 px above originY; data above maxValue is drawn above the chart
        // top.
        float scale = 1f * data.getData() / (maxValue != 0 ? maxValue : 1);//计算当前值在 Y 轴上的比例
        return originY - scale * chartHeight;
    }

    /**
     * 绘制 X 轴
     */
    private void drawXLine(Canvas canvas) {
        // A new Paint is built on every draw from the current xLineColor and xLineWidth.
        Paint xLinePaint = new Paint();
        xLinePaint.setStyle(Paint.Style.STROKE);//设置样式为线（空心）
        xLinePaint.setAntiAlias(true);//设置是否使用抗锯齿功能
        xLinePaint.setDither(true);
        xLinePaint.setColor(xLineColor);//设置颜色
        xLinePaint.setStrokeWidth(xLineWidth);//设置画笔宽度
        canvas.drawLine(originX, originY, originX + chartWidth, originY, xLinePaint);//绘制线
    }

    /**
     * 绘制 X 轴上的 X 轴坐标数据
     */
    private void drawXLabels(Canvas canvas) {
        Paint xLabelPaint = new Paint();
        xLabelPaint.setAntiAlias(true);//抗锯齿 Paint.ANTI_ALIAS_FLAG
        xLabelPaint.setTextAlign(Paint.Align.CENTER);//设置文本对其方式，居中
        xLabelPaint.setColor(xDataColor);//设置画笔颜色
        xLabelPaint.setDither(true);
        xLabelPaint.setTextSize(xLabelTextSize);//设置字体大小
        // The first and last labels are pinned to the two ends of the axis; middle labels are
        // spaced by a multiple of xScale that depends on the mode.
        for (int i = 0; i < xLabels.size(); i++) {
            if (i == 0) {
                canvas.drawText(xLabels.get(i), originX, originY + (marginBottom / 2) + labelPadding, xLabelPaint);
            } else if (i == xLabels.size() - 1) {
                canvas.drawText(xLabels.get(i), originX + chartWidth, originY + (marginBottom / 2) + labelPadding, xLabelPaint);
            } else {
                if (mode == 0) {//单日过来时数据是60s一个
                    // With xScale equal to chartWidth/1440, the factor 60*6 puts label i at i*360
                    // minutes, i.e. at i quarters of the width.
                    canvas.drawText(xLabels.get(i), originX + i * xScale * 60 * 6, originY + (marginBottom / 2) + labelPadding, xLabelPaint);
                } else if (mode == 2) {//一个月 数据是每天一个
                    // With xScale equal to chartWidth/30, label i lands at day i*6, i.e. at i
                    // fifths of the width.
                    canvas.drawText(xLabels.get(i), originX + i * xScale * 6, originY + (marginBottom / 2) + labelPadding, xLabelPaint);
                } else {
                    canvas.drawText(xLabels.get(i), originX + i * xScale, originY + (marginBottom / 2) + labelPadding, xLabelPaint);
                }
            }
        }
    }

    /**
     * 绘制Y轴数字和对应的网格虚线
     */
    private void drawYGrid(Canvas canvas) {
        // Spacing between grid lines; the loop starts at 1, so no label or line is drawn at the
        // axis itself. Example: maxValue 100 with 2 labels gives "50" at half height and "100" at
        // the top of the chart.
        float txtHeight = chartHeight / yLabelCount;
        Path gridPath = new Path();
        DashPathEffect effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        for (int i = 1; i <= yLabelCount; i++) {
            //Y左右轴数据值设置
            if (showYLeftData) {
                // The value is cut to an int, and the baseline is 10 px below the grid line so the
                // text sits about on it.
                canvas.drawText(String.valueOf((int) (i * maxValue / yLabelCount)), marginLeft, originY - i * txtHeight + 10, yLabelPaint);
            }
            if (showYRightData) {
                canvas.drawText(String.valueOf((int) (i * maxValue / yLabelCount)), originX + chartWidth + maxYValueWidth, originY - i * txtHeight + 10, yLabelPaint);
            }
            gridPath.moveTo(originX, originY - i * txtHeight);
            gridPath.lineTo(originX + chartWidth, originY - i * txtHeight);
            gridPaint.setPathEffect(effects);//添加虚线效果
            canvas.drawPath(gridPath, gridPaint);
        }

        // Three dashed vertical lines at 1/4, 2/4 and 3/4 of the chart width, drawn from the x
        // axis up to the view's top edge, not to marginTop.
        if (showXDottedLine) {
            //绘制x轴虚线（这里有3条）
            Path xDottedPath = new Path();
            for (int i = 1; i < 4; i++) {
                xDottedPath.moveTo(originX + i * (chartWidth / 4), originY);
                xDottedPath.lineTo(originX + i * (chartWidth / 4), 0);
                gridPaint.setPathEffect(effects);
                canvas.drawPath(xDottedPath, gridPaint);
            }
        }
    }

    /**
     * 绘制第一条线下方的数据点标识和整体矩形柱
     */
    private void drawHistogram(Canvas canvas, List<ValueBean> values) {
        // Every bar is centred on its computeX position; histogramWidth/2 is integer division, so
        // an odd width puts the extra pixel on the right.
        for (int i = 0; i < values.size(); i++) {
            float top;
            // The marker under the axis is drawn only for positive data; it runs from
            // belowPointHeight below originY down by labelPadding more.
            if (values.get(i).getData() > 0) {
                //下方数据点标识
                if (showHistogramBelowPoint) {
                    float left = (computeX(values.get(i))) - (belowPointWidth) / 2;
                    float right = left + belowPointWidth;
                    float top1 = originY + belowPointHeight;
                    float bottomY = top1 + labelPadding;
                    RectF rectF = new RectF(left, top1, right, bottomY);
                    canvas.drawRoundRect(rectF, histogramRadius, histogramRadius, histogramPaint);
                }
            }
            //绘制整个背景
            if (showHistogramBg) {
                float bgLeft = computeX(values.get(i)) - histogramWidth / 2;
                float bgTop = 0;
                float bgRight = bgLeft + histogramWidth;
                float bgBottom = originY;
                RectF backgroundRect = new RectF(bgLeft, bgTop, bgRight, bgBottom);
                canvas.drawRoundRect(backgroundRect, histogramRadius, histogramRadius, histogramBgPaint);
            }

            //矩形柱
            float left = computeX(values.get(i)) - histogramWidth / 2;
            // Same ratio as computeY, scaled further by heightScale; a zero maxValue is treated as
            // 1, and negative data puts top below the axis.
            top = originY - ((values.get(i).getData()) / (maxValue != 0 ? maxValue : 1)) * chartHeight * heightScale;
            float right = left + histogramWidth;
            float bottom = originY;
            RectF rectF = new RectF(left, top, right, bottom);
            // The gradient runs from the bar's bottom-left to its top-right corner, so all three
            // colors span each bar's own height.
            LinearGradient gradient = new LinearGradient(left, bottom, right, top, rectGradientColors, null, Shader.TileMode.CLAMP);
            histogramPaint.setShader(gradient);
            canvas.drawRoundRect(rectF, histogramRadius, histogramRadius, histogramPaint);
        }
    }

    /**
     * 绘制第一条线的线点
     */
    private void drawFirstLinePoints(Canvas canvas, List<ValueBean> firstLineValues) {
        if (firstLineValues != null && firstLineValues.size() > 0) {
            // Starts at index 1, so the first point of the series gets no circle.
            for (int i = 1; i < firstLineValues.size(); i++) {
                float x = computeX(firstLineValues.get(i));
                float y = computeY(firstLineValues.get(i));
                canvas.drawCircle(x, y, circleRadius, firstPointPaint);
            }
        }
    }

    /**
     * 绘制第二条线的线点
     */
    private void drawSecondLinePoints(Canvas canvas, List<ValueBean> secondLineValue) {
        if (secondLineValue != null && secondLineValue.size() > 0) {
            // Starts at index 1, as for the first line, so the first point is not circled.
            for (int i = 1; i < secondLineValue.size(); i++) {
                float x = computeX(secondLineValue.get(i));
                float y = computeY(secondLineValue.get(i));
                canvas.drawCircle(x, y, circleRadius, secondPointPaint);
            }
        }
    }

    /**
     * 构建普通画笔和实例化
     */
    private void initPaints() {
        //折线 第一条线
        lineStrokePaint = new Paint();
        lineStrokePaint.setStyle(Paint.Style.STROKE);//设置样式为线（空心）
        lineStrokePaint.setAntiAlias(true);//设置是否使用抗锯齿功能
        lineStrokePaint.setColor(lineColor);//设置颜色
        lineStrokePaint.setDither(true);
        // Both line strokes are twice the configured width, while the point paint uses the plain
        // width.
        lineStrokePaint.setStrokeWidth(lineStrokeWidth * 2);//设置画笔宽度

        //折线 第二条线
        secondLinePaint = new Paint();
        secondLinePaint.setStyle(Paint.Style.STROKE);//设置样式为线（空心）
        secondLinePaint.setAntiAlias(true);//设置是否使用抗锯齿功能
        secondLinePaint.setColor(secondDataColor);//设置颜色
        secondLinePaint.setDither(true);
        secondLinePaint.setStrokeWidth(lineStrokeWidth * 2);//设置画笔宽度

        //渐变线
        firstLineGradientPaint = new Paint();
        firstLineGradientPaint.setStyle(Paint.Style.STROKE);//设置样式为线（空心）
        firstLineGradientPaint.setAntiAlias(true);//设置是否使用抗锯齿功能
        firstLineGradientPaint.setDither(true);
        firstLineGradientPaint.setStrokeWidth(lineStrokeWidth * 2);//设置画笔宽度

        //矩形柱 第一条线
        histogramPaint = new Paint();
        histogramPaint.setAntiAlias(true);
        //矩形柱背景 第一条线
        histogramBgPaint = new Paint();
        histogramBgPaint.setAntiAlias(true);
        histogramBgPaint.setColor(rectBackgroundColorBg);

        //绘制网格虚线Y轴
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);//设置抗锯齿
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(yDataColor);
        gridPaint.setDither(true);
        gridPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 1));//设置画笔宽度

        //y轴数字画笔
        yLabelPaint = new TextPaint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setDither(true);
        yLabelPaint.setTextSize(yLabelTextSize);
        yLabelPaint.setTextAlign(Paint.Align.CENTER);
        yLabelPaint.setColor(yDataColor);

        //第一条线的线上点点画笔
        firstPointPaint = new Paint();
        firstPointPaint.setAntiAlias(true);//设置抗锯齿
        firstPointPaint.setDither(true);
        firstPointPaint.setStrokeWidth(lineStrokeWidth);//设置画笔宽度
        firstPointPaint.setStyle(Paint.Style.FILL);//设置画笔模式为填充
        firstPointPaint.setColor(firstDataColor);//设置画笔颜色

        //三个颜色的渐变
        rectGradientColors = new int[]{rectBackgroundColor, rectBackgroundColor2, rectBackgroundColor3};
        int[] colors = new int[]{firstDataColor, firstDataColor2, firstDataColor3};
        // Built while the view has no size yet, so getWidth() is 0 here; onLayout replaces this
        // shader with one spanning the real width.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), lineStrokeWidth, colors, null, Shader.TileMode.CLAMP);
        firstLineGradientPaint.setShader(gradient);
    }

    /**
     * 刷新路径
     */
    private void updatePaths() {
        // Paths are created only for enabled lines; a disabled line keeps a null path, which
        // onDraw never draws because it tests the same flag.
        if (showFirstLine) {
            firstLinePath = new Path();
        }
        if (showSecondLine) {
            secondLinePath = new Path();
        }
        if (showFirstLine) {
            buildSmoothPath(firstLineValues, firstLinePath);//折线拟合
            firstLineMeasure = new PathMeasure(firstLinePath, false);//管理路径
        }
        if (showSecondLine) {
            buildSmoothPath(secondLineValues, secondLinePath);//折线拟合
            secondLineMeasure = new PathMeasure(secondLinePath, false);//管理路径
        }
    }

    /**
     * 填充X轴的数据
     */
    private void updateXLabels() {
        xLabels.clear();
        // Any mode other than 0, 1 or 2, such as 3, leaves the label list empty, so no x labels
        // are drawn.
        switch (mode) {
            case 0:
                String[] days = getContext().getResources().getStringArray(R.array.chart_view_day);
                xLabels.addAll(Arrays.asList(days));
                break;
            case 1:
                String[] weeks = getContext().getResources().getStringArray(R.array.chart_view_week);
                xLabels.addAll(Arrays.asList(weeks));
                break;
            case 2:
                String[] months = getContext().getResources().getStringArray(R.array.chart_view_month);
                xLabels.addAll(Arrays.asList(months));
                break;
        }

    }

    private void readAttributes() {
        // Dimensions default to dp values turned into pixels, and every show flag defaults to
        // false, so nothing but the background is drawn unless flags are set.
        mode = attrs.getInteger(R.styleable.ColumnChartView_mode, 0);
        marginTop = attrs.getDimension(R.styleable.ColumnChartView_margin_top, DensityUtil.dpToPx(getContext(), 10));//默认10
        marginBottom = attrs.getDimension(R.styleable.ColumnChartView_margin_bottom, DensityUtil.dpToPx(getContext(), 10));
        marginLeft = attrs.getDimension(R.styleable.ColumnChartView_margin_left, DensityUtil.dpToPx(getContext(), 10));
        marginRight = attrs.getDimension(R.styleable.ColumnChartView_margin_right, DensityUtil.dpToPx(getContext(), 10));
        yLabelTextSize = attrs.getDimension(R.styleable.ColumnChartView_yLabel_text_size, DensityUtil.dpToPx(getContext(), 10));//y轴文字大小
        xLabelTextSize = attrs.getDimension(R.styleable.ColumnChartView_xLabel_text_size, DensityUtil.dpToPx(getContext(), 10));//x轴文字大小
        xLineWidth = (int) attrs.getDimension(R.styleable.ColumnChartView_x_line_width, DensityUtil.dpToPx(getContext(), 2));//x轴线的宽度
        lineStrokeWidth = (int) attrs.getDimension(R.styleable.ColumnChartView_line_stroke_width, DensityUtil.dpToPx(getContext(), 1));
        dataStrokeWidth = (int) attrs.getDimension(R.styleable.ColumnChartView_data_stroke_width, DensityUtil.dpToPx(getContext(), 5));
        histogramWidth = (int) attrs.getDimension(R.styleable.ColumnChartView_histogram_width, DensityUtil.dpToPx(getContext(), 4));//矩形柱的宽度
        histogramRadius = (int) attrs.getDimension(R.styleable.ColumnChartView_histogram_radius, DensityUtil.dpToPx(getContext(), 50));//矩形圆角程度
        circleRadius = (int) attrs.getDimension(R.styleable.ColumnChartView_circle_radius, DensityUtil.dpToPx(getContext(), 2.5f));//描点点点的半径
        belowPointWidth = attrs.getDimension(R.styleable.ColumnChartView_histogram_below_point_width, DensityUtil.dpToPx(getContext(), 5));//第一条线下方矩形的宽度
        belowPointHeight = attrs.getDimension(R.styleable.ColumnChartView_histogram_below_point_height, DensityUtil.dpToPx(getContext(), 5));//第一条线下方矩形的高度
        maxYValueWidth = attrs.getDimension(R.styleable.ColumnChartView_max_y_value_width, DensityUtil.dpToPx(getContext(), 15));//y轴左右两侧数字的宽度
        // Number of grid lines and y labels above the axis; drawYGrid divides chartHeight and
        // maxValue by it.
        yLabelCount = attrs.getInt(R.styleable.ColumnChartView_y_label_number, 2);//Y轴上的数量总数
        xLineColor = attrs.getColor(R.styleable.ColumnChartView_x_line_color, getResources().getColor(ColorRes.color_888888));//X 轴的颜色
        lineColor = attrs.getColor(R.styleable.ColumnChartView_line_color, getResources().getColor(ColorRes.color_888888));
        firstDataColor = attrs.getColor(R.styleable.ColumnChartView_first_data_line_color, getResources().getColor(ColorRes.color_5CB712));
        firstDataColor2 = attrs.getColor(R.styleable.ColumnChartView_first_data_line_color_2, getResources().getColor(ColorRes.color_5CB712));
        firstDataColor3 = attrs.getColor(R.styleable.ColumnChartView_first_data_line_color_3, getResources().getColor(ColorRes.color_5CB712));
        secondDataColor = attrs.getColor(R.styleable.ColumnChartView_second_data_line_color, getResources().getColor(ColorRes.color_CA1E44));
        rectBackgroundColor = attrs.getColor(R.styleable.ColumnChartView_rect_background_color, getResources().getColor(ColorRes.color_1CBCDF));
        rectBackgroundColor2 = attrs.getColor(R.styleable.ColumnChartView_rect_background_color_2, getResources().getColor(ColorRes.color_1CBCDF));
        rectBackgroundColor3 = attrs.getColor(R.styleable.ColumnChartView_rect_background_color_3, getResources().getColor(ColorRes.color_1CBCDF));
        rectBackgroundColorBg = attrs.getColor(R.styleable.ColumnChartView_rect_background_color_bg, getResources().getColor(ColorRes.color_F1F3F8));//矩形柱底色
        xDataColor = attrs.getColor(R.styleable.ColumnChartView_x_data_color, getResources().getColor(ColorRes.color_888888));
        yDataColor = attrs.getColor(R.styleable.ColumnChartView_x_data_color, getResources().getColor(ColorRes.color_888888));//Y左右数据文字颜色
        showFirstLine = attrs.getBoolean(R.styleable.ColumnChartView_showFirstLine, false);
        showSecondLine = attrs.getBoolean(R.styleable.ColumnChartView_showSecondLine, false);
        showHistogram = attrs.getBoolean(R.styleable.ColumnChartView_showHistogram, false);
        showHistogramBg = attrs.getBoolean(R.styleable.ColumnChartView_showHistogramBg, false);
        showXLine = attrs.getBoolean(R.styleable.ColumnChartView_showXLine, false);
        showYLine = attrs.getBoolean(R.styleable.ColumnChartView_showYLine, false);
        showLine = attrs.getBoolean(R.styleable.ColumnChartView_showLine, false);
        showXData = attrs.getBoolean(R.styleable.ColumnChartView_showXData, false);
        showYLeftData = attrs.getBoolean(R.styleable.ColumnChartView_showYLeftData, false);
        showYRightData = attrs.getBoolean(R.styleable.ColumnChartView_showYRightData, false);
        showHistogramBelowPoint = attrs.getBoolean(R.styleable.ColumnChartView_showHistogramBelowPoint, false);
        isPolyline = attrs.getBoolean(R.styleable.ColumnChartView_is_polyline, false);//是否为折线，否则为平滑曲线
        showLineCircle = attrs.getBoolean(R.styleable.ColumnChartView_showLineCircle, false);
        showXDottedLine = attrs.getBoolean(R.styleable.ColumnChartView_show_x_dotted_line, false);
        backgroundColor = attrs.getColor(R.styleable.ColumnChartView_background_color, ContextCompat.getColor(getContext(), ColorRes.color_write));

        labelPadding = DensityUtil.dpToPx(getContext(), 5);//规定想绘制的图表往上偏移的坐标(让Y轴的值逐步缩小)，注意+和-的使用
    }

    /**
     * 设置第一条线的数据
     */
    public void setFirstLineValue(List<ValueBean> firstLineValues) {
        // The given items are copied into the view's own list; a null or empty argument just
        // clears it. Nothing is redrawn until refreshChart.
        this.firstLineValues.clear();
        if (firstLineValues != null && firstLineValues.size() > 0) {
            this.firstLineValues.addAll(firstLineValues);
        }
    }

    /**
     * 设置矩形柱图表的数据
     */
    public void setHistogramData(List<ValueBean> histogramValues) {
        // A null or empty argument clears the bars; onDraw skips drawHistogram while the list is
        // empty.
        this.histogramValues.clear();
        if (histogramValues != null && histogramValues.size() > 0) {
            this.histogramValues.addAll(histogramValues);
        }
    }

    /**
     * 刷新视图
     */
    public void refreshChart() {
        // Rebuilds paths from the current layout values but does not call computeLayout, so in
        // mode 3 a new point count changes xScale only on the next layout or setMode.
        updatePaths();
        invalidate();
    }

    public void computeLayout() {
        originX = marginLeft + (showYLeftData ? maxYValueWidth : 0);//Y轴的x坐标（实际绘制的x原点）
        // Space is kept below the axis for the bar markers and for the x labels. Example: height
        // 300, marginBottom 30 and labelPadding 15 with only showXData give 300 - 30 - (15 + 15) =
        // 240.
        originY = getHeight() - marginBottom - (showHistogramBelowPoint ? (belowPointHeight + labelPadding) : 0) - (showXData ? (marginBottom / 2) + labelPadding : 0); //X轴的y坐标

        // The chart width is what remains after both margins and any y label columns on the left
        // and right.
        chartWidth = getWidth() - marginLeft - marginRight - (showYLeftData ? maxYValueWidth : 0) - (showYRightData ? maxYValueWidth : 0);
        chartHeight = getHeight() - marginTop - marginBottom - (showHistogramBelowPoint ? (belowPointHeight - labelPadding) : 0) - (showXData ? (marginBottom / 2) + labelPadding : 0);

        // Modes other than 0 to 3 leave xScale unchanged from the previous layout.
        if (mode == 0) {
            xScale = chartWidth / 1440;//全天按分钟划分
        } else if (mode == 1) {
            // Seven day labels have six gaps, so one xScale equals one day and time 6 lands at the
            // right end.
            xScale = chartWidth / 6;//7天的宽度拆分为6个，也就是xScale值为一天的宽度
        } else if (mode == 2) {
            xScale = chartWidth / 30;
        } else if (mode == 3) {
            // In mode 3 each first-line point gets an equal share of the width; with no points
            // xScale is 0, so every x is originX.
            xScale = firstLineValues.size() == 0 ? 0 : chartWidth / firstLineValues.size();
        }
    }

    Canvas currentCanvas = null;

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Holds the last canvas passed to onDraw; every layer below draws on it.
        currentCanvas = canvas;//把画布赋值给它
        canvas.drawColor(backgroundColor);

        // Layer order is background, axis, x labels, grid, points, bars, then lines, so later
        // layers cover earlier ones.
        if (showXLine) {
            drawXLine(currentCanvas);//绘制X 轴
        }
        if (showXData) {
            drawXLabels(currentCanvas);//绘制 X 轴上的 X 轴坐标
        }
        if (showYLeftData || showYRightData) {
            drawYGrid(currentCanvas);//绘制水平线和 Y 轴的数字
        }
        if (showLineCircle) {//绘制两条线的线上点点
            drawFirstLinePoints(currentCanvas, firstLineValues);
            drawSecondLinePoints(currentCanvas, secondLineValues);
        }
        if (histogramValues.size() > 0 && showHistogram) {//绘制第一条线下方的数据点标识和整体矩形柱
            drawHistogram(currentCanvas, histogramValues);
        }
        if (showFirstLine) {
            currentCanvas.drawPath(firstLinePath, firstLineGradientPaint);//绘制第一条线
        }
        if (showSecondLine) {
            currentCanvas.drawPath(secondLinePath, secondLinePaint);//绘制第二条线
        }

        Paint currentPaint = new Paint();
        // A bitmap the size of the view, from BitmapUtils, is drawn at the top-left corner over
        // all earlier layers.
        Bitmap bitmap = BitmapUtils.getOrCreateBitmap(getWidth(), getHeight());
        canvas.drawBitmap(bitmap, 0, 0, currentPaint);

    }

    Bitmap cacheBitmap = null;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Repeated on every layout pass because origin, sizes and xScale all come from the view's
        // current width and height.
        computeLayout();
        updatePaths();
        // Replaces the zero-width gradient from initPaints now that getWidth() is known.
        firstLineGradientPaint.setShader(new LinearGradient(0, 0, getWidth(), lineStrokeWidth, new int[]{firstDataColor, firstDataColor2, firstDataColor3}, null, Shader.TileMode.CLAMP));
    }

    /**
     *Y轴数据对象
     */
    public static class ValueBean {
        private int data;
        private int max;
        private int min;
        private int time;

        public int getData() {
            return data;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public int getTime() {
            return time;
        }

        public void setData(int data) {
            this.data = data;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setTime(int time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "ValueBean{" +
                    "data=" + data +
                    ", max=" + max +
                    ", min=" + min +
                    ", time=" + time +
                    '}';
        }
    }

    /**
    * 设置第二条线的数据
     */
    public void setSecondLineValue(List<ValueBean> secondLineValue) {
        // Copies the items as setFirstLineValue does; call refreshChart to rebuild the second
        // path.
        this.secondLineValues.clear();
        if (secondLineValue != null && secondLineValue.size() > 0) {
            this.secondLineValues.addAll(secondLineValue);
        }
    }
    /**
     * 设置数据的最大值
     */
    public void setMaxValue(float maxValue) {
        // Used by computeY, drawHistogram and drawYGrid on the next draw; nothing is redrawn here.
        this.maxValue = maxValue;
    }
    /**
     * 设置当前模式，绘制不同时间的图
     */
    public void setMode(int mode) {
        // Labels and layout are recomputed and a redraw is queued, but paths are not rebuilt, so
        // lines keep their old coordinates until refreshChart or the next layout.
        this.mode = mode;
        updateXLabels();
        computeLayout();//重置坐标
        invalidate();
    }
}
