/*
 * Shows a fixed list of ready-made views as pages of a ViewPager. Each page's view is added to the
 * container when the pager asks for it, serves as its own key, and is removed when the pager
 * discards it.
 */
package com.caldatec.sixcourse.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public BannerPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
