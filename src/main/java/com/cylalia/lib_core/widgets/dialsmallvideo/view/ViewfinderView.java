/*
 * Draws a camera-style framing overlay: a translucent dark mask around a centred box, and a white
 * outline around that box. layoutFrame must be called first. It fits the box to the preview's
 * aspect ratio inside the given view size, resizes this view to that size and asks for a redraw.
 * onDraw draws nothing until the box exists. Each draw also advances an alpha index and a
 * scan-line position that persist between frames.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 绘制viewfinder的view
 */
public final class ViewfinderView extends View {
    /**
     * 中间滑动线的最顶端位置
     */
    private int scanLineY;

    /**
     * 中间那块矩形框的尺寸(pix)
     */
    private Rect frameRect;
    private final Paint paint;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //边角线左右长度（pix）
        strokeGapX=20;
        //边角线上下长度（pix）
        strokeGapY=20;
        //边角线左右宽度（pix）
        cornerGapX=14;
        //边角线上下宽度（pix）
        cornerGapY=14;
        // One Paint is reused for every pass. onDraw resets its shader, style and colour before
        // each kind of drawing, because settings from the previous pass would otherwise carry
        // over.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaIndex=0;
    }

    private float viewWidth,viewHeight;
    private int previewWidth,previewHeight;
    /**
     * 布局相应的尺寸
     *
     * @param viewWidth 显示View的宽
     * @param viewHeight 显示View的高
     * @param previewWidth Preview显示的宽
     * @param previewHeight Preview显示的高
     */
    public void layoutFrame(float viewWidth, float viewHeight, int previewWidth, int previewHeight) {
        this.viewWidth=viewWidth;
        this.viewHeight=viewHeight;
        this.previewWidth=previewWidth;
        this.previewHeight=previewHeight;
        //保证长宽比例与preview一致
        float ww = (float) previewWidth, hh = (float) previewHeight, ww_hh = ww / hh;
        float view_ww_hh = viewWidth / viewHeight;
        // If the view is relatively wider than the preview, the box takes the full height and a
        // width of ratio × height, centred horizontally. Otherwise it takes the full width and is
        // centred vertically. Either way the box is then shrunk by 10 px on each side.
        if (view_ww_hh>ww_hh){
            float box_w = ww_hh * viewHeight;
            //竖向坐标
            frameRect = new Rect(((int) (viewWidth - box_w) / 2) + 10, 10,
                    ((int) (viewWidth + box_w) / 2) - 10, (int) viewHeight - 10);
        }else {
            // Example: preview 480×640 in a 1080×1920 view gives a view ratio of 0.5625, below the
            // preview's 0.75, so this branch runs. box_h = 640/480 × 1080 = 1440. The box is then
            // left 10, top 250, right 1070, bottom 1670.
            float box_h = hh / ww * viewWidth;
            //竖向坐标
            frameRect = new Rect(10, ((int) (viewHeight - box_h) / 2) + 10,
                    (int) viewWidth - 10, ((int) (viewHeight + box_h) / 2) - 10);
        }
        // The view must already have layout params, for example from its parent. Otherwise lp is
        // null and the assignment throws. The float sizes are truncated to whole pixels.
        ViewGroup.LayoutParams lp=getLayoutParams();
        lp.width= (int) viewWidth;
        lp.height= (int) viewHeight;
        setLayoutParams(lp);
        invalidate();
    }

    //透明度数组
    private static final int[] ALPHA_VALUES = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Index into ALPHA_VALUES. Each draw advances it by one, and it wraps after the eighth entry.
     */
    private int alphaIndex;

    //边角线左右长度
    private final int strokeGapX;
    //边角线上下长度
    private final int strokeGapY;
    //边角线左右宽度
    private final int cornerGapX;
    //边角线上下宽度
    private final int cornerGapY;
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // Returns early until layoutFrame has built the box.
        if (frameRect == null) {
            return;
        }
        // The mask spans the canvas size, not the stored viewWidth and viewHeight.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        //绘制周围的灰色区域
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#60000000"));
        // Four strips cover everything outside the box: full-width top and bottom bands, plus left
        // and right strips over the box's rows. The +1 on bottom and right keeps the box's own
        // last row and column unmasked.
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, paint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, paint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);

        //更新扫描线的颜色、透明度下标和位置
        paint.setColor(Color.parseColor("#ffcc0000"));
        alphaIndex = (alphaIndex + 1) % ALPHA_VALUES.length;
        int middle = frameRect.height() / 2;
        int frameTop=frameRect.top;
        // A value of 0 means the scan line has not started yet, so it begins at the box top. It
        // jumps back to the top once it passes the bottom, and it moves down 5 px per draw.
        // Example: top 250, bottom 1670 gives 255, 260, … until it exceeds 1670, then it restarts
        // at 255.
        if (scanLineY==0)
            scanLineY=frameTop;
        if (scanLineY>frameRect.bottom){
            scanLineY=frameTop;
        }
        scanLineY+=5;
        //绘制白色边框
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.WHITE);

        // The path goes down the left side, along the bottom, up the right side and across the
        // top, then runs down the left side a second time. The 10 px stroke is centred on the box
        // edges, so half of it lies over the mask.
        Path path = new Path();
        path.moveTo(frameRect.left, frameRect.top);// 此点为多边形的起点
        path.lineTo(frameRect.left,frameRect.bottom);
        path.lineTo(frameRect.right,frameRect.bottom);
        path.lineTo(frameRect.right,frameRect.top);
        path.lineTo(frameRect.left,frameRect.top);
        path.lineTo(frameRect.left,frameRect.bottom);
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
