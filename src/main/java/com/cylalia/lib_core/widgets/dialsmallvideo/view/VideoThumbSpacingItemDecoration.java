/*
 * Insets thumbnails in a horizontal RecyclerView row. The item at adapter position 0 gets
 * `spacing` on its left. When the span count is above ten, the item at position spanCount-1 gets
 * the same spacing on its right. Every other item gets no horizontal inset. The span count can be
 * changed later and is read again on each offset query.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: This is video thumb spacing item decoration util
 */
public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public VideoThumbSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //以第一个位置为基准，设置左边边距为spacing(不设右边)
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = spacing;
            outRect.right = 0;
        } else {
            //数量大于10时，最后一个与第一个对称设置，其余不设边距
            if(spanCount>10&&position==spanCount-1){
                outRect.left = 0;
                outRect.right = spacing;
            }else{
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }
}
