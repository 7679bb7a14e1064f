/*
 * Serves a list of fragments to a ViewPager by index; as a FragmentPagerAdapter, it keeps pages it
 * has created in the FragmentManager instead of destroying them when they go off-screen.
 */
package com.caldatec.sixcourse.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldatec.sixcourse.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerListAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public FragmentPagerListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list gives an empty title; a non-empty list shorter than the page
        // count throws IndexOutOfBoundsException.
        return !ListUtils.isEmpty(titles) ? titles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
