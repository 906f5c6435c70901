/*
 * Pads items of a three-column RecyclerView grid, taking the column from the adapter position mod
 * 3 and giving every item a full top gap.
 */
package com.cylalia.lib_core.adapter.Decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

/**
 * 表盘间距
 */
public class DialDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public DialDecoration(Context context) {
        spacing = DensityUtil.dpToPx(context, 10f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 3;
        outRect.top =  spacing;
        if (column == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else if (column == 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else {
            outRect.right = spacing;
        }
    }
}
