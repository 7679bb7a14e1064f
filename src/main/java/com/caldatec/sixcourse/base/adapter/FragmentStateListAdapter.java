/*
 * Serves fragments and optional tab titles to a ViewPager; as a FragmentStatePagerAdapter, it
 * removes off-screen fragments and keeps only their saved state, which suits many pages.
 */
package com.caldatec.sixcourse.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldatec.sixcourse.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateListAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public FragmentStateListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept as is, not copied, so later changes to it must be followed by
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    public FragmentStateListAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page position, so a non-empty titles list needs at least getCount()
        // entries.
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
