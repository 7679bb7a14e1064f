/*
 * Shows orders in two swipeable tabs. Each tab is an AfCowOrderFragment that is told which list to
 * show through a TYPE argument. initViews colours the status bar and then builds the tabs. The
 * titles and fragments go to the adapter in the same order, so index i pairs a title with a
 * fragment. The refresh callbacks of SpringView.OnRefreshListener are implemented empty.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.FragmentStateListAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.ui.fragment.AfCowOrderFragment;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class AfCowOrderActivity extends BaseActivity implements SpringView.OnRefreshListener {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.all_vp)
    ViewPager vp;

    /**
     * Cleared before filling, so a repeated initTabs call still leaves exactly two titles.
     */
    private List<String> mTabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_afcow_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 状态栏
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        initTabs();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void initTabs() {
        // MODE_FIXED spreads the two tabs across the full width instead of making the strip
        // scrollable.
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        List<Fragment> fragments = new ArrayList<>();
        mTabTitles.clear();
        mTabTitles.add("已下单");
        mTabTitles.add("完成");
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();

        // 已下单
        AfCowOrderFragment fragment1 = new AfCowOrderFragment();
        // TYPE 0 goes to the first tab and TYPE 1 to the second. Each fragment reads the value
        // from its arguments.
        bundle1.putInt("TYPE", 0);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        // 已完成
        AfCowOrderFragment fragment2 = new AfCowOrderFragment();
        bundle2.putInt("TYPE", 1);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        // 设置适配器
        FragmentStateListAdapter adapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragments, mTabTitles);
        // A limit of 1 keeps the neighbouring page alive. With only two pages, both fragments stay
        // created.
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(adapter);
        // Called after setAdapter, so the tabs are built from the adapter's pages.
        tabTitle.setupWithViewPager(vp);   // 将TabLayout和ViewPager关联起来
    }

}
