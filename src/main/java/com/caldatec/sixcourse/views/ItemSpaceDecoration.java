/*
 * Adds a fixed gap after each list item and paints it when the colour is non-zero; getItemOffsets
 * reserves the room and onDraw fills the same rectangles.
 */
package com.caldatec.sixcourse.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间隔，可带颜色。orientation 为 0 时间隔在每行下面，否则在每列右边；
 * 间隔两端各缩进 startPadding / endPadding 像素。
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final int startPadding;
    private final int endPadding;
    private final Paint paint = new Paint();

    public ItemSpaceDecoration(int orientation, int color, int space, int startPadding, int endPadding) {
        this.orientation = orientation;
        this.space = space;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        paint.setColor(color);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    public ItemSpaceDecoration(int orientation, String color, int space, int startPadding, int endPadding) {
        this(orientation, Color.parseColor(color), space, startPadding, endPadding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // Space goes below every child, the last one included.
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour of 0 is fully transparent, so drawing is skipped and the gap stays empty.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                // Strip under the child, inset horizontally: with left 0, right 1080 and paddings
                // of 30, it spans x 30 to 1050.
                c.drawRect(child.getLeft() + startPadding, child.getBottom(), child.getRight() - endPadding, child.getBottom() + space, paint);
            } else {
                // Strip to the right of the child, inset vertically by the paddings.
                c.drawRect(child.getRight(), child.getTop() + startPadding, child.getRight() + space, child.getBottom() - endPadding, paint);
            }
        }
    }
}
