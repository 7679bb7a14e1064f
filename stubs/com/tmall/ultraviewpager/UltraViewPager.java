// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager), which no registry serves: only the members this app calls.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout holding a ViewPager (built in code) that pages its adapter's views, an
 * optional dot indicator drawn over it, and an auto-scroll timer that moves to the next page
 * (wrapping to the first) every interval while the pager is attached.
 */
public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode { HORIZONTAL }

    public enum Orientation { HORIZONTAL }

    private final ViewPager viewPager;
    private UltraViewPagerIndicator indicator;
    private int autoScrollInterval;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // a FragmentPagerAdapter needs its container to have an id
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The inner ViewPager scrolls horizontally, the only mode the app asks for. */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /** Starts flipping to the next page every intervalInMillis. */
    public void setAutoScroll(int intervalInMillis) {
        removeCallbacks(autoScroll);
        autoScrollInterval = intervalInMillis;
        if (intervalInMillis > 0) {
            postDelayed(autoScroll, intervalInMillis);
        }
    }

    /** Makes a new indicator; it shows once getIndicator().build() is called. */
    public void initIndicator() {
        if (indicator != null) {
            removeView(indicator);
            viewPager.removeOnPageChangeListener(indicator);
        }
        indicator = new UltraViewPagerIndicator(this, viewPager);
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    void showIndicator() {
        if (indicator.getParent() == null) {
            addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            viewPager.addOnPageChangeListener(indicator);
        }
        indicator.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) {
            removeCallbacks(autoScroll);
            postDelayed(autoScroll, autoScrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
