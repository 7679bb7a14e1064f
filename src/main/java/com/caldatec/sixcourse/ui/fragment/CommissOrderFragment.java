/*
 * Shows a paged list of orders filtered by one contract and one strategy, with two drop-down
 * filter buttons, pull-down refresh and pull-up paging. initViews asks for page 1 with no filter
 * texts, and each successful response lands in showOrderNiuList. That method stores the response
 * in obj, swaps in its contract and strategy lists, marks the selected entries, and either
 * replaces or appends adapter rows depending on currentPage. Picking a filter, pulling down,
 * reloading or placing an order all restart at page 1 with contractText and strategyText. Tapping
 * a row opens a trade dialog whose confirm, collect and uncollect actions go through the
 * presenter, and collect results are written back to the row at questionPosition.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MagicOrderAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.CowOrderContract;
import com.caldatec.sixcourse.presenter.NiuOrderPresenter;
import com.caldatec.sixcourse.models.OrderNiuListModel;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.RechargeActivity;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.spinner.OrderListPopup;
import com.caldatec.sixcourse.views.dialog.AccountBindDialog;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.dialog.MagicTradeDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓位单客户委托委托列表
 */
public class CommissOrderFragment extends BaseFragment<NiuOrderPresenter, OrderNiuListModel> implements CowOrderContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    /**
     * Pull-down refresh and pull-up paging both report here through the SpringView.OnRefreshListener
     * callbacks.
     */
    @BindView(R.id.spring)
    SpringView springView;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Toast text shown when onLoadMore refuses to request another page.
     */
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * Built over list, which is also the list the trade and amount callbacks index with their
     * position arguments.
     */
    private MagicOrderAdapter magicAdapter;
    private List<OrderNiuListBean.DataBean.MagicListBean> list = new ArrayList<>();
    /**
     * Each successful response replaces these lists; updateSelection indexes them with
     * contractIndex and strategyIndex, and the popup click handlers read them by the clicked
     * index.
     */
    private List<OrderNiuListBean.DataBean.ContractListBean> contractList = new ArrayList<>();
    private List<OrderNiuListBean.DataBean.StrategyListBean> strategyList = new ArrayList<>();
    /**
     * Counts successful responses; only the first one seeds the filter texts.
     */
    private int loadCount = 0;
    /**
     * Pages are 1-based with 6 rows each, and onLoadMore stops after page 3, so at most 18 rows
     * are requested.
     */
    private final int initialPage = 1;
    private int currentPage = 1;
    private int pageSize = 6;
    private OrderListPopup contractPop;
    private OrderListPopup strategyPop;
    /**
     * Last successful response; while it is null, both filter buttons do nothing and load-more
     * just ends the gesture.
     */
    private OrderNiuListBean obj;
    /**
     * Selected filter positions start at 0 and survive across responses until the user picks
     * another entry.
     */
    private int contractIndex = 0;
    private int strategyIndex = 0;
    /**
     * Null until the first response or a pick, so the first request in initViews carries no filter
     * texts.
     */
    private String contractText;
    private String strategyText;
    private MagicTradeDialog tradeDialog;
    /**
     * Row of the most recent trade dialog; collect results carry no position, so they update this
     * row.
     */
    private int questionPosition;
    private AmountNiuBean amountData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_instant_order;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
    }

    @Override
    protected void initViews() {
        // Only a header is set here; the footer is added in showOrderNiuList once data exists.
        springView.setHeader(new SpringHeader(getContext()));
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(this);
        loadedTip.setOnReloadListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        magicAdapter = new MagicOrderAdapter(mContext, list);
        recyclerView.setAdapter(magicAdapter);

        // First load: page 1 with null filters; every list request in this class passes 1 as the
        // third argument.
        presenter.loadNiuOrders(null, null, 1, currentPage, pageSize);

        setMagicClickListener();
    }

    private void setMagicClickListener() {
        magicAdapter.setOrderListener(new MagicOrderAdapter.OrderClickListener() {
            @Override
            public void onOrderClick(int magic, int p) {
                // Only logged-in users reach the trade flow; everyone else is sent to the login
                // screen.
                if (BaseApplication.isLoggedIn()) {
                    presenter.loadTempOrHand(1, magic, p);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    @OnClick(R.id.ll_one)
    public void goodNamePoP(final View view) {
        // Filter lists come from a response, so the buttons do nothing before one arrives.
        if (obj == null || obj.getData() == null) {
            return;
        }
        // Only one filter popup is open at a time, so the other one is closed first.
        if (strategyPop != null && strategyPop.isShowing()) strategyPop.hide();
        // A second tap on the same button closes its popup and restores the idle colour and down
        // arrow.
        if (contractPop != null && contractPop.isShowing()) {
            tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
            ivOne.setImageResource(R.drawable.icon_arrow_down);
            contractPop.hide();
            return;
        } else {
            tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            ivOne.setImageResource(R.drawable.icon_arrow_up);
        }

        // A new popup is built on every open from the latest response data.
        contractPop = new OrderListPopup(getActivity(), obj.getData(), true, new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int index) {
                // The index points into contractList, which is taken from the same response as
                // obj; the pick becomes the filter and the list reloads from page 1.
                if (contractList.size() > 0) {
                    contractIndex = index;
                    contractText = contractList.get(index).getText();
                    contractPop.hide();
                    onRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int index) {
                return false;
            }
        });

        contractPop.show(view);
        // However the popup closes, the button returns to its idle colour and down arrow.
        contractPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
                ivOne.setImageResource(R.drawable.icon_arrow_down);

            }
        });
    }

    @OnClick(R.id.ll_two)
    public void goodNamePoPTwo(final View view) {
        if (obj == null || obj.getData() == null) {
            return;
        }
        if (contractPop != null && contractPop.isShowing()) contractPop.hide();
        if (strategyPop != null && strategyPop.isShowing()) {
            tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
            ivTwo.setImageResource(R.drawable.icon_arrow_down);
            strategyPop.hide();
            return;
        } else {
            tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            ivTwo.setImageResource(R.drawable.icon_arrow_up);
        }
        strategyPop = new OrderListPopup(getActivity(), obj.getData(), false, new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                if (strategyList.size() > 0) {
                    strategyIndex = position;
                    // The strategy filter sends the entry's alias, while the contract filter sends
                    // its text.
                    strategyText = strategyList.get(position).getAlias();
                    strategyPop.hide();
                    onRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        strategyPop.show(view);
        strategyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
                ivTwo.setImageResource(R.drawable.icon_arrow_down);
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // showOrderNiuList clears the adapter only when currentPage equals initialPage, so a refresh
        // replaces rows instead of appending.
        currentPage = initialPage;
        presenter.loadNiuOrders(contractText, strategyText, 1, currentPage, pageSize);
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // With no earlier response there is no page information to check.
        if (obj == null) {
            springView.finishRefreshAndLoad();
            return;
        }
        // Stops when the server's current page equals its total page, or once page 3 is loaded;
        // for example, after pages 1, 2 and 3, a fourth pull shows the no-more-data toast.
        if (obj.getData().getPage().getCurrentPage() == obj.getData().getPage().getTotalPage() || currentPage >= 3) {
            showToast(mNoMoreData);
            springView.finishRefreshAndLoad();
            return;
        }
        // Incremented before the request; showMessage rolls it back on failure, so the same page
        // is tried again on the next pull.
        ++currentPage;
        presenter.loadNiuOrders(contractText, strategyText, 1, currentPage, pageSize);
    }

    /**
     * 获取列表数据成功
     */
    @Override
    public void showOrderNiuList(OrderNiuListBean bean) {
        // Pull-up is turned on only after data arrives; refreshCowOrder restricts gestures to pull-down.
        springView.setGive(SpringView.SpringGive.BOTH);
        springView.setFooter(new SpringFooterView(mContext));
        springView.finishRefreshAndLoad();
        // The first response seeds the filter texts below.
        loadCount++;

        obj = bean;
        // The response's own lists are kept, so updateSelection sets flags on the same entries the
        // popups are built from.
        contractList = bean.getData().getContractList();
        strategyList = bean.getData().getStrategyList();
        updateSelection();

        // On the first response only, the texts are taken from entry 0, matching the default
        // indexes of 0, so later requests carry explicit filters.
        if (loadCount == 1 && contractList.size() > 0 && strategyList.size() > 0) {
            contractText = contractList.get(0).getText();
            strategyText = strategyList.get(0).getAlias();
        }

        // Page 1 replaces the rows; later pages append to them.
        if (currentPage == initialPage) {
            magicAdapter.clear();
        }

        if (bean.getData() != null) {
            magicAdapter.addAll(bean.getData().getMagicList());
        }

        tvOne.setText(contractText);
        // Label is the strategy alias between the take-profit/stop-loss prefix and the points
        // suffix.
        tvTwo.setText("止盈/损" + strategyText + "点");

        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }

    @Override
    public void showAmountNiu(final AmountNiuBean amountData, final String magic, final int trend, final String content, final int position, final String loginInfo) {
        this.amountData = amountData;
        // The dialog is built from the amount data; its bind callback places the order.
        AccountBindDialog amountDialog = new AccountBindDialog(getActivity(), amountData.getData());
        amountDialog.show();
        amountDialog.setDismissCallback(new AccountBindDialog.DismissCallback() {
            @Override
            public void onDismiss() {

            }
        });
        amountDialog.setBindCallback(new AccountBindDialog.BindCallback() {
            @Override
            public void onBind(String termId, String magicId, String amount) {
                // The channel id is sent as a string.
                int channelId = AppInfoUtils.getChannelId(BaseApplication.getAppContext());
                // 取该合约走势列表中最后一条的ID
                long refer = list.get(position).getMagicTrendList().get(list.get(position).getMagicTrendList().size() - 1).getMagicTrendId();
                // Sends the dialog's term, magic id and amount together with the magic, trend,
                // content and loginInfo captured from this call, plus the currency from the amount
                // response.
                presenter.createCowOrder(magic, trend, refer, "" + channelId, 2, content, termId, magicId, amount, null, amountData.getData().getCurrency(), 2, null, loginInfo);
            }
        });
    }

    @Override
    public void showTempOrHand(final TempOrHandBean bean, final int position, int type) {

        //单笔交易弹框
        if (tradeDialog != null && tradeDialog.isShowing()) {
            // Only one trade dialog is kept; the old one is dismissed before tradeDialog is
            // replaced.
            tradeDialog.dismiss();
        }

        // Remembered so showCancelResult and showOrderAction can update the matching row.
        questionPosition = position;

        // isCollect == 1 means collected, matching what showCancelResult writes.
        tradeDialog = new MagicTradeDialog(getActivity(), position, list.get(position).getMagic() + "",
                list.get(position).getIsCollect() == 1 ? true : false, type == 1 ? true : false, bean.getData().getHandList(), bean.getData().getTemplateList(),
                list.get(position).getMagicTrend().getyPrice(), list.get(position).getMagicTrend().getkPrice());

        tradeDialog.show();
        tradeDialog.setConfirmListener(new MagicTradeDialog.TradeConfirmListener() {
            @Override
            public void onConfirm(boolean isInput, String lotSize, String magic, String strategy) {
                // Confirm asks for the amount using the row's magic together with the dialog's
                // magic, lot size and strategy, and passes the row position along.
                presenter.loadAmount(lotSize, list.get(position).getMagic(), magic, position, strategy);
            }
        });
        tradeDialog.setActionListener(new MagicTradeDialog.TradeActionListener() {
            @Override
            public void onAction() {
                presenter.addCollect(list.get(position).getMagic(), 6);
            }
        });
        tradeDialog.setCancelCollectListener(new MagicTradeDialog.CancelCollectListener() {
            @Override
            public void onCancelCollect() {
                // The collect id comes with the row or was stored by showCancelResult.
                presenter.cancelCollect(list.get(position).getCollectId());
            }
        });
    }

    /**
     * 无数据
     */
    @Override
    public void refreshCowOrder() {
        // The lists still hold the previous response's entries, so the filter bar keeps showing
        // the last selection.
        updateSelection();
        // Pull-up is removed, so an empty list cannot trigger paging.
        springView.setGive(SpringView.SpringGive.TOP);
        springView.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    @Override
    public void showCowOrder(CowOrderBean bean) {
        // The list is requested again from page 1 with the same filters after an order.
        currentPage = initialPage;
        presenter.loadNiuOrders(contractText, strategyText, 1, currentPage, pageSize);
        showToast(bean.getMsg());
    }

    @Override
    public void showCowSession(CowSessionBean bean) {

    }

    @Override
    public void showCancelResult(BaseResponseData<Integer> bean) {
        // Acts only once a trade dialog exists; it marks the row collected and keeps the returned
        // id for a later cancelCollect.
        if (tradeDialog != null) {
            tradeDialog.setCollected();
            list.get(questionPosition).setIsCollect(1);
            list.get(questionPosition).setCollectId(bean.getData());
        }
    }

    @Override
    public void showOrderAction(BaseResponseData<Integer> bean) {
        if (tradeDialog != null) {
            // Clears the collected flag on the same row; the collect id is left as it was.
            tradeDialog.setUncollected();
            list.get(questionPosition).setIsCollect(0);
        }
    }

    @Override
    public void showCowTitle(String error) {
        // This one exact error message opens the recharge dialog; every other message becomes a
        // toast.
        if ("牛币不足，请充值!".equals(error)) {
            showRechargeDialog();
        } else {
            showToast(error);
        }
    }

    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(String msg) {
        // Rolls back the increment from onLoadMore; for example, if page 2 fails, currentPage goes
        // back to 1 and the next pull asks for page 2 again.
        if (currentPage > initialPage) {
            --currentPage;
        }
        springView.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void reload() {
        // showLoading has no body in this class, so reload amounts to onRefresh.
        showLoading(getString(R.string.loading_t));
        onRefresh();
    }

    private void showRechargeDialog() {
        final CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_no_pay);
        // Outside touches cannot close it; the user must confirm, which opens the recharge screen,
        // or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(mContext, RechargeActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 按选中下标标记合约和策略选项，并刷新筛选栏
     */
    private void updateSelection() {
        // After showOrderNiuList these are the same lists as the response's, so exactly the entry at
        // each stored index is marked selected.
        for (int i = 0; i < contractList.size(); i++) {
            obj.getData().getContractList().get(i).setSelected(i == contractIndex);
        }
        for (int i = 0; i < strategyList.size(); i++) {
            obj.getData().getStrategyList().get(i).setSelected(i == strategyIndex);
        }
        // 列表为空时不更新筛选栏
        if (contractList.size() == 0 || strategyList.size() == 0) return;
        // Both labels are refreshed and both buttons reset to the closed style, because a filter
        // pick hides its popup.
        tvTwo.setText("止盈/损" + strategyList.get(strategyIndex).getAlias() + "点");
        tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
        ivTwo.setImageResource(R.drawable.icon_arrow_down);
        tvOne.setText(contractList.get(contractIndex).getText());
        tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
        ivOne.setImageResource(R.drawable.icon_arrow_down);
    }
}
