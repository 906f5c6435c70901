/*
 * Pads items of a two-column RecyclerView grid, choosing the column from the adapter position mod
 * 2 and giving every item a full top gap.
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
public class ClockDialDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ClockDialDecoration(Context context) {
        spacing = DensityUtil.dpToPx(context, 10f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View itemView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(itemView);
        int column = position % 2; // Assuming 2 columns
        outRect.top = spacing;
        // Outer edges get the full spacing and the inner edge half, so the two halves meet as one
        // spacing-wide gap between the columns, e.g. 15 + 15 = 30 px when spacing is 30.
        if (column == 0) { // Left column
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else { // Right column
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
    }
}
