/*
 * Search tab listing live-room items. initViews configures the pull-to-refresh header and binds
 * ClassListAdapter to the list view over liveList. fillDemoData then adds ten new LiveBean items
 * with isLive set to 1 and notifies the adapter. No data request or refresh listener is attached,
 * and item taps do nothing.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.ClassListAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class SearchClassFragment extends BaseFragment {
    @BindView(R.id.strategy_recycle)
    ListView strategyRecycle;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    ClassListAdapter classAdapter;
    /**
     * Backing list handed to classAdapter; fillDemoData grows it in place.
     */
    private List<HomeMainBean.LiveBean> liveList = new ArrayList<>();

    int currentPage = 1;


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_search_class;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViews() {
        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.TOP);
        classAdapter = new ClassListAdapter(getContext(), R.layout.item_search_class, liveList);
        strategyRecycle.setAdapter(classAdapter);
        // Item taps are received but ignored.
        strategyRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //test
        fillDemoData();

    }

    /**
     * Appends without clearing, so each call adds ten more rows; initViews is its only caller
     * here.
     */
    private void fillDemoData() {
        for (int i = 0; i < 10; i++) {
            HomeMainBean.LiveBean bean = new HomeMainBean.LiveBean();
            bean.setIsLive(1);
            liveList.add(bean);
        }
        classAdapter.notifyDataSetChanged();
    }

}
