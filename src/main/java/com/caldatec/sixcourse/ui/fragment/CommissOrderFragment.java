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
import com.caldatec.sixcourse.adapter.MagicListAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.listener.ItemClickListener;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.bean.BaseCommonBean;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.OrderContract;
import com.caldatec.sixcourse.presenter.OrderPresenter;
import com.caldatec.sixcourse.models.OrderNiuListModel;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.RechargeActivity;
import com.caldatec.sixcourse.utils.CommonUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.popup.OptionPopup;
import com.caldatec.sixcourse.views.dialog.AmountDialog;
import com.caldatec.sixcourse.views.dialog.ConfirmDialog;
import com.caldatec.sixcourse.views.dialog.MagicTradeDialog;
import com.caldatec.sixcourse.views.springview.container.DefaultHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooter;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓位单客户委托委托列表
 */
public class CommissOrderFragment extends BaseFragment<OrderPresenter, OrderNiuListModel> implements OrderContract.OrderView, LoadingTip.OnReloadListener, SpringView.OnListener {

    /**
     * Pull-down refresh and pull-up paging both report here through the SpringView.OnListener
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
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * Row positions passed to the dialogs and collect callbacks index into `list`, the list given
     * to this adapter.
     */
    private MagicListAdapter magicAdapter;
    private List<OrderNiuListBean.DataBean.MagicListBean> list = new ArrayList<>();
    private List<OrderNiuListBean.DataBean.ContractListBean> contractList = new ArrayList<>();
    private List<OrderNiuListBean.DataBean.StrategyListBean> strategyList = new ArrayList<>();
    /**
     * Counts successful list responses; only the first one picks the default filter values.
     */
    private int loadCount = 0;
    private final int initialPage = 1;
    private int currentPage = 1;
    /**
     * With the 3-page cap in onLoadMore, at most 3 × 6 = 18 rows are requested.
     */
    private int pageSize = 6;
    private OptionPopup contractPop;
    private OptionPopup strategyPop;
    private OrderNiuListBean obj;
    /**
     * These indexes survive reloads, so a refreshed response is marked by position, not by text.
     */
    private int contractIndex = 0;
    private int strategyIndex = 0;
    /**
     * These stay null until the first response or a menu pick; a null filter is what the first
     * request sends.
     */
    private String contractText;
    private String strategyText;
    private MagicTradeDialog tradeDialog;
    private int questionPosition;
    private AmountNiuBean amountData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_instant_order;
    }

    @Override
    public void initData() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(this);
        loadedTip.setOnReloadListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        magicAdapter = new MagicListAdapter(mContext, list);
        recyclerView.setAdapter(magicAdapter);

        // Filters are unknown before the first response, so page 1 is requested with no contract
        // or strategy.
        mPresenter.requestOrderList(null, null, 1, currentPage, pageSize);

        setMagicClickListener();
    }

    private void setMagicClickListener() {
        magicAdapter.setMagicItemListener(new MagicListAdapter.MagicItemListener() {
            @Override
            public void onMagicAction(int magic, int p) {
                // Logged-out users go to login instead of sending a request.
                if (BaseApplication.isLogin()) {
                    mPresenter.requestTempOrHand(1, magic, p);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    @OnClick(R.id.ll_one)
    public void goodNamePoP(final View view) {
        // The menu is built from the last response, so nothing opens before data has arrived.
        if (obj == null || obj.getData() == null) {
            return;
        }
        // Closing the strategy menu first keeps only one filter menu open.
        if (strategyPop != null && strategyPop.isShowing()) strategyPop.dismissPopup();
        if (contractPop != null && contractPop.isShowing()) {
            tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
            ivOne.setImageResource(R.drawable.icon_arrow_down);
            contractPop.dismissPopup();
        } else {
            tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            ivOne.setImageResource(R.drawable.icon_arrow_up);
        }

        // The menu is rebuilt on every click from the latest response. The third argument is true
        // here and false in the strategy menu; that is the only difference between the two.
        contractPop = new OptionPopup(getActivity(), obj.getData(), true, new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int index) {
                // Picks are ignored while the last response had no contracts.
                if (contractList.size() > 0) {
                    contractIndex = index;
                    contractText = contractList.get(index).getText();
                    contractPop.dismissPopup();
                    // A new filter always restarts from page 1.
                    onRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int index) {
                return false;
            }
        });

        contractPop.showBelow(view);
        // This runs on every dismissal, including outside touches, so the arrow and colour always
        // return to the closed state.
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
        if (contractPop != null && contractPop.isShowing()) contractPop.dismissPopup();
        if (strategyPop != null && strategyPop.isShowing()) {
            tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
            ivTwo.setImageResource(R.drawable.icon_arrow_down);
            strategyPop.dismissPopup();
        } else {
            tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            ivTwo.setImageResource(R.drawable.icon_arrow_up);
        }
        strategyPop = new OptionPopup(getActivity(), obj.getData(), false, new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                if (strategyList.size() > 0) {
                    strategyIndex = position;
                    strategyText = strategyList.get(position).getAlias();
                    strategyPop.dismissPopup();
                    onRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        strategyPop.showBelow(view);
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
        // showOrderList clears the adapter only when currentPage equals initialPage, so a refresh
        // replaces rows instead of appending.
        currentPage = initialPage;
        mPresenter.requestOrderList(contractText, strategyText, 1, currentPage, pageSize);
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // With no response yet there is no page info, so only the spinner is stopped.
        if (obj == null) {
            springView.finishRefreshAndLoad();
            return;
        }
        // Paging stops when the server's current page is the last one, or once 3 pages are loaded
        // locally.
        if (obj.getData().getPage().getCurrentPage() == obj.getData().getPage().getTotalPage() || currentPage >= 3) {
            showShortToast(mNoMoreData);
            springView.finishRefreshAndLoad();
            return;
        }
        ++currentPage;
        mPresenter.requestOrderList(contractText, strategyText, 1, currentPage, pageSize);
    }

    /**
     * 获取列表数据成功
     */
    @Override
    public void showOrderList(OrderNiuListBean bean) {
        // Pull-up is turned on only after data arrives; showEmpty restricts gestures to pull-down.
        springView.setGive(SpringView.GiveType.BOTH);
        springView.setFooter(new SpringFooter(mContext));
        springView.finishRefreshAndLoad();
        loadCount++;

        obj = bean;
        // These replace the filter lists before updateSelection marks the stored indexes.
        contractList = bean.getData().getContractList();
        strategyList = bean.getData().getStrategyList();
        updateSelection();

        // Only the first response sets defaults, and only if both lists are non-empty; later
        // responses keep the user's picks.
        if (loadCount == 1 && contractList.size() > 0 && strategyList.size() > 0) {
            contractText = contractList.get(0).getText();
            strategyText = strategyList.get(0).getAlias();
        }

        if (currentPage == initialPage) {
            magicAdapter.clear();
        }

        if (bean.getData() != null) {
            magicAdapter.addData(bean.getData().getMagicList());
        }

        tvOne.setText(contractText);
        // An alias of "10" shows as "止盈/损10点".
        tvTwo.setText("止盈/损" + strategyText + "点");

        loadedTip.setLoadingTip(LoadingTip.LoadingState.finish);
    }

    @Override
    public void showAmountDialog(final AmountNiuBean amountData, final String magic, final int trend, final String content, final int position, final String loginInfo) {
        // Kept in a field as well as being used by the confirm callback below.
        this.amountData = amountData;
        AmountDialog amountDialog = new AmountDialog(getActivity(), amountData.getData());
        amountDialog.show();
        amountDialog.setCancelListener(new AmountDialog.AmountDialogListener() {
            @Override
            public void onCancel() {

            }
        });
        amountDialog.setConfirmListener(new AmountDialog.AmountConfirmListener() {
            @Override
            public void onConfirm(String termId, String magicId, String amount) {
                int channelId = CommonUtils.getChannelId(BaseApplication.getAppContext());
                // 取该合约走势列表中最后一条的ID
                long refer = list.get(position).getMagicTrendList().get(list.get(position).getMagicTrendList().size() - 1).getMagicTrendId();
                mPresenter.placeOrder(magic, trend, refer, "" + channelId, 2, content, termId, magicId, amount, null, amountData.getData().getCurrency(), 2, null, loginInfo);
            }
        });
    }

    @Override
    public void showTradeDialog(final TempOrHandBean bean, final int position, int type) {

        //单笔交易弹框
        if (tradeDialog != null && tradeDialog.isDialogShowing()) {
            tradeDialog.dismiss();
        }

        // Remembered so the collect callbacks, which carry no position, update the right row.
        questionPosition = position;

        // isCollect == 1 means collected, matching what onCollectSuccess writes.
        tradeDialog = new MagicTradeDialog(getActivity(), position, list.get(position).getMagic() + "",
                list.get(position).getIsCollect() == 1 ? true : false, type == 1 ? true : false, bean.getData().getHandList(), bean.getData().getTemplateList(),
                list.get(position).getMagicTrend().getyPrice(), list.get(position).getMagicTrend().getkPrice());

        tradeDialog.show();
        tradeDialog.setConfirmListener(new MagicTradeDialog.TradeConfirmListener() {
            @Override
            public void onConfirm(boolean isInput, String lotSize, String magic, String strategy) {
                mPresenter.requestAmount(lotSize, list.get(position).getMagic(), magic, position, strategy);
            }
        });
        tradeDialog.setTradeActionListener(new MagicTradeDialog.TradeActionListener() {
            @Override
            public void onTradeAction() {
                mPresenter.addCollect(list.get(position).getMagic(), 6);
            }
        });
        tradeDialog.setCancelCollectListener(new MagicTradeDialog.CancelCollectListener() {
            @Override
            public void onCancelCollect() {
                mPresenter.cancelCollect(list.get(position).getCollectId());
            }
        });
    }

    /**
     * 无数据
     */
    @Override
    public void showEmpty() {
        updateSelection();
        springView.setGive(SpringView.GiveType.TOP);
        springView.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadingState.empty);
    }

    @Override
    public void onOrderResult(CowOrderBean bean) {
        // The current page is requested again with the same filters after an order.
        mPresenter.requestOrderList(contractText, strategyText, 1, currentPage, pageSize);
        showShortToast(bean.getMsg());
    }

    @Override
    public void onSessionResult(CowSessionBean bean) {

    }

    @Override
    public void onCollectSuccess(BaseCommonBean bean) {
        // The collect id from the response is stored so a later cancelCollect can send it.
        if (tradeDialog != null) {
            tradeDialog.showCollected();
            list.get(questionPosition).setIsCollect(1);
            list.get(questionPosition).setCollectId(bean.getData());
        }
    }

    @Override
    public void onCancelCollectSuccess(BaseCommonBean bean) {
        if (tradeDialog != null) {
            tradeDialog.showUncollected();
            list.get(questionPosition).setIsCollect(0);
        }
    }

    @Override
    public void onError(String error) {
        // Only this exact message opens the recharge prompt; any other wording falls back to a
        // toast.
        if ("牛币不足，请充值!".equals(error)) {
            showRechargeDialog();
        } else {
            showShortToast(error);
        }
    }

    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onLoadError(String msg) {
        springView.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadingState.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void reload() {
        // showLoading does nothing here, so a retry is in effect a refresh from page 1.
        showLoading(getString(R.string.loading_t));
        onRefresh();
    }

    private void showRechargeDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext, R.layout.dialog_no_pay);
        // Outside touches do not close it, so the user must pick recharge or cancel.
        dialog.setTouchOutsideCancelable(false);
        dialog.show();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent(mContext, RechargeActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new ConfirmDialog.CancelClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 按选中下标标记合约和策略选项，并刷新筛选栏
     */
    private void updateSelection() {
        // After showOrderList these are the same lists as the response's, so exactly the entry at
        // each stored index is marked selected.
        for (int i = 0; i < contractList.size(); i++) {
            obj.getData().getContractList().get(i).setSelected(i == contractIndex);
        }
        for (int i = 0; i < strategyList.size(); i++) {
            obj.getData().getStrategyList().get(i).setSelected(i == strategyIndex);
        }
        // 列表为空时不更新筛选栏
        if (contractList.size() == 0 || strategyList.size() == 0) return;
        tvTwo.setText("止盈/损" + strategyList.get(strategyIndex).getAlias() + "点");
        tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
        ivTwo.setImageResource(R.drawable.icon_arrow_down);
        tvOne.setText(contractList.get(contractIndex).getText());
        tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
        ivOne.setImageResource(R.drawable.icon_arrow_down);
    }
}
