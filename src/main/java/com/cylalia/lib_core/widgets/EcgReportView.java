/*
 * Draws ValueBean points as one smooth curve through consecutive points. setValue copies the
 * points, sets the scale maximum to the largest pointY plus 10, and rebuilds the Path that onDraw
 * strokes. pointX is used directly as a pixel position. pointY is scaled so the maximum maps to
 * 100 dp, and since canvas y grows downward, larger values are drawn lower. Each segment is a
 * cubic Bézier whose two control points share the midpoint x.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import app.util.DensityUtil;

public class EcgReportView extends View {
    private float graphHeight;
    private List<ValueBean> points = new ArrayList<>();
    private Paint paint;
    private Path path;
    private int maxValue;

    public EcgReportView(Context context) {
        super(context);
        init(context);
    }


    public EcgReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EcgReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        graphHeight = DensityUtil.dpToPx(context,100f);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context,ColorRes.color_FC2E1E));
        paint.setDither(true);
        paint.setStrokeWidth(DensityUtil.dpToPx(context,1f));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(points.size()>0){
            canvas.drawPath(path,paint);
        }
    }

    public void setValue(List<ValueBean> value) {
        points.clear();
        maxValue = 0;
        if (value != null && value.size() > 0) {
            points.addAll(value);

            for (ValueBean v : value) {
                if (maxValue < v.pointY) {
                    maxValue = v.pointY;
                }
            }
        }
        // Adds headroom, so the highest point sits below the full 100 dp; a largest pointY of 90
        // gives 100, drawing that point at 0.9 × 100 dp.
        maxValue+=10;
        rebuildPath();
        invalidate();
    }

    private float toFloatX(int x) {
        return (float) x;
    }

    private float scaleY(int y) {
        // The 0 check stops a division by zero.
        return (y * 1f / (maxValue == 0 ? 1 : maxValue)) * graphHeight;
    }

    private void buildPath(List<ValueBean> valueBeans, Path path) {
        path.reset();
        if (valueBeans == null || valueBeans.size() <= 0) {
            return;
        }
        // The last point only ends the previous segment, so a single point adds nothing to the
        // path.
        for (int i = 0; i < valueBeans.size(); i++) {
            ValueBean bean = valueBeans.get(i);
            float startX = toFloatX(bean.pointX);
            float startY = scaleY(bean.pointY);
            if (i != valueBeans.size() - 1) {
                ValueBean bean2 = valueBeans.get(i + 1);
                float endX = toFloatX(bean2.pointX);
                float endY = scaleY(bean2.pointY);
                // Going from (0, 20) to (40, 60), the controls are (20, 20) and (20, 60), so the
                // curve leaves and arrives level.
                float controlX = (startX + endX) / 2;
                if(i==0){
                    // The path moves only once; each later cubic continues from the previous
                    // segment's end, which is its own start point.
                    path.moveTo(startX, startY);
                }
                path.cubicTo(controlX, startY, controlX, endY, endX, endY);
            }
        }
    }
    private void rebuildPath() {
        path = new Path();
        buildPath(points,path);
    }
    public static class ValueBean {
        private int pointX;
        private int pointY;

        @Override
        public String toString() {
            return "ValueBean{" +
                    "x=" + pointX +
                    ", y=" + pointY +
                    '}';
        }
    }
}
