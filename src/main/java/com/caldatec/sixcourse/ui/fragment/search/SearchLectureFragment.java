/*
 * Shows a vertical list of lecture rows in a RecyclerView inside a SpringView, with a LoadingTip
 * for reload prompts. SearchLectureFragment_ViewBinding fills the annotated view and string
 * fields. initViews then seeds the list, sets up the spring header and listeners, and builds the
 * adapter over that list. A tap on any row opens HomeLectureDetailActivity.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LectureAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.ui.activitys.HomeLectureDetailActivity;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class SearchLectureFragment extends BaseFragment implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    /**
     * Set by SearchLectureFragment_ViewBinding. That binding must run before initViews, or the
     * calls on sp, loadedTip and mRecycleView hit null fields.
     */
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    private int pageIndex = 1;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Data list handed to LectureAdapter in initViews; its contents decide the rows shown.
     */
    private List<HomeLectureBean.DataBeanX.DataBean> lectures = new ArrayList<>();
    private LectureAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_lecture;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViews() {
        // Five beans from the no-argument constructor give the list five rows, whose fields hold
        // whatever defaults the bean class sets.
        lectures.add(new HomeLectureBean.DataBeanX.DataBean());
        lectures.add(new HomeLectureBean.DataBeanX.DataBean());
        lectures.add(new HomeLectureBean.DataBeanX.DataBean());
        lectures.add(new HomeLectureBean.DataBeanX.DataBean());
        lectures.add(new HomeLectureBean.DataBeanX.DataBean());

        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        // Registering this fragment routes SpringView's refresh and load-more callbacks to
        // onRefresh and onLoadMore below.
        sp.setListener(this);

        loadedTip.setOnReloadListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);

        // The adapter is built only after the list is seeded and the layout manager is set.
        // setAdapterListener dereferences adapter, so it must come after this line.
        adapter = new LectureAdapter(mContext, lectures);
        mRecycleView.setAdapter(adapter);
        setAdapterListener();
    }

    private void setAdapterListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Only the activity class is passed, not data or position, so every row leads to
                // the same detail screen.
                SearchLectureFragment.this.startActivity(HomeLectureDetailActivity.class);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void reload() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
