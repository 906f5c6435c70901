/*
 * Draws grid lines with the theme's listDivider drawable. getItemOffsets reserves the divider's
 * thickness on each cell's right and bottom, and onDraw paints the lines into that space. With no
 * divider in the theme, it reserves no space and draws nothing.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines between the cells of a grid: the theme's list divider under each cell and at its right.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // The divider's intrinsic height sets the thickness in both directions, at least 1 px so a
        // drawable with no height still shows.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every cell gets the offsets, including the last column and last row, so there is also a
        // line on the grid's right and bottom edges.
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom line is extended by one divider's thickness so it also fills the corner
            // under the right-hand line.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, bottom, right, bottom + size);
            divider.draw(c);
            // The vertical line spans the cell's height including its margins and stops where the
            // bottom line begins.
            divider.setBounds(child.getRight() + params.rightMargin, top, child.getRight() + params.rightMargin + size, bottom);
            divider.draw(c);
        }
    }
}
