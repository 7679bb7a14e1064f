/*
 * Shows a paginated list of pre-judgment orders, 15 per page, in a RecyclerView with
 * pull-to-refresh and load-more. Refresh, reload and load-more all set currentPage and call
 * loadData. loadData routes the response to a LoadingTip state (finish, empty, error) or to
 * showData. In showData, page 1 replaces the adapter contents and later pages append. judgmentBean
 * keeps the last response that had data, because load-more reads the server's page numbers from
 * it.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.PreJudgmentAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.PreJudgmentBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PreJudgmentActivity extends BaseActivity implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;


    private PreJudgmentAdapter adapter;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * The same list instance is given to the adapter; reload clears it directly.
     */
    private List<PreJudgmentBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 1-based page that the next loadData requests. When it is 1, showData clears the adapter
     * before adding rows.
     */
    private int currentPage = 1;
    /**
     * Null until the first response with rows arrives. Until then load-more finishes at once
     * without a request.
     */
    private PreJudgmentBean judgmentBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_judment;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initViews(Bundle mSavedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        // Only the top pull is enabled at first; showData switches to both directions and adds the
        // footer once rows exist.
        spring.setHeader(new SpringHeader(this));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);
        spring.setGive(SpringView.SpringGive.TOP);

        loadedTip.setOnReloadListener(this);
        LayoutManagerHelper.getInstance().setLinearLayout(this, 1, recyclerView);
        adapter = new PreJudgmentAdapter(mContext, dataList);
        recyclerView.setAdapter(adapter);
        loadData();
    }


    @Override
    public void reload() {
        currentPage = 1;
        dataList.clear();
        showLoadingTip(getString(R.string.loading_t));
        loadData();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (judgmentBean == null) {
            spring.finishRefreshAndLoad();
            return;
        }
        // The next page comes from the server's page, not the local counter. Example: current 2 of
        // total 5 requests page 3; current 5 of 5 shows the no-more-data toast.
        if (judgmentBean.getData().getPage().getCurrentPage() != judgmentBean.getData().getPage().getTotalPage()) {
            currentPage = judgmentBean.getData().getPage().getCurrentPage() + 1;
            loadData();
        } else {
            showToast(mNoMoreData);
            spring.finishRefreshAndLoad();

        }
    }

    /**
     * msg is not used; only the loading state is shown.
     */
    public void showLoadingTip(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        spring.finishRefreshAndLoad();
    }

    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        spring.finishRefreshAndLoad();
    }

    public void showError(String errorMsg) {
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(errorMsg);
        spring.finishRefreshAndLoad();

    }


    /**
     * Used for any successful response whose row list is empty; it turns load-more off again.
     */
    public void showEmpty() {
        spring.setGive(SpringView.SpringGive.TOP);
        spring.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }


    private void loadData() {
        // Each request asks for 15 rows. The subscription is added to subscriptions so the base
        // class can keep track of it.
        Subscription subscription = ApiClient.getInstance().getJudgeOrderPage(currentPage, 15)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<PreJudgmentBean>(this, true) {
                    @Override
                    protected void onSuccess(PreJudgmentBean response) {
                        if (response.isSuccess()) {
                            // The tip is marked finished before the empty/data branch, so a later
                            // showEmpty or showData replaces that state.
                            stopLoading();
                            if (response.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                showData(response);
                            }
                        } else {
                            showError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showError(errorMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showData(PreJudgmentBean response) {
        judgmentBean = response;
        // Rows exist, so pulling up for the next page is enabled and a footer is installed.
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(this));
        spring.finishRefreshAndLoad();
        if (currentPage == 1) {
            adapter.clear();
        }
        if (response.getData() != null) {
            adapter.addAll(response.getData().getData());
        }

    }

}
