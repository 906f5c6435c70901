/*
 * Clips everything this RelativeLayout draws, children included, to a rounded rectangle the size
 * of the view. The corner radius comes from the round_radius attribute when the layout is inflated
 * with attributes. The clip path is rebuilt on every dispatchDraw, so a change in size is picked
 * up.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylalia.lib_core.R;

/**
 * 自定义RelativeLayout实现圆角功能
 */
public class MapRoundRelativeLayout extends RelativeLayout {

    private Path clipPath;
    /**
     * Used only when the view is created without attributes; when attributes are given but
     * round_radius is absent, the constructor substitutes 30 instead.
     */
    private float cornerRadius = 20;

    public MapRoundRelativeLayout(@NonNull Context context) {
        this(context,null);
    }

    public MapRoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

   public MapRoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       if (attrs !=null){
           TypedArray a = context.obtainStyledAttributes(attrs , R.styleable.MapRoundRelativeLayout);
           cornerRadius = a.getDimension(R.styleable.MapRoundRelativeLayout_round_radius,30);
           a.recycle();
       }
        clipPath = new Path();
    }

        @Override
    protected void dispatchDraw(Canvas canvas) {
            clipPath.reset();
            // Built from the measured size at each draw, so a resize after layout reshapes the
            // clip; clipping has to happen before super.dispatchDraw or children would paint past
            // the rounded corners.
            clipPath.addRoundRect(new RectF(0, 0, getMeasuredWidth()
                    , getMeasuredHeight()),cornerRadius,cornerRadius, Path.Direction.CW);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // From API 28, clip ops other than intersect and difference are rejected; both
            // branches intersect with the current clip.
            if (Build.VERSION.SDK_INT >= 28) {
                canvas.clipPath(clipPath);
            } else {
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
            }
        super.dispatchDraw(canvas);
    }

}
