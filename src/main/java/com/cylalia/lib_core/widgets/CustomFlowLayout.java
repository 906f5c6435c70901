/*
 * Arranges visible children in rows of two equal-width columns, with spacing read from styled
 * attributes. onMeasure forces each child's width, wraps to a new row when the next column would
 * pass the right padding, and records each child's rectangle in a list. onLayout then places
 * children straight from that list, so it relies on the measure pass before it.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.cylalia.lib_core.R;

public class CustomFlowLayout extends ViewGroup {
    public CustomFlowLayout(Context context) {
        this(context, null);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 水平方向，子View之间的间隔
     */
    private int horizontalSpacing = 0;
    /**
     * 竖直方向，子View之间的间隔
     */
    private int verticalSpacing = 0;

    /**
     * 每个子View的布局位置
     */
    private List<FlowItem> children = new ArrayList<>();

    /**
     * Rectangle recorded for one child during onMeasure and applied to it in onLayout.
     */
    private static class FlowItem {
        private int left;
        private int top;
        private int right;
        private int bottom;

        private View view;

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }

        public View getView() {
            return view;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setView(View view) {
            this.view = view;
        }
    }

    /**
     * With null attrs both spacings stay 0.
     */
    private void readAttributes(AttributeSet attrs) {
        final Context context = getContext();
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomFlowLayout);
            horizontalSpacing = attributes.getDimensionPixelSize(R.styleable.CustomFlowLayout_horizontal_spacing, 0);
            verticalSpacing = attributes.getDimensionPixelSize(R.styleable.CustomFlowLayout_vertical_spacing, 0);
            attributes.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only children recorded in the last measure pass are positioned; the bounds passed in are
        // not used.
        for (FlowItem item : children) {
            item.getView().layout(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's default size is replaced by setMeasuredDimension below; the list is cleared
        // so each measure pass starts fresh.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        children.clear();

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int currentLineTop = top;
        // These two hold the right and bottom padding, not coordinates.
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int currentLineHeight = 0;
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int childCount = getChildCount();
        FlowItem newFlowItem = null;
        //每行两列，子View宽度平分
        int childWidth = (specWidthSize - left - right - horizontalSpacing * 1) / 2;
        //每个item实际布局的位置
        int actualLeft = left;
        // Each column width is (width - left and right padding - one spacing) / 2. Example: width
        // 1000, padding 20 each side and spacing 40 give (1000 - 40 - 40) / 2 = 460.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Only the child's own visibility is checked. Children that are skipped get no
            // slot and are never laid out.
            if (childView.getVisibility() == VISIBLE) {
                final LayoutParams lp = childView.getLayoutParams();
                // The child's own width is overwritten so that it is measured at exactly the
                // column width.
                lp.width = childWidth;
                childView.measure(getChildMeasureSpec(widthMeasureSpec, left + right, childWidth), getChildMeasureSpec(heightMeasureSpec, top + bottom, lp.height));
                final int childHeight = childView.getMeasuredHeight();
                //换行
                final boolean flag = actualLeft + childWidth + horizontalSpacing + right > specWidthSize;

                // With the example numbers, the first child at 20 gives 20+460+40+20 = 540, the
                // second at 480 gives 1000, not more than the width, and the third at 980 exceeds
                // it and wraps.
                if (flag) {
                    currentLineTop += currentLineHeight + verticalSpacing;
                    currentLineHeight = 0;
                    actualLeft = left;

                }
                newFlowItem = new FlowItem();
                newFlowItem.setView(childView);
                //第一个Item left
                int borderLeft = actualLeft == left ? left : actualLeft + horizontalSpacing;
                // The first child in a row starts at the left padding, later ones one spacing to
                // the right of the previous child's edge.
                actualLeft = actualLeft == left ? actualLeft + childWidth : actualLeft + horizontalSpacing + childWidth;
                newFlowItem.setLeft(borderLeft);

                newFlowItem.setTop(currentLineTop);
                newFlowItem.setRight(newFlowItem.getLeft() + childWidth);
                newFlowItem.setBottom(newFlowItem.getTop() + childHeight);
                // Row height is the tallest child so far, so the next row starts below it plus
                // verticalSpacing.
                currentLineHeight = Math.max(currentLineHeight, childHeight);
                children.add(newFlowItem);

            }
        }
        // Only an exact height mode keeps the spec height when there are visible children; at most
        // and unspecified modes use the content height.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // For a height that is not exact, the height is the bottom of the last row plus
        // bottom padding. With no visible child, the spec size is used.
        setMeasuredDimension(specWidthSize, MeasureSpec.EXACTLY == heightMode || newFlowItem == null ? specHeightSize : currentLineTop + currentLineHeight + bottom);

    }
}
