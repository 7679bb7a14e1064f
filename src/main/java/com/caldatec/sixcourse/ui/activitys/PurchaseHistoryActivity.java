/*
 * Shows a paged list of purchase records with pull-to-refresh and load-more. initViews sets up the
 * spring view, loading tip and adapter, then fetches page 1. loadPurchaseHistory requests the page
 * held in pageNum on an IO thread and handles the reply on the main thread. Page 1 replaces the
 * adapter's rows while later pages append, and pageNum together with the last reply, kept in
 * purchaseBean, decides whether load-more sends another request. The loading tip shows the
 * loading, empty and error states, and each outcome ends the spring view's refresh or load
 * animation.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.PurchaseAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.PurchaseBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PurchaseHistoryActivity extends BaseActivity implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {


    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    private PurchaseAdapter purchaseAdapter;
    /**
     * Page being requested, counted from 1. Refresh and reload reset it to 1, load-more advances
     * it, and a failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * Last reply received, including an empty one. onLoadMore reads its total page count.
     */
    private PurchaseBean purchaseBean;

    /**
     * Backing list given to the adapter once. Rows are then changed only through the adapter's
     * clear and addAll.
     */
    private List<PurchaseBean.DataBeanX.DataBean> purchaseList = new ArrayList<>();

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置状态栏的颜色
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        //StatusBar占位
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));

        sp.setHeader(new SpringHeader(this));
        sp.setFooter(new SpringFooterView(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setGive(SpringView.SpringGive.BOTH);
        // Header and footer are both active, so this activity receives both pull-down refresh and
        // pull-up load-more.
        sp.setListener(this);

        loadedTip.setOnReloadListener(this);
        LayoutManagerHelper.getInstance().setLinearLayout(this, LinearLayoutManager.VERTICAL, mRecycleView);
        purchaseAdapter = new PurchaseAdapter(this, R.layout.item_purchase_history, purchaseList);
        mRecycleView.setAdapter(purchaseAdapter);


        showLoading("加载中...");
        loadPurchaseHistory();
    }

    private void loadPurchaseHistory() {
        // Each request asks for 15 rows of the current page.
        Subscription sub = ApiClient.getInstance().getConsumePage(pageNum, 15)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(PurchaseHistoryActivity.this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        handlePurchaseBean((PurchaseBean) o);
                    }

                    protected void handlePurchaseBean(PurchaseBean o) {
                        purchaseBean = o;
                        // A missing or empty page means there are no more rows. On page 1 this
                        // shows the empty tip; on later pages it only ends the loading and keeps
                        // the rows already shown.
                        if (purchaseBean != null && purchaseBean.getData() != null && purchaseBean.getData().getData().size() != 0) {
                            List<PurchaseBean.DataBeanX.DataBean> datas1 = purchaseBean.getData().getData();
                            // Clearing only for page 1 lets refresh replace the list while
                            // load-more appends to it. The old rows stay visible until the new
                            // first page arrives.
                            if (pageNum == 1) {
                                purchaseAdapter.clear();
                            }
                            purchaseAdapter.addAll(datas1);
                            stopLoading();
                        } else {
                            if (pageNum == 1) {
                                showEmpty();
                            } else {
                                stopLoading();
                            }

                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Undoes the step made by onLoadMore so the next pull-up retries the same
                        // page. For example, if page 3 fails, pageNum goes back to 2 and the next
                        // load-more asks for 3 again; page 1 stays 1.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        showError(msg);
                    }
                });

        subscriptions.add(sub);
    }

    @Override
    public void reload() {
        showLoading("加载中...");
        pageNum = 1;
        loadPurchaseHistory();
    }


    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }

    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }

    public void showError(String iabCancelled) {
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(iabCancelled);
    }

    public void showEmpty() {
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
        loadedTip.setTips("您还没有消费记录!");

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_history;
    }

    @Override
    public void onRefresh() {
        // Pull-down starts over at page 1 without showing the loading tip. The handler clears the
        // old rows once that page arrives.
        this.pageNum = 1;
        loadPurchaseHistory();
    }

    @Override
    public void onLoadMore() {
        // Requests another page only while the last reply reports more pages than the current one.
        // For example, with totalPage 3 and pageNum 3 it just stops the footer animation without
        // sending a request.
        if (purchaseBean != null && purchaseBean.getData() != null && purchaseBean.getData().getPage() != null && purchaseBean.getData().getPage().getTotalPage() > pageNum) {
            pageNum += 1;
            loadPurchaseHistory();
        } else {
            sp.finishRefreshAndLoad();
        }
    }
}
