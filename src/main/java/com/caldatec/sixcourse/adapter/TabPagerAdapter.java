/*
 * Pager adapter over a list of fragments with titles that remembers the view of whichever page the
 * pager marks as primary.
 */
package com.caldatec.sixcourse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.caldatec.sixcourse.base.adapter.FragmentStateListAdapter;

import java.util.List;

/*记录当前显示页面的fragment适配器*/
public class TabPagerAdapter extends FragmentStateListAdapter {
    private View currentView; //当前的view指向

    public TabPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> list_Title) {
        super(fm, list, list_Title);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        //记录当前显示的页面view
        if (object instanceof View) {
            // A page object may be a plain view or a fragment. For a fragment whose view is not
            // created yet, getView returns null; any other object leaves currentView unchanged.
            currentView = (View) object;
        //fragment则取其根view
        } else if (object instanceof Fragment) {
            currentView = ((Fragment) object).getView();
        }
    }
}
