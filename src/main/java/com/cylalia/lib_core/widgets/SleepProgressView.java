/*
 * Paints a horizontal bar of side-by-side colored segments whose widths are proportional to their
 * weights. Construction picks one of two four-color palettes from the flag attribute, with equal
 * weights. setSegments replaces both colors and weights, and setWeights replaces only the weights.
 * onDraw lays the segments out left to right, each starting where the previous one ended.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylalia.lib_core.R;

public class SleepProgressView extends View {

    private Rect[] segmentRects;
    private int[] colors;
    private float[] weights;
    private float totalWeight;
    private Paint paint;

    private boolean flag = false;


    /**
     * Indexed together with a weights array; the flag attribute chooses this palette or
     * flagColors.
     */
    public static final int[] normalColors = new int[]{
            Color.parseColor("#6454DA"),
            Color.parseColor("#7193FF"),
            Color.parseColor("#50BCFF"),
            Color.parseColor("#83FBB4")
    };

    public static final int[] flagColors = new int[]{
            Color.parseColor("#BB50E8"),
            Color.parseColor("#FF7FE9"),
            Color.parseColor("#FF723A"),
            Color.parseColor("#FDD24F")
    };


    //默认宽度
    public static final float[] defaultWeights = new float[]{25, 25, 25, 25};

    public SleepProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Adds 0.5 before onDraw truncates to int, which rounds to the nearest pixel: width 301 and a
     * weight of 25 out of 100 give 75.25 + 0.5, drawn as 75. Segments round independently, so with
     * width 10 and three equal weights each is 3 px and the last pixel stays unpainted.
     */
    public float computeSegmentWidth(float weight, float totalWeight) {
        float r = getWidth() * 1.0f * (weight / totalWeight);
        return r + 0.5f;//四舍五入
    }


    /**
     * The one-argument constructor passes a null set, so flag stays false and the normal palette
     * is used.
     */
    public void initView(Context context, AttributeSet set) {

        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.SleepProgressView);
        flag = typedArray.getBoolean(R.styleable.SleepProgressView_flag, false);
        typedArray.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.RED);

        if (!flag){
            setSegments(normalColors, defaultWeights);
        }else {
            setSegments(flagColors, defaultWeights);
        }

    }

    /**
     * 该方法用于设置表示不同睡眠阶段的颜色和权重。
     *
     * @param colors  颜色数组，表示不同睡眠阶段的颜色。
     * @param weights 浮点数数组，表示不同睡眠阶段的权重。
     * @throws NullPointerException     如果颜色数组或权重数组为空，则抛出空指针异常。
     * @throws IllegalArgumentException 如果颜色数组和权重数组的长度不同，则抛出非法参数异常。
     */
    public void setSegments(int[] colors, float[] weights) {
        // 检查是否为空
        if (colors == null || weights == null) {
            throw new NullPointerException("colors And weights must be not null");
        }

        // 检查长度是否相同
        if (colors.length != weights.length) {
            throw new IllegalArgumentException("colors And weights length must be same");
        }

        // 分配segmentRects数组
        segmentRects = new Rect[colors.length];

        // Keeps the caller's arrays rather than copies and does not call invalidate, so a change
        // shows at the next redraw.
        this.colors = colors;
        this.weights = weights;

        totalWeight = 0;
        for (int i = 0; i < weights.length; i++) {
            totalWeight += weights[i];
            segmentRects[i] = new Rect();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public SleepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SleepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The segment Rects are reused and reset on each draw, and every segment spans the full view
     * height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segmentRects == null) {
            return;
        }
        int height = getHeight();   //获取控件的高度

        int left = 0, right;
        for (int i = 0; i < colors.length; i++) {
            Rect segment = segmentRects[i];
            paint.setColor(colors[i]);

            right = (int) computeSegmentWidth(weights[i], totalWeight) + left;

            segment.set(left, 0, right, height);//左，顶，右，下
            canvas.drawRect(segment, paint);
            left = right;
        }
    }

    /**
     * 设置进度
     *
     * @param newWeights 各段权重
     */
    public void setWeights(float[] newWeights) {

        // Refills segmentRects by index without resizing it, and onDraw reads one weight per
        // color. newWeights must therefore have exactly as many entries as colors: more throw
        // ArrayIndexOutOfBoundsException here, and fewer throw it in onDraw.
        weights = newWeights;
        totalWeight = 0;
        for (int i = 0; i < newWeights.length; i++) {
            totalWeight += newWeights[i];
            segmentRects[i] = new Rect();
        }

        invalidate();
    }


}
