/*
 * Spaces grid items evenly by giving each item the same inset on all four sides.
 */
package com.caldatec.sixcourse.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldatec.sixcourse.utils.UiUtils;

/**
 * 网格每一项四周留出 spacing（dp）一半的空白，相邻两项之间正好是 spacing
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on every call; integer halving drops a pixel, so 9 px spacing gives 4 px per
        // side and 8 px between items.
        int half = UiUtils.dpToPx(parent.getContext(), spacing) / 2;
        outRect.set(half, half, half, half);
    }
}
