/*
 * Shows a paged list of orders for one order type, read from the "TYPE" argument, with pull-down
 * refresh, pull-up load-more and a LoadingTip that switches between loading, finished, empty and
 * error. The shared orders list and currentPage tie the flow together: reload and onRefresh reset
 * to page 1, onLoadMore advances, and loadOrders either replaces or appends and then rebinds
 * orderAdapter. Tapping an order fetches its trades and opens an inline history for that order
 * alone. A child tap asks for confirmation, then closes the order and reloads from page 1. Every
 * request's Subscription is added to subscriptions.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MyOrderAdapter;
import com.caldatec.sixcourse.adapter.OrderHistoryAdapter;
import com.caldatec.sixcourse.api.ApiManager;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.OrderDetailBean;
import com.caldatec.sixcourse.bean.OrderListBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.views.ItemSpaceDecoration;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.NoScrollListView;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Serves as the LoadingTip reload listener and the SpringView refresh listener. Both the tip's
 * reload and a pull-down end in reload, which restarts from page 1.
 */
public class AfCowOrderFragment extends BaseFragment implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.spring)
    SpringView spring;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    MyOrderAdapter orderAdapter;

    /**
     * The list handed to orderAdapter. loadOrders clears and fills it before calling
     * notifyDataSetChanged, and loadTrades sets the open-history flag on its entries.
     */
    List<OrderListBean.DataBean> orders = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_cow_order;
    }

    @Override
    public void initData() {

    }

    /**
     * 1-based page sent to getOrderList. reload and onRefresh reset it to 1, which makes the next
     * response replace the list instead of appending to it.
     */
    int currentPage = 1;
    /**
     * Stays 1 when the fragment has no arguments. It is passed to getOrderList on every load and
     * reload.
     */
    int type = 1;

    @Override
    protected void initViews() {
        // Bundle.getInt returns 0 for a missing key, so arguments without "TYPE" give type 0
        // rather than the default 1.
        if (getArguments() != null)
            type = getArguments().getInt("TYPE");

        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(getContext()));
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        spring.setListener(this);

        loadedTip.setOnReloadListener(this);

        LayoutManagerHelper.getInstance().setLinearLayout(mContext, 1, recycleView);
        // The spacing is given in dp and converted to pixels for the device density before the
        // decoration is built.
        ItemSpaceDecoration itemSpaceDecoration = new ItemSpaceDecoration(0, 0, UiUtils.dpToPx(mContext, 10), 0, 0);

        orderAdapter = new MyOrderAdapter(mContext, R.layout.item_my_order, orders);
        recycleView.setAdapter(orderAdapter);
        recycleView.addItemDecoration(itemSpaceDecoration);

        // The tip shows loading until the first loadOrders response sets it to finish, empty or
        // error.
        showLoading("加载中...");
        loadOrders(type);
        // The row hands over its own history container and list, so loadTrades can fill and show
        // them in place without looking the row up again.
        orderAdapter.setOnItemClickListener(new MyOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, View historyView, NoScrollListView historyList, OrderListBean.DataBean orderBean, int position) {
                loadTrades(orderBean, historyView, historyList);
            }

        });
        orderAdapter.setOnItemChildClickListener(new MyOrderAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int orderId, int position) {
                // Closing an order always goes through the confirmation dialog first.
                showStopDialog(orderId, position);
            }
        });
    }

    /**
     * Replaced by a new dialog on each showStopDialog call. The cancel and sure listeners read
     * this field, so they dismiss the most recently created dialog.
     */
    private CustomDialog confirmDialog;

    private void showStopDialog(final int orderId, final int position) {
        confirmDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tv_content = (TextView) confirmDialog.findViewById(R.id.tv_content);
        SpannableString spans = new SpannableString("确定平停么?");
        tv_content.setText(spans);
        confirmDialog.show();
        confirmDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // The request is started before dismissing the dialog. It is tracked in
                // subscriptions, not tied to the dialog.
                stopOrder(orderId, position);
                confirmDialog.dismiss();

            }
        });

    }

    private void stopOrder(final int orderId, final int position) {

        // On a true result the list restarts at page 1 so the changed order is reloaded. The
        // server message is toasted for both true and false results.
        Subscription subscription = ApiManager.getInstance().closeOrder(orderId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleResult((BaseResponseData) result);
                    }

                    protected void handleResult(BaseResponseData apiResult) {
                        if (apiResult.isResult()) {
                            currentPage = 1;
                            loadOrders(type);
                        }
                        showToast(apiResult.getMsg());
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // A failed close switches the tip to the error state with the message and
                        // ends any running pull animation.
                        showError(errorMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Requests page currentPage with 15 orders. Page 1 always replaces orders, even when empty. A
     * null or empty later page appends nothing and steps currentPage back.
     */
    private void loadOrders(final int type) {
        // Fixed page size of 15. currentPage has already been set by reload, onLoadMore or
        // stopOrder before this call.
        Subscription subscription = ApiManager.getInstance().getOrderList(type, currentPage, 15)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleOrders((OrderListBean) result);
                    }

                    protected void handleOrders(OrderListBean listBean) {
                        // Page 1 replaces the list and later pages append. Clearing happens
                        // even when page 1 comes back empty.
                        if (currentPage == 1)
                            orders.clear();
                        // Worked case: onLoadMore moves page 2 to 3, and page 3 comes back empty,
                        // so nothing is added and currentPage goes back to 2.
                        if (listBean.getData() != null && listBean.getData().size() > 0) {
                            List<OrderListBean.DataBean> add = listBean.getData();
                            orders.addAll(add);
                        } else if (currentPage > 1)
                            currentPage--;

                        orderAdapter.notifyDataSetChanged();
                        // The tip follows the whole list, not the last page. An empty page 3 after
                        // two full pages still ends in finish, while an empty page 1 ends in
                        // empty.
                        if (orders != null && orders.size() > 0) {
                            stopLoading();
                        } else
                            showEmpty();

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Page 1 is never stepped below 1. A later page is stepped back so the
                        // same page is requested again on the next load-more.
                        if (currentPage > 1)
                            currentPage--;
                        showError(errorMsg);

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches one order's trade records and shows them in the history list passed in from the
     * clicked row.
     */
    private void loadTrades(final OrderListBean.DataBean orderBean, final View historyView, final NoScrollListView historyList) {
        final int orderId = orderBean.getOrderId();
        Subscription subscription = ApiManager.getInstance().getOrderDetail(orderId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleTrades((OrderDetailBean) result);
                    }

                    protected void handleTrades(OrderDetailBean orderDetailBean) {
                        List<OrderDetailBean.TradesBean> tradesBeans = orderDetailBean.getTrades();
                        if (tradesBeans.size() > 0) {
                            historyView.setVisibility(View.VISIBLE);
                            // indexOf matches with equals. When orderBean is not found it returns
                            // -1, and the loop then sets every flag to false.
                            int position = orders.indexOf(orderBean);
                            orderBean.setTradesBeans(tradesBeans);
                            // Keeps at most one order marked open: only the clicked position gets
                            // true and every other entry is reset to false.
                            for (int i = 0; i < orders.size(); i++) {
                                if (i != position)
                                    orders.get(i).setOpenHistory(false);
                                else
                                    orders.get(i).setOpenHistory(true);
                            }
                            // A new history adapter is built for each successful fetch, so the
                            // list shows only this response's trades.
                            OrderHistoryAdapter historyAdapter = new OrderHistoryAdapter(mContext, tradesBeans, R.layout.item_order_history);
                            historyList.setAdapter(historyAdapter);
                            // Rebinding all rows lets the adapter apply the new flags, which
                            // collapses any history that was open on another row.
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            showToast("暂无下单记录");
                            historyView.setVisibility(View.GONE);
                            // An empty list replaces the stored trades, so the row no longer holds
                            // the records of an earlier fetch.
                            orderBean.setTradesBeans(new ArrayList<OrderDetailBean.TradesBean>());
                            orderBean.setOpenHistory(false);
                        }

                    }



                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                        // Only the view is hidden. The order's open flag and stored trades are
                        // left unchanged.
                        historyView.setVisibility(View.GONE);
                    }
                });
        subscriptions.add(subscription);
    }


    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }

    /**
     * Marks the tip finished and ends both the refresh and the load-more animation.
     */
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
     * Used when the whole list is empty after a response, including an empty page 1.
     */
    public void showEmpty() {
        loadedTip.setLoadingTip(LoadingTip.State.empty);
        spring.finishRefreshAndLoad();
    }

    @Override
    public void reload() {
        // Page 1 makes the next response clear orders before adding.
        currentPage = 1;
        loadOrders(type);
    }

    @Override
    public void onRefresh() {
        // Unlike the first load in initViews, a pull-down does not switch the tip to loading
        // first.
        reload();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. A failed or empty response steps it back,
        // so the next load-more asks for the same page again.
        currentPage++;
        loadOrders(type);
    }
}
