/*
 * Arranges children left to right in rows and starts a new row when the next child's
 * margin-inclusive width would pass the right padding edge. onMeasure runs this wrapping over the
 * measured children to find the widest row and the sum of row heights. onLayout repeats the same
 * walk with a cursor to place each child, so both passes must wrap at the same points to agree.
 * The overridden params methods make the framework give every child MarginLayoutParams, which both
 * passes cast to.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Called when children are inflated from XML, so margin attributes written in layout files
        // are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts params of another type into margin params with zero margins; the framework
        // calls this when checkLayoutParams rejects a child's params.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Walks children in index order with a running cursor; each row is as tall as its tallest
        // margin-inclusive child, and the next row starts below that height.
        int childCount = getChildCount();
        int childWidth = 0;                   //子View的宽度（包括margin值）
        int childHeight = 0;                  //子View的高度（包括margin值）
        int lineHeight = 0;                   //当前行的高度
        int curLeft = getPaddingLeft();       //当前View的左边的位置
        int curTop = getPaddingTop();         //当前View的上边的位置
        //遍历所有的子View,设置各个子View的位置
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // This cast holds because checkLayoutParams only accepts MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            //获取子view宽高（包括margin值）
            childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            // In the wrap test that follows, a content area from 10 to 290 with the cursor at 200
            // sends a 100-wide child to the next row (300 > 290) at left 10. A first child wider
            // than the content still starts at the top, because lineHeight is zero when it wraps.
            childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //如果当前行宽小于当前ViewGroup的宽度，则判断为同行的子view
            if (curLeft + childWidth > getMeasuredWidth() - getPaddingRight()) {
                //当前行宽超过ViewGroup的宽度，则判断为换行布局
                //累加换行的高度
                curTop += lineHeight;
                //换行后将新的子view高度赋值给行高
                lineHeight = childHeight;
                //换行后设置当前为第一个子view，故curLeft = getPaddingLeft();
                curLeft = getPaddingLeft();
                //设置子view的位置
                child.layout(curLeft+params.leftMargin, curTop+params.topMargin,
                        curLeft + params.leftMargin+child.getMeasuredWidth(),
                        curTop + params.topMargin+child.getMeasuredHeight());
                //同行view的子view的宽度累加
                curLeft += childWidth;
            } else {
                //同行view的子view的宽度累加
                curLeft += childWidth;
                //同一行的情况需要取最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
                //设置子view的位置
                child.layout(curLeft-childWidth+params.leftMargin, curTop+params.topMargin,
                        curLeft - childWidth + params.leftMargin + child.getMeasuredWidth(),
                        curTop + params.topMargin + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Measures each child with this view's own specs, then replays the wrap logic on the spec
     * width. For example, width 300 with padding 10 on each side leaves 280: children of 100, 100
     * and 100 put two on the first row (200) and wrap the third, giving a widest row of 200. Modes
     * other than EXACTLY report that content size plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取自定义属性中设置的长宽
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//取出宽度的确切数值
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//取出宽度的测量模式
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);//取出高度的确切数值
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);//取出高度的测量模式

        //遍历所有的子View，测量子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // With no children the loop never runs, so a non-exact size is just the padding.
        int childCount = getChildCount();
        int childWidth = 0;                   //子View的宽度（包括margin值）
        int childHeight = 0;                  //子View的高度（包括margin值）
        int maxWidth = 0;                     //最大行宽
        int paddingHeight = 0;                //总高度
        int lineWidth = 0;                    //行宽
        int lineHeigth = 0;                   //行高
        //遍历所有的子View
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            //获取子view宽高（包括margin值）
            childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //如果当前行宽小于当前ViewGroup的宽度，则判断为同行的子view
            if (lineWidth + childWidth > widthSpecSize - getPaddingLeft() - getPaddingRight()) {
                //当前行宽超过ViewGroup的宽度，则判断为换行布局
                //比较当前行宽与最大行宽，取最大值
                maxWidth = Math.max(lineWidth, maxWidth);
                //累加换行的高度
                paddingHeight += lineHeigth;
                //换行后将新的子view宽度赋值给行宽
                lineWidth = childWidth;
                //换行后将新的子view高度赋值给行高
                lineHeigth = childHeight;
            } else {
                //同行view的子view的宽度累加
                lineWidth += childWidth;
                //同一行的情况需要取最大的高度，所以当前行高度如果不是最大的高度，则不会影响高度
                lineHeigth = Math.max(lineHeigth, childHeight);
            }
            //如果当前index为最后一个子view，则比较最后一行的宽与最大行宽，并累加最后一行的高度
            if (i == childCount - 1) {
                // The last row is never closed by a wrap, so its height and width are counted
                // here.
                paddingHeight += lineHeigth;
                maxWidth = Math.max(maxWidth, lineWidth);
            }
        }
        //设置自定义View不同模式下的长宽
        setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : maxWidth + getPaddingLeft() + getPaddingRight(),
                heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : paddingHeight + getPaddingTop() + getPaddingBottom());
    }
}
