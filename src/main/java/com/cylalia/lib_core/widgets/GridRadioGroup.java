/*
 * Lays out RadioGroup children as a grid of columnNum equal-width columns filled row by row, with
 * a 1px gap before each column and each row. onMeasure forces every child to the cell width, and
 * onLayout places the children using those measured sizes.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.cylalia.lib_core.R;

public class GridRadioGroup extends RadioGroup {

    private int columnNum = 2; // 列数

    public GridRadioGroup(Context context) {
        this(context, null);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GridRadioGroup, 0, 0);

        try {
            // Falls back to 2 columns; columnNum must be positive, because measure and layout both
            // divide by it.
            columnNum = a.getInt(R.styleable.GridRadioGroup_columnNum, 2);
        } finally {
            a.recycle();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int row = 0;

        //布局时的动态计算，练习使用，可直接在xml控制
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // The row count goes up each time the column wraps back to 0 after the first row.
            int col = (i % columnNum);
            if (i >= columnNum) {
                if (col == 0) {
                    row++;
                }
            }
            //得到每一个childView的左上右下
            int left = (col * width) + (col + 1);
            // Each cell is offset one pixel for each gap before it: row 1 of height 50 spans 51 to
            // 102, and column 1 of width 149 spans 151 to 300.
            int top = (height * row) + (row + 1);
            int right = (col + 1) + width * (col +1);
            int bottom = (row + 1) + height * (row + 1);
            child.layout(left,top,right,bottom);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The cell width leaves columnNum + 1 single pixels for gaps: 301px over 2 columns gives
        // (301 - 3) / 2 = 149.
        int cellWidth = (widthSize - (columnNum + 1)) / columnNum;
        int cellHeight = 0;

        //遍历所有的child
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The height comes from the last child measured, and the total height uses it for
            // every row.
            cellHeight = child.getMeasuredHeight();
        }

        // The row count is childCount / columnNum rounded up; 5 children in 2 columns give 3 rows.
        int colNum = childCount % columnNum == 0 ? (childCount / columnNum) : (childCount / columnNum + 1);
        int height = colNum * cellHeight;

        setMeasuredDimension(widthMeasureSpec, height);
    }


    /**
     * 直接通过方法设置列数
     */
    public void setColumnNum(int columnNum) {
        // Takes effect on the next measure and layout pass; this method does not request one.
        this.columnNum = columnNum;
    }
}
