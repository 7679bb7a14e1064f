// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager), which no registry serves: only the members this app calls.
package com.tmall.ultraviewpager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

/**
 * The indicator of an UltraViewPager and its builder: one dot per page, the current page's dot in
 * the focus color, placed by gravity inside the margins over the pager.
 */
public class UltraViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    private final UltraViewPager pager;
    private final ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final Rect dots = new Rect();
    private int focusColor;
    private int normalColor;
    private int radius;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    UltraViewPagerIndicator(UltraViewPager pager, ViewPager viewPager) {
        super(pager.getContext());
        this.pager = pager;
        this.viewPager = viewPager;
    }

    /** Dots run in a row, the only orientation the app asks for. */
    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void build() {
        pager.showIndicator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0 || radius <= 0) {
            return;
        }
        // dots 2r wide with r between them
        int width = count * 2 * radius + (count - 1) * radius;
        bounds.set(marginLeft, marginTop, getWidth() - marginRight, getHeight() - marginBottom);
        Gravity.apply(gravity, width, 2 * radius, bounds, dots);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? focusColor : normalColor);
            canvas.drawCircle(dots.left + radius + i * 3 * radius, dots.centerY(), radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
