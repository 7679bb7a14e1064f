/*
 * Search screen that switches between a history panel of tags and a tabbed results pager.
 * initViews shows the history panel with fifteen entries built from their index in list; tapping a
 * tag or the search button calls showSearchResult, which hides history and builds a four-page
 * pager whose tab titles come from R.array.tab_all_type. The delete button empties list, refreshes
 * the tag layout and shows the no-history text. selectPage lets other code move the results pager
 * to a given page.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.FragmentStateListAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.ui.fragment.search.SearchAllFragment;
import com.caldatec.sixcourse.ui.fragment.search.SearchClassFragment;
import com.caldatec.sixcourse.ui.fragment.search.SearchDisabuseFragment;
import com.caldatec.sixcourse.ui.fragment.search.SearchLectureFragment;
import com.caldatec.sixcourse.views.ClearEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：搜索
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.no_history)
    TextView noHistory;
    @BindView(R.id.ll_search_history)
    RelativeLayout llSearchHistory;
    @BindView(R.id.search_text)
    ClearEditText searchText;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Backs the tag adapter; clearing it and calling notifyDataChanged is how the delete button
     * empties the tag layout.
     */
    List<String> list = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        llSearchHistory.setVisibility(View.VISIBLE);
        llResult.setVisibility(View.GONE);
        noHistory.setVisibility(View.GONE);
        idFlowlayout.setVisibility(View.VISIBLE);
        // Fills entries such as "0----sa>" through "14----sa>".
        for (int i = 0; i < 15; i++) {
            list.add(i + "----sa>");
        }

        idFlowlayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_tv_history, idFlowlayout, false);
                textView.setText(s);
                return textView;
            }
        });
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag tap shows results without reading which tag or text was chosen.
                showSearchResult();
                return false;
            }
        });
    }

    @OnClick({R.id.title_back, R.id.tv_search, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_search:
                showSearchResult();
                break;
            case R.id.iv_delete:
                // The list is emptied before the adapter is told, so the redraw finds no tags.
                list.clear();
                idFlowlayout.getAdapter().notifyDataChanged();
                noHistory.setVisibility(View.VISIBLE);
                idFlowlayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each call builds new fragments and a new adapter and replaces the pager's adapter, so a
     * second search starts again from fresh pages.
     */
    private void showSearchResult() {
        llSearchHistory.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SearchAllFragment());
        fragmentList.add(new SearchClassFragment());
        fragmentList.add(new SearchDisabuseFragment());
        fragmentList.add(new SearchLectureFragment());
        // Titles pair with fragments by index, so the array's order must follow All, Class,
        // Disabuse, Lecture.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.tab_all_type));
        FragmentStateListAdapter orderPagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragmentList,tabTitles);
        // A limit of 3 on each side keeps all four pages alive once the pager is set up.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(orderPagerAdapter);
        tabTitle.setupWithViewPager(vp);
    }

    /**
     * vp is null after the bindings are cleared, so late calls are ignored.
     */
    public void selectPage(int page) {
        if (vp != null) {
            vp.setCurrentItem(page);
        }
    }
}
