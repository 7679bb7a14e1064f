/*
 * Shows the user's order records in a paged list with pull-to-refresh and load-more. initViews
 * wires the SpringView, the loading tip and an adapter over dataList, then shows the loading state
 * and fetches the first page. Every fetch goes through loadRecordings, which asks for the current
 * page with 15 items per page. Refresh and reload reset page to 1, while load-more advances it
 * only when the last response reports more pages. The response callback replaces rows, appends
 * them, shows the empty state or shows an error, and each outcome ends the SpringView's refresh or
 * load animation.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.RecordingListAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.RecordingListBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class RecordingActivity extends BaseActivity implements LoadingTip.ReloadListener,SpringView.OnRefreshListener{

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * One-based number of the page being requested or last loaded; it is changed before a fetch
     * and rolled back if that fetch fails.
     */
    private int page = 1;
    private RecordingListAdapter adapter;
    /**
     * This holds the last response, even a null one. onLoadMore() reads its page info to decide whether
     * more pages exist.
     */
    private RecordingListBean listBean;
    /**
     * Passed to the adapter as its initial list.
     */
    private List<RecordingListBean.DataBean> dataList = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        sp.setHeader(new SpringHeader(this));
        sp.setFooter(new SpringFooterView(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setListener(this);

        loadedTip.setOnReloadListener(this);

        LayoutManagerHelper.getInstance().setLinearLayout(this, OrientationHelper.VERTICAL, mRecycleView);
        adapter = new RecordingListAdapter(this, R.layout.item_get_nb, dataList);
        mRecycleView.setAdapter(adapter);
        showLoading("加载中...");
        loadRecordings();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recording;
    }

    /**
     * Reads page at the moment of the call, so callers must set page before calling.
     */
    private void loadRecordings(){

        subscriptions.add(ApiClient.getInstance().getUserOrderPage(page, 15)
        .compose(SchedulerTransformer.schedulerTransformer())
        .compose(ResultTransformer.resultTransformer())
        .subscribe(new ProgressSubscriber<RecordingListBean>(this, false) {

            @Override
            protected void onSuccess(RecordingListBean recordingListBean) {
                handleRecordings(recordingListBean);
            }

            protected void handleRecordings(RecordingListBean recordingListBean){
                listBean = recordingListBean;
                // An empty first page means there are no records and shows the empty state; an
                // empty later page only stops the spinner and keeps the rows already listed.
                if (listBean == null || listBean.getData() == null || listBean.getData().size() == 0){
                    if (page == 1)
                        showEmpty();
                    else
                        stopLoading();
                    return;
                }
                List<RecordingListBean.DataBean> d =  listBean.getData();
                // Page 1 replaces what is shown, so refresh and reload drop stale rows; later
                // pages are appended after the existing rows.
                if (page == 1)
                    adapter.clear();

                adapter.addAll(d);
                stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                // Undoes the increment from onLoadMore: if page 3 fails, page returns to 2, so the
                // next load-more asks for page 3 again. A failed page 1 stays at 1.
                if (page > 1)
                    page--;
                showError(msg);
            }
        })
        );
    }

    //界面重新加载
    @Override
    public void reload() {
        showLoading("加载中...");
        // Reset after the loading state is shown, so the retry starts again from the first page.
        page = 1;
        loadRecordings();
    }

    public void showLoading(String tip) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(tip);
    }

    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        // Also ends any pull or load animation, because a refresh or load-more may have started
        // this fetch.
        sp.finishRefreshAndLoad();
    }

    public void showError(String error) {
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(error);
    }

    public void showEmpty() {
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
        loadedTip.setTips("您还没有消费记录!");
    }

    //刷新
    @Override
    public void onRefresh() {
        page = 1;
        loadRecordings();
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Another page is requested only while the server's total is above the current page. For
        // example, with totalPage 3 and page 3, nothing is requested and sp.finishRefreshAndLoad() is called
        // instead. A null response or missing page info also stops paging.
        if ( listBean != null && listBean.getPage() != null && listBean.getPage().getTotalPage() > page ) {
            page = page + 1;
            loadRecordings();
        } else {
            sp.finishRefreshAndLoad();
        }
    }

}
