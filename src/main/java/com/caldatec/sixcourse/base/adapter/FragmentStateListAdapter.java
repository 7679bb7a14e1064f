package com.caldatec.sixcourse.base.adapter;

import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.s;

import com.caldatec.sixcourse.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateListAdapter extends s {
    List<h> fragments = new ArrayList<>();
    private List<String> titles;

    /**
     * This constructor leaves titles unset.
     */
    public FragmentStateListAdapter(m fm, List<h> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Titles are matched to fragments by index, so a non-empty title list needs at least one entry
     * per fragment.
     */
    public FragmentStateListAdapter(m fragmentManager, List<h> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If ListUtils reports the titles empty, every page title is ""; otherwise the position
        // must index into titles.
        return !ListUtils.isEmpty(titles) ? titles.get(position) : "";
    }

    @Override
    public h aB(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
