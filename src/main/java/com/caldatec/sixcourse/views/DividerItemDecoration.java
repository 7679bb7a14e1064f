/*
 * Draws the theme's list divider drawable after each visible child of a RecyclerView and reserves
 * space for it. The constructor reads android:listDivider from the context's theme.
 * getItemOffsets() adds space below each item in vertical mode or to its right in horizontal mode,
 * and onDraw() paints the drawable into that space. The orientation, limited to
 * LinearLayoutManager's two constants, picks the axis used in both steps.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldatec.sixcourse.utils.UiUtils;

/**
 * @描述：  RecyclerView的分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * Divider thickness in dp for vertical lists. While it is 0, the drawable's intrinsic height
     * is used instead.
     */
    private int width = 0;
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int orientation;
    private Context mContext;

    public DividerItemDecoration(Context context, int orientation) {
        this.mContext = context;
        // The TypedArray is recycled right after the drawable is read from it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL and VERTICAL are accepted. Any other value throws, including when it is
        // passed to the constructor.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    /**
     * Each divider spans the list width inside its padding, starts just below the child's bottom
     * margin, and is as tall as the drawable. Example: a child bottom of 200, a margin of 8 and an
     * intrinsic height of 2 give a divider from y = 208 to y = 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical(): a strip to the right of each child's right margin, as wide as the
     * drawable, spanning the height inside the padding.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only the bottom or right edge of each item gets space, so nothing is reserved before the
        // first item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (width == 0)
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            else
                outRect.set(0, 0, 0, UiUtils.dpToPx(mContext, width));
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
