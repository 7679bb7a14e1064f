/*
 * Shows the user's orders in a pull-to-refresh RecyclerView. Tapping an order expands it into its
 * trade history, and a child button stops the order after a confirmation dialog. initViews sets up
 * the status bar, refresh header, list and adapter listeners, then runs the first loadOrders.
 * Pull-to-refresh, the LoadingTip reload action and a successful stop all call loadOrders again.
 * Each network call is added to subscriptions and reports through a ProgressSubscriber, whose
 * onSuccess casts the result to the expected bean. The LoadingTip overlay is switched between its
 * loading, finish, error and empty states by four helper methods.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MyOrderAdapter;
import com.caldatec.sixcourse.adapter.OrderHistoryAdapter;
import com.caldatec.sixcourse.api.ApiManager;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.OrderDetailBean;
import com.caldatec.sixcourse.bean.OrderListBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.views.ItemSpaceDecoration;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.NoScrollListView;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class AfCowManageActivity extends BaseActivity implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.my_collect)
    TextView myCollect;
    @BindView(R.id.statistics)
    TextView statistics;
    @BindView(R.id.qh_account)
    TextView qhAccount;
    @BindView(R.id.menu)
    LinearLayout menu;
    @BindView(R.id.class_more)
    TextView classMore;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Given to MyOrderAdapter at construction. loadTrades finds the tapped order here with indexOf
     * and rewrites the open-history flag on every element. If the order is not found, the index is
     * -1 and every flag ends up false.
     */
    List<OrderListBean.DataBean> orderList = new ArrayList<>();
    MyOrderAdapter orderAdapter; // 订单列表
    /**
     * A new dialog is assigned on each stop request. Its listeners read this field, so they
     * dismiss whichever instance is current.
     */
    private CustomDialog stopDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_afcow_manage;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 状态栏
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        loadedTip.setOnReloadListener(this);
        sp.setHeader(new SpringHeader(mContext));
        sp.setListener(this);
        // The adapter must exist before loadOrders runs, because the success handler of loadOrders
        // calls orderAdapter.replaceAll.
        LayoutManagerHelper.getInstance().setLinearLayout(mContext, 1, rvOrder);
        // Only the third of the five spacing values is set: 10 dp, converted to pixels for the
        // device density. The other four are zero.
        ItemSpaceDecoration decoration = new ItemSpaceDecoration(0, 0, UiUtils.dpToPx(mContext, 10), 0, 0);
        orderAdapter = new MyOrderAdapter(mContext, R.layout.item_my_order, orderList);
        rvOrder.setAdapter(orderAdapter);
        rvOrder.addItemDecoration(decoration);
        // Puts the overlay into its loading state. Only a successful, non-empty response in
        // loadOrders moves it to finish.
        showLoading("加载中...");
        loadOrders();
        // A tap on an order body fetches that order's trades. The adapter supplies the row's
        // history container and list view, and the results are filled into them.
        orderAdapter.setOnItemClickListener(new MyOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View rlOrderItem, View rlOrderHistory, NoScrollListView lv, OrderListBean.DataBean order, int position) {
                loadTrades(order, rlOrderHistory, lv);
            }
        });

        // 平停
        orderAdapter.setOnItemChildClickListener(new MyOrderAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int orderId, int position) {
                showStopDialog(orderId, position);
            }
        });
    }

    /*
        停止订单
    */
    private void stopOrder(int orderId, int position) {
        // Sends the stop request for orderId. If result.isResult() is true, the whole list is
        // reloaded. The server's message is toasted in both cases.
        subscriptions.add(ApiManager.getApi().stopOrder(orderId)
            .compose(SchedulerTransformer.schedulerTransformer())
            .subscribe(new ProgressSubscriber(mContext, true) {
                @Override
                protected void onSuccess(Object o) {
                    BaseResponseData result = (BaseResponseData) o;
                    handleResult(result);
                }

                protected void handleResult(BaseResponseData result) {
                    if (result.isResult()) {
                        loadOrders();
                    }
                    showToast(result.getMsg());
                }

                @Override
                protected void onFailure(String msg) {
                    // A transport failure puts the whole list overlay into its error state with
                    // the message. Its reload action then calls loadOrders.
                    showError(msg);
                }
            }));
    }

    private void showStopDialog(final int orderId, final int position) {
        // A fresh dialog is inflated from the sure/cancel layout on each call. orderId and
        // position are final so the sure listener can pass them to stopOrder.
        stopDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tvContent = (TextView) stopDialog.findViewById(R.id.tv_content);
        SpannableString s = new SpannableString("确定平停么?");
        tvContent.setText(s);
        stopDialog.show();
        stopDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                stopDialog.dismiss();
            }
        });
        stopDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // stopOrder is started before the dismiss. Dismissing the dialog does not cancel
                // the request, which is already held in subscriptions.
                stopOrder(orderId, position);
                stopDialog.dismiss();
            }
        });
    }

    /*
        获取订单列表
    */
    private void loadOrders() {
        // Always requests with the fixed arguments null, 1 and 10, so refresh, reload and
        // post-stop refreshes repeat the same request. Both outcomes call finishRefreshAndLoad,
        // which releases the SpringView header whether the call succeeds or fails.
        subscriptions.add(ApiManager.getApi().getOrderList(null, 1, 10)
            .compose(SchedulerTransformer.schedulerTransformer())
            .subscribe(new ProgressSubscriber(mContext, true) {
                @Override
                protected void onSuccess(Object o) {
                    OrderListBean bean = (OrderListBean) o;
                    handleOrders(bean);
                }

                protected void handleOrders(OrderListBean bean) {
                    sp.finishRefreshAndLoad();
                    // A null or empty data list shows the empty state. replaceAll is skipped in
                    // that case, so the adapter keeps its earlier rows.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        stopLoading();
                        List<OrderListBean.DataBean> dataBeans = bean.getData();
                        orderAdapter.replaceAll(dataBeans);
                    } else {
                        showEmpty();
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    sp.finishRefreshAndLoad();
                    showError(msg);
                }
            }));
    }

    /*
        加载订单交易历史
    */
    private void loadTrades(final OrderListBean.DataBean order, final View trades, final NoScrollListView lvHistory) {
        // Fetches the detail by order id. When the order has trades, it marks only this order as
        // open, stores the trades on it and binds them to the row's history list.
        int orderId = order.getOrderId();
        subscriptions.add(ApiManager.getApi().getOrderDetail(orderId)
            .compose(SchedulerTransformer.schedulerTransformer())
            .subscribe(new ProgressSubscriber(mContext, true) {
                @Override
                protected void onSuccess(Object o) {
                    OrderDetailBean bean = (OrderDetailBean) o;
                    handleDetail(bean);
                }

                protected void handleDetail(OrderDetailBean bean) {
                    List<OrderDetailBean.TradesBean> tradesBeans = bean.getTrades();
                    // Assumes getTrades returns a list. A non-empty list expands this row and
                    // collapses all others. For example, with three orders and the second tapped,
                    // orderIndex is 1 and the loop sets the flags to false, true, false.
                    if (tradesBeans.size() > 0) {
                        trades.setVisibility(View.VISIBLE);
                        int orderIndex = orderList.indexOf(order);
                        order.setTradesBeans(tradesBeans);
                        // 保存是否打开
                        for (int i = 0; i < orderList.size(); i++) {
                            if (i == orderIndex) {
                                orderList.get(i).setOpenHistory(true);
                            } else {
                                orderList.get(i).setOpenHistory(false);
                            }
                        }
                        // A new OrderHistoryAdapter is built on every tap. notifyDataSetChanged
                        // then redraws the order list so the changed open flags take effect.
                        OrderHistoryAdapter adapter = new OrderHistoryAdapter(mContext, tradesBeans, R.layout.item_order_history);
                        lvHistory.setAdapter(adapter);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // With no trades, the row is hidden and the order keeps an empty list
                        // instead of old trades. Only this order's flag is cleared; the other rows
                        // keep theirs.
                        showToast("暂无下单记录");
                        trades.setVisibility(View.GONE);
                        order.setTradesBeans(new ArrayList<OrderDetailBean.TradesBean>());
                        order.setOpenHistory(false);
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    // A failure only toasts and hides this row's history. Unlike in loadOrders,
                    // the overlay and the order flags are left unchanged.
                    showToast(msg);
                    trades.setVisibility(View.GONE);
                }
            }));
    }

    /**
     * The loading and error helpers also set the overlay's text. The finish and empty helpers
     * change only the state.
     */
    public void showLoading(String str) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(str);
    }

    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }

    public void showError(String str) {
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(str);
    }

    public void showEmpty() {
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same first request that reload uses.
        loadOrders();
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.my_collect, R.id.statistics, R.id.qh_account, R.id.more})
    public void onClick(View view) {
        // Each listed id opens its screen through BaseActivity's startActivity, which takes a
        // class. The more button opens the tabbed order screen.
        switch (view.getId()) {
            case R.id.my_collect:
                startActivity(AfCowCollectActivity.class); // 我的收藏
                break;
            case R.id.statistics:
                startActivity(AfCowStatisticsActivity.class); // 交易统计
                break;
            case R.id.qh_account:
                startActivity(AfCowAccountActivity.class);
                break;
            case R.id.more:
                startActivity(AfCowOrderActivity.class);

                break;
        }
    }

    @Override
    public void reload() {
        // Reached through LoadingTip.ReloadListener, registered in initViews. It retries
        // loadOrders without setting the overlay back to its loading state.
        loadOrders();
    }
}
