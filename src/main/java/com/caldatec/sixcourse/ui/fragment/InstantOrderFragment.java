/*
 * Shows a paged list of orders fetched through the presenter, filtered by a contract and a
 * strategy the user picks from two popups, and lets a logged-in user trade on an item. Paging
 * position, filter picks and the last response live in fields that the pull-to-refresh, popup and
 * presenter callbacks all read and write. Tapping an item requests hand data, and showTempOrHand
 * then opens a trade dialog, saves the item's contract and requests a session, whose reply opens a
 * price WebSocket. Confirming the trade loads an amount, showAmountNiu opens a bind dialog, and
 * binding there creates the order, after which the list reloads from page one.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.caldatec.sixcourse.ui.activitys.MissionRewardsActivity;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.utils.PriceSocketListener;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.dialog.AccountBindDialog;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.dialog.InstantOrderDialog;
import com.caldatec.sixcourse.views.spinner.OrderListPopup;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * 即时下单 Fragment
 */

public class InstantOrderFragment extends BaseFragment<NiuOrderPresenter, OrderNiuListModel> implements CowOrderContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    /**
     * Shown as a toast when load-more reaches the last page.
     */
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.spring)
    SpringView springView;
    private MagicOrderAdapter adapter;
    /**
     * Holds the items given to the adapter; the trade and collect callbacks look up entries here
     * by adapter position.
     */
    private List<OrderNiuListBean.DataBean.MagicListBean> list = new ArrayList<>();
    /**
     * The filter choices from the latest response are replaced on each load, not merged. They
     * start empty so that the selection code can run before any data arrives.
     */
    private List<OrderNiuListBean.DataBean.ContractListBean> contractList = new ArrayList<>();
    private List<OrderNiuListBean.DataBean.StrategyListBean> strategyList = new ArrayList<>();
    /**
     * Holds the latest list response. It stays null until the first successful load, and both
     * popups and load-more check it first.
     */
    private OrderNiuListBean orderData;
    private OrderListPopup contractPopup;
    private OrderListPopup strategyPopup;
    /**
     * Holds the page last requested, starting at 1. Load-more raises it, refresh resets it, and a
     * failed load steps it back.
     */
    private int pageIndex;
    private int pageSize;
    private final int defaultType;
    /**
     * Indexes into contractList and strategyList for the current picks. Both start at 0 and are
     * reapplied after every load.
     */
    private int selectedContractPos;
    private int selectedStrategyPos;
    /**
     * The filter values sent to the presenter. They stay null until the first load fills them from
     * the first list entries.
     */
    private String selectedContract;
    private String selectedStrategy;
    /**
     * Counts successful list loads, so that default filters are taken only on the first one.
     */
    private int loadCount = 0;
    private AmountNiuBean amountData;
    private InstantOrderDialog tradeDialog;
    /**
     * Position of the item whose trade dialog is open; the collect result callbacks update that
     * entry.
     */
    private int selectedIndex;
    /**
     * The price socket for the current trade. It is cancelled when either dialog closes and when
     * the fragment is destroyed.
     */
    private WebSocket socket;
    private String contract;
    private String accountId;

    /**
     * Defaults are page 1 of 6 items, type 0, and the first contract and strategy positions.
     */
    public InstantOrderFragment() {
        super();
        defaultType = 0;
        pageSize = 6;
        selectedContractPos = 0;
        selectedStrategyPos = 0;
        pageIndex = 1;
    }

    @Override
    public void initData() {
        // Attaching this view and the model lets presenter results come back through the callbacks
        // below.
        presenter.attachView(this, model);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_instant_order;
    }

    @Override
    protected void initViews() {
        // At first only pull-to-refresh works; showOrderNiuList enables pull-up load-more once
        // data exists.
        springView.setHeader(new SpringHeader(getContext()));
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(this);
        loadedTip.setOnReloadListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is given the same list that later position lookups read.
        adapter = new MagicOrderAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        // The first page loads with no filters, because the filter choices are known only once a
        // response lists them.
        presenter.loadNiuOrders(null, null, defaultType, pageIndex, pageSize);
        //点击事件
        setAdapterListener();

    }

    /**
     * 点击事件
     */
    private void setAdapterListener() {
        adapter.setOrderListener(new MagicOrderAdapter.OrderClickListener() {
            @Override
            public void onOrderClick(int position, int tendency) {
                // A guest is sent to login. A logged-in tap requests hand data, and the answer
                // arrives in showTempOrHand.
                if (BaseApplication.isLoggedIn()) {
                    presenter.loadTempOrHand(0, position, tendency);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    @OnClick(R.id.lin_one)
    public void goodNamePoP(View view) {
        // Without a response there is no list to put in the popup.
        if (orderData == null || orderData.getData() == null) {
            return;
        }
        //如果点击的时候另一个pop处于显示，则隐藏另一个
        if (strategyPopup != null && strategyPopup.isShowing()) {
            strategyPopup.hide();
        }
        //重新点击的时候判断，如果当前Pop已显示，则要隐藏
        if (contractPopup != null && contractPopup.isShowing()) {
            tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
            ivOne.setImageResource(R.drawable.icon_arrow_down);
            contractPopup.hide();
            return;
        } else {
            //否则，显示pop
            tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            ivOne.setImageResource(R.drawable.icon_arrow_up);
        }
        // The popup is rebuilt on every open from the latest response, passing true where the
        // strategy popup passes false.
        contractPopup = new OrderListPopup(getActivity(), orderData.getData(), true, new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                //如果点击的时候没有合约列表的数据，则直接返回
                if (contractList.size() <= 0) {
                    return;
                }
                // The picked position and text become the contract filter, and onRefresh reloads
                // page 1 with it.
                selectedContractPos = position;
                selectedContract = contractList.get(position).getText();
                contractPopup.hide();
                onRefresh();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
        contractPopup.show(view);
        // When the popup is dismissed, the label colour and down arrow return to the collapsed
        // look.
        contractPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
                ivOne.setImageResource(R.drawable.icon_arrow_down);
            }
        });
    }

    /**
     * Works like goodNamePoP but for the strategy filter; the picked entry's alias becomes
     * selectedStrategy.
     */
    @OnClick(R.id.lin_two)
    public void goodNamePoPTwo(View view) {
        if (orderData == null || orderData.getData() == null) {
            return;
        }
        //如果点击的时候另一个pop处于显示，则隐藏另一个
        if (contractPopup != null && contractPopup.isShowing()) {
            contractPopup.hide();
        }
        //重新点击的时候判断，如果当前Pop已显示，则要隐藏
        if (strategyPopup != null && strategyPopup.isShowing()) {
            tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
            ivTwo.setImageResource(R.drawable.icon_arrow_down);
            strategyPopup.hide();
            return;
        } else {
            //否则，显示pop
            tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color));
            ivTwo.setImageResource(R.drawable.icon_arrow_up);
        }

        if (orderData.getData() == null) {
            return;
        }
        strategyPopup = new OrderListPopup(getActivity(), orderData.getData(), false, new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                //如果点击的时候没有列表的数据，则直接返回
                if (strategyList.size() <= 0) {
                    return;
                }
                selectedStrategyPos = position;
                selectedStrategy = strategyList.get(position).getAlias();
                strategyPopup.hide();
                onRefresh();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
        strategyPopup.show(view);
        strategyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
                ivTwo.setImageResource(R.drawable.icon_arrow_down);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        // Steps back the page that a failed load-more had advanced, so the next pull asks for it
        // again. For example, if page 3 fails, pageIndex drops to 2 and the next load-more
        // requests page 3.
        if (pageIndex > 1) {
            pageIndex--;
        }
        springView.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void onRefresh() {
            // Page 1 makes showOrderNiuList clear the adapter before adding items.
            pageIndex = 1;
            presenter.loadNiuOrders(selectedContract, selectedStrategy, defaultType, pageIndex, pageSize);

    }

    @Override
    public void onLoadMore() {
        // Before any response there is nothing to page, so only the spinner is ended.
        if (orderData == null) {
            springView.finishRefreshAndLoad();
            return;
        }
        // Loading stops when the server's current page equals its total, or once three pages have
        // loaded (at most 18 items at 6 per page).
        if (orderData.getData().getPage().getCurrentPage() == orderData.getData().getPage().getTotalPage() || pageIndex >= 3) {
                showToast(mNoMoreData);
                springView.finishRefreshAndLoad();
        } else {
            pageIndex++;
            presenter.loadNiuOrders(selectedContract, selectedStrategy, defaultType, pageIndex, pageSize);
        }
    }

    @Override
    public void showOrderNiuList(OrderNiuListBean orderData) {
        // Once data arrives both pull directions work; refreshCowOrder limits it back to top-only.
        springView.setGive(SpringView.SpringGive.BOTH);
        springView.setFooter(new SpringFooterView(mContext));
        springView.finishRefreshAndLoad();
        loadCount++;
        this.orderData = orderData;
        // The filter lists are replaced by the response's lists before the selection flags are
        // reapplied to them.
        contractList = orderData.getData().getContractList();
        strategyList = orderData.getData().getStrategyList();
        refreshSelectionState();
        // Only on the first load with both lists non-empty are the first contract and strategy
        // taken as defaults; later loads keep the user's picks.
        if (loadCount == 1 && contractList.size() > 0 && strategyList.size() > 0) {
            selectedContract = contractList.get(0).getText();
            selectedStrategy = strategyList.get(0).getAlias();
        }
        tvOne.setText(selectedContract);
        tvTwo.setText("止盈/损" + selectedStrategy + "点");
        // Page 1 replaces the items; later pages append to them.
        if (pageIndex == 1) {
            adapter.clear();
        }
        if (orderData.getData() != null) {
            adapter.addAll(orderData.getData().getMagicList());
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }

    @Override
    public void showAmountNiu(final AmountNiuBean data, final String sessionStr, final int bbType, final String type, final int position, String contract) {
        amountData = data;
        AccountBindDialog bindDialog = new AccountBindDialog(getActivity(), data.getData());
        bindDialog.show();
        bindDialog.setDismissCallback(new AccountBindDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                if (socket != null) {
                    socket.cancel();
                }
            }
        });
        bindDialog.setBindCallback(new AccountBindDialog.BindCallback() {
            @Override
            public void onBind(String handNum, String tp, String sl) {
                int version = AppInfoUtils.getChannelId(BaseApplication.getInstance());
                long magicTemplateId;
                // The template id comes from the last entry of the trend list of the item at the
                // given position.
                magicTemplateId = list.get(position).getMagicTrendList().get(list.get(position).getMagicTrendList().size() - 1).getMagicTrendId();

                // The version is the channel id as text; the other values come from this
                // callback's arguments and the bind dialog's hand, tp and sl.
                presenter.createCowOrder(
                        sessionStr,
                        bbType,
                        magicTemplateId,
                        version + "",
                        2,
                        type,
                        handNum,
                        tp,
                        sl,
                        accountId,
                        data.getData().getCurrency(),
                        1,
                        null,
                        null
                );
            }
        });
    }

    @Override
    public void showTempOrHand(TempOrHandBean data, final int position, int
            collect) {
        // Only one trade dialog is kept at a time, so an open one is dismissed first.
        if (tradeDialog != null && tradeDialog.isShowing()) {
            tradeDialog.dismiss();
        }
        selectedIndex = position;
        // The dialog receives the item's id, its collected state, the server's collect flag, the
        // hand list, the current strategy and the item's two trend prices.
        tradeDialog = new InstantOrderDialog(getActivity(), position, list.get(position).getMagic() + "", list.get(position).getIsCollect() == 1, collect == 1, data.getData().getHandList(), subscriptions, selectedStrategy,
                list.get(position).getMagicTrend().getyPrice() + "", list.get(position).getMagicTrend().getkPrice() + "");
        tradeDialog.show();
        tradeDialog.setOnCloseListener(new InstantOrderDialog.OnCloseListener() {
            @Override
            public void onClose() {
                if (socket != null) {
                    socket.cancel();
                }
            }
        });
        // The contract is saved before the session request because showCowSession reads it to
        // build the socket listener.
        contract = (String) list.get(position).getContract();
        presenter.loadCowSession();
        tradeDialog.setOnOrderConfirmListener(new InstantOrderDialog.OnOrderConfirmListener() {
            @Override
            public void onConfirm(boolean isGody, String numMum, String type) {
                // The confirm asks for the amount, and the result arrives in showAmountNiu.
                presenter.loadAmount(numMum, list.get(position).getMagic(), type, position, null);
            }
        });
        tradeDialog.setOnCollectListener(new InstantOrderDialog.OnCollectListener() {
            @Override
            public void onCollect() {
                // The collect and cancel requests go to the presenter; their results update the
                // entry at selectedIndex.
                presenter.addCollect(list.get(position).getMagic(), 6);

            }
        });
        tradeDialog.setOnCollectCancelListener(new InstantOrderDialog.OnCollectCancelListener() {
            @Override
            public void onCollectCancel() {
                presenter.cancelCollect(list.get(position).getCollectId());
            }
        });
    }

    @Override
    public void refreshCowOrder() {
        // Handles an empty result: the selection is reapplied, pull-up load-more is turned off and
        // the empty state is shown.
        refreshSelectionState();
        springView.setGive(SpringView.SpringGive.TOP);
        springView.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    @Override
    public void showCowOrder(CowOrderBean data) {
        // A created order reloads the list from page 1 before the server's message is shown.
        onRefresh();
        showToast(data.getMsg());
    }

    @Override
    public void showCowSession(CowSessionBean data) {
        // WebSocket
        final PriceSocketListener listener = new PriceSocketListener(data.getData().getSessionStr(),
                data.getData().getName(), data.getData().getUserid(), contract);
        // The endpoint is read from a system property, with a built-in default when the property
        // is unset.
        final Request request = new Request.Builder().url(System.getProperty("sixcourse.price.ws", "ws://203.0.113.10:18222/websocket")).build();
        OkHttpClient client = new OkHttpClient();
        // Only the newest socket is kept in the field that the close handlers cancel.
        socket = client.newWebSocket(request, listener);
        // shut down the dispatcher's executor
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public void showCancelResult(BaseResponseData<Integer> data) {
        // Both result handlers update the dialog and the list entry at selectedIndex only while a
        // trade dialog exists.
        if (tradeDialog != null) {
            tradeDialog.setCollected();
            list.get(selectedIndex).setIsCollect(1);
            list.get(selectedIndex).setCollectId(data.getData());
        }
    }

    @Override
    public void showOrderAction(BaseResponseData<Integer> data) {
        if (tradeDialog != null) {
            tradeDialog.setUncollected();
            list.get(selectedIndex).setIsCollect(0);
        }
    }

    @Override
    public void stopLoading() {

    }

    public void showLoading(String title) {

    }

    @Override
    public void showCowTitle(String title) {
        // One exact message text opens the recharge dialog; any other title is shown as a toast.
        if ("牛币不足，请充值!".equals(title)) {
            showRechargeDialog();
        } else {
            showToast(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the fragment closes any price socket still open.
        if (socket != null) {
            socket.cancel();
        }

    }

    @Override
    public void reload() {
        // The LoadingTip retry reloads page 1 with the current filters.
        showLoading(getString(R.string.loading_t));
        onRefresh();
    }

    private void showRechargeDialog() {
        final CustomDialog dRecharge;
        // Tapping outside does not close this dialog. Sure opens MissionRewardsActivity, and
        // cancel only closes it.
        dRecharge = new CustomDialog(mContext, R.layout.dialog_no_pay);
        dRecharge.setCanceledOnTouchOutside(false);
        dRecharge.show();
        dRecharge.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(mContext, MissionRewardsActivity.class);
                mContext.startActivity(intent);
                dRecharge.dismiss();
            }
        });
        dRecharge.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dRecharge.dismiss();
            }
        });
    }

    /**
     * Marks each contract and strategy entry as selected only at the stored positions. Then, if
     * both lists have entries, it resets both labels and arrows to the collapsed look, showing the
     * picked texts.
     */
    private void refreshSelectionState() {
        for (int i = 0; i < contractList.size(); i++) {
            orderData.getData().getContractList().get(i).setSelected(i == selectedContractPos);
        }

        for (int i = 0; i < strategyList.size(); i++) {
            orderData.getData().getStrategyList().get(i).setSelected(i == selectedStrategyPos);
        }
        // If either list is empty, the labels are left unchanged, which avoids calling get on an
        // empty list.
        if (contractList.size() == 0 || strategyList.size() == 0) {
            return;
        }

        tvTwo.setText("止盈/损" + strategyList.get(selectedStrategyPos).getAlias() + "点");
        tvTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
        ivTwo.setImageResource(R.drawable.icon_arrow_down);
        tvOne.setText(contractList.get(selectedContractPos).getText());
        tvOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_class));
        ivOne.setImageResource(R.drawable.icon_arrow_down);
    }
}
