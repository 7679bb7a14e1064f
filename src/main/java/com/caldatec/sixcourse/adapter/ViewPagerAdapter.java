/*
 * Serves a fixed list of views as pager pages, adding them to and removing them from the container
 * and giving each page a title.
 */
package com.caldatec.sixcourse.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    List<View> views;

    String[] titles;

    public ViewPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(views.get(position % views.size()));
        return views.get(position % views.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position % views.size()));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around when there are fewer titles than views: with three views and two
        // titles, page 2 shows titles[0]. An empty array makes the modulo throw
        // ArithmeticException.
        return titles[position % titles.length];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
