/*
 * Shows the user's collected items as a paged list, ten rows per request, with pull-to-refresh,
 * load-more and a LoadingTip that shows loading, finish, error and empty states. Tapping a child
 * view in a row opens one of two trade dialogs, chosen by the row's magic type; from either dialog
 * the user can submit a trade, request action 6 or cancel the collection. A long press asks for
 * confirmation and then cancels the collection. The index fields orderPosition and removePosition
 * tie each later presenter callback back to a row of dataList. A price WebSocket is replaced on
 * each reconnect and cancelled when the trade dialog is cancelled or the activity is destroyed.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.AfMyCollectBean;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.adapter.CollectAdapter;
import com.caldatec.sixcourse.contract.CowContract;
import com.caldatec.sixcourse.presenter.AfMyCollectPresenter;
import com.caldatec.sixcourse.models.AfMyCollectModel;
import com.caldatec.sixcourse.utils.PriceSocketListener;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.views.ItemSpaceDecoration;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.dialog.AccountBindDialog;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.dialog.MagicTradeDialog;
import com.caldatec.sixcourse.views.dialog.TradeDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class AfCowCollectActivity extends BaseActivity<AfMyCollectPresenter, AfMyCollectModel> implements CollectAdapter.CollectView, CowContract.CowView, LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindView(R.id.recycler_mycollect)
    RecyclerView recycleMyCollect;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    CollectAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and rows are read from it and removed from
     * it by adapter position.
     */
    private List<AfMyCollectBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page number: onResume, onRefresh and reload reset it to 1, and only onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Index of the row whose child was last clicked; dialog callbacks read dataList at this index
     * when they fire, not when the dialog was built.
     */
    private int orderPosition;
    /**
     * Last page response, null until the first load; onLoadMore reads its page counters and the
     * confirm dialog checks it for null.
     */
    private AfMyCollectBean collectBean;
    /**
     * Row that onCollectRemoved deletes, so it must be set before each cancelCollect request.
     */
    private int removePosition;
    /**
     * Child id from the click; a value of 1 makes the dialogs' fifth argument true, and anything
     * else makes it false.
     */
    private int orderType;
    private CustomDialog sureCancelDialog;
    private String contract;
    private AmountNiuBean amountBean;
    private WebSocket webSocket;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollect;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes onCollectLoaded clear the adapter before adding, so returning
        // to the screen replaces the list instead of appending to it.
        page = 1;
        presenter.loadPage(page, 10);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置沉浸式
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this,StatusBarUtils.getStatusBarMode(this));

        // At first only the top can be pulled; onCollectLoaded adds the footer and enables both
        // directions once a page has arrived.
        spring.setHeader(new SpringHeader(this));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);
        spring.setGive(SpringView.SpringGive.TOP);
        loadedTip.setOnReloadListener(this);

        showLoading(getString(R.string.loading_t));

        LayoutManagerHelper.getInstance().setLinearLayout(this, 1, recycleMyCollect);
        // Adds a 10dp gap drawn in #F2F2F2 between rows.
        ItemSpaceDecoration itemSpaceDecoration=new ItemSpaceDecoration(0,"#F2F2F2", UiUtils.dpToPx(this,10),0,0);
        recycleMyCollect.addItemDecoration(itemSpaceDecoration);
        adapter = new CollectAdapter(this, dataList, this);
        recycleMyCollect.setAdapter(adapter);

        adapter.setOnChildClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onChildClick(int s, int position) {
                orderPosition = position;
                orderType = s;
                LogUtils.debug(TAG, "--orderPostion-->" + orderPosition);
                // Magic type 0 sends 0 to the presenter and any other type sends 1; the child id
                // and the row position are passed through unchanged.
                if (dataList.get(position).getMagic().getType() == 0) {

                    presenter.requestMagic(0, s, orderPosition);
                } else {
                    presenter.requestMagic(1, s, orderPosition);
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // A long press only opens the confirmation; the collection is cancelled when the
                // user confirms.
                showCancelCollectDialog(position);
                return false;
            }
        });
    }


    @Override
    public void onCollectLoaded(AfMyCollectBean remarkBean) {
        collectBean = remarkBean;
        // Load-more becomes possible only after a page has arrived; showEmpty switches it back to
        // top-only.
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(this));
        spring.finishRefreshAndLoad();
        // Page 1 replaces the rows and later pages append. For example, a refresh after page 3
        // sets page to 1, so the response clears all thirty rows first.
        if (page == 1) {
            adapter.clear();
        }
        // A response with null data leaves the current rows as they are, though the spinner has
        // already been stopped above.
        if (remarkBean.getData() != null) {
            //加载适配器
            adapter.addAll(remarkBean.getData().getData());
        }
    }

    @Override
    public void showMagicDialog(TempOrHandBean tempOrHandBean, int success, int cowErrorCode) {
        // Never changes, so orderType == 1 ? true : state gives true only when orderType is 1.
        boolean state = false;
        List<AfMyCollectBean.DataBeanX.DataBean.MagicBean.MagicTrendListBean> magicTrendListBeanList = dataList.get(orderPosition).getMagic().getMagicTrendList();
        AfMyCollectBean.DataBeanX.DataBean.MagicBean.MagicTrend magicTrend = dataList.get(orderPosition).getMagic().getMagicTrend();
        // Type 1 opens MagicTradeDialog with the trend prices as they are; any other type, null
        // included, opens TradeDialog with the prices as strings and a template name.
        if (dataList.get(orderPosition).getMagic().getType() != null && dataList.get(orderPosition).getMagic().getType() == 1) {
            MagicTradeDialog tradeDialog = new MagicTradeDialog(this, -1, dataList.get(orderPosition).getMagic().getMagic() + "", true, orderType == 1 ? true : state, tempOrHandBean.getData().getHandList(), tempOrHandBean.getData().getTemplateList(), magicTrend.getYPrice(), magicTrend.getKPrice());
            tradeDialog.show();
            tradeDialog.setConfirmListener(new MagicTradeDialog.TradeConfirmListener() {
                @Override
                public void onConfirm(boolean reversed, String name, String cowHand, String templeName) {
                    // Submits the trade for the row at orderPosition, which still refers to the
                    // row that opened this dialog unless another child was clicked in between.
                    presenter.submitMagicTrade(name, dataList.get(orderPosition).getMagic().getMagic(), cowHand, orderPosition, templeName);
                }
            });

            tradeDialog.setActionListener(new MagicTradeDialog.TradeActionListener() {
                @Override
                public void onAction() {
                    presenter.requestMagicAction(Integer.valueOf(dataList.get(orderPosition).getMagic().getMagic()),6);
                    tradeDialog.dismiss();
                }
            });

            tradeDialog.setCancelCollectListener(new MagicTradeDialog.CancelCollectListener() {
                @Override
                public void onCancelCollect() {
                    //取消收藏，返回到收藏列表
                    removePosition = orderPosition;
                    presenter.cancelCollect(dataList.get(removePosition).getCollectId() + "");
                    tradeDialog.dismiss();
                }
            });
        } else {
            // The template name comes from the last entry of the trend list, so this branch needs
            // a non-empty list.
            String templeName = magicTrendListBeanList.get(magicTrendListBeanList.size() - 1).getCowStrategy();
            TradeDialog tradeDialog = new TradeDialog(this, -1, dataList.get(orderPosition).getMagic().getMagic() + "", true, orderType == 1 ? true : state, tempOrHandBean.getData().getHandList(), tempOrHandBean.getData().getTemplateList(), templeName, magicTrend.getYPrice() + "", magicTrend.getKPrice() + "");
            tradeDialog.show();

            tradeDialog.setCancelListener(new TradeDialog.TradeCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog also closes the price socket, if one is open.
                    if (webSocket != null) {
                        webSocket.cancel();
                    }
                }
            });

            // The contract is stored before loadContract so that connectWebSocket can pass it to
            // PriceSocketListener when it is called.
            contract = dataList.get(orderPosition).getMagic().getContract();
            presenter.loadContract();

            tradeDialog.setSubmitListener(new TradeDialog.TradeSubmitListener() {
                @Override
                public void onSubmit(boolean reverse, String hand, String name) {
                    presenter.submitMagicTrade(hand, dataList.get(orderPosition).getMagic().getMagic(), name, orderPosition, null);
                }
            });

            tradeDialog.setActionListener(new TradeDialog.TradeActionListener() {
                @Override
                public void onAction() {
                    presenter.requestMagicAction(Integer.valueOf(dataList.get(orderPosition).getMagic().getMagic()),6);
                    tradeDialog.dismiss();
                }
            });

            tradeDialog.setCollectCancelListener(new TradeDialog.CancelCollectListener() {
                @Override
                public void onCancelCollect() {
                    // Copying the index lets onCollectRemoved delete this row once the presenter
                    // confirms.
                    removePosition = orderPosition;
                    presenter.cancelCollect(dataList.get(removePosition).getCollectId() + "");
                    tradeDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void showMessage(String s) {
        showToast(s);
    }

    public void showLoading(String msg) {
        // The msg argument is not displayed; only the LoadingTip state changes.
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        spring.finishRefreshAndLoad();
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        spring.finishRefreshAndLoad();
    }

    @Override
    public void showLoadError(String errorMsg) {
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(errorMsg);
        spring.finishRefreshAndLoad();
    }

    @Override
    public void onRefresh() {
        //请求数据
        page = 1;
        presenter.loadPage(page, 10);
    }

    @Override
    public void showEmpty() {
        // With nothing to show, the bottom pull is turned off again so that onLoadMore cannot
        // fire.
        spring.setGive(SpringView.SpringGive.TOP);
        spring.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    @Override
    public void onCollectRemoved() {
        //删除指定的界面数据，然后，刷新界面
        dataList.remove(removePosition);
        adapter.notifyDataSetChanged();
        // Removing the last remaining row switches the LoadingTip to its empty state.
        if (dataList.size() == 0) {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
        }
    }

    @Override
    public void onRemoveFailed(String errorMsg) {
        showMessage("删除失败");
    }

    @Override
    public void showAmountDialog(AmountNiuBean amountNiuBean, String con, int cmd, String amount, int level, String orderId) {
        amountBean = amountNiuBean;
        AccountBindDialog dialog = new AccountBindDialog(this, amountNiuBean.getData());
        dialog.show();
        dialog.setDismissCallback(new AccountBindDialog.DismissCallback() {
            @Override
            public void onDismiss() {

            }
        });
        dialog.setBindCallback(new AccountBindDialog.BindCallback() {
            @Override
            public void onBind(String verifyCode, String fundPassword, String brokerPw) {
                //不需要请求，直接调用订单提交的接口
                int currentUserId = (int) BaseApplication.getCurrentUserId();
                // The id sent with the order comes from the last trend entry of the row at
                // orderPosition.
                Long magicId = dataList.get(orderPosition).getMagic().getMagicTrendList().get(dataList.get(orderPosition).getMagic().getMagicTrendList().size() - 1).getMagicTrendId();
                LogUtils.debug(TAG, "magicId-->" + magicId);
                // The command, contract, amount and order id given to showAmountDialog are passed
                // through, along with the three values typed into the dialog and the currency from
                // the bean.
                presenter.submitAmountOrder(con, cmd, magicId, currentUserId + "", 2, amount, verifyCode, fundPassword, brokerPw, null, amountNiuBean.getData().getCurrency(), 2, null, orderId);
            }
        });
    }

    @Override
    public void onOrderResult(CowOrderBean showCommonBean) {
        showMessage(showCommonBean.getMsg());
    }

    @Override
    public void onCommonResult(BaseResponseData<Integer> baseCommonBean) {

    }

    @Override
    public void connectWebSocket(CowSessionBean cowSessionBean) {
        //链接WebSocket
        String sessionId = cowSessionBean.getData().getSessionStr();
        String currentUserName = cowSessionBean.getData().getName();
        String currentUserId = cowSessionBean.getData().getUserid();
        PriceSocketListener socketClient = new PriceSocketListener(sessionId, currentUserName, currentUserId, contract);
        // The URL comes from the system property sixcourse.price.ws, with a built-in default when
        // the property is not set.
        Request request = new Request.Builder()
                .url(System.getProperty("sixcourse.price.ws", "ws://203.0.113.237:18222/websocket"))
                .build();
        OkHttpClient client = new OkHttpClient();
        // Any earlier socket is cancelled first, so at most one stays referenced by this field.
        if (webSocket != null) {
            webSocket.cancel();
        }
        webSocket = client.newWebSocket(request, socketClient);
        // The client is local and not reused, so its dispatcher executor is shut down once the
        // socket call has been queued; work already queued still runs.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public void onLoadMore() {
        // No page has arrived yet, so there is nothing to page past and the spinner is simply
        // stopped.
        if (collectBean == null) {
            spring.finishRefreshAndLoad();
        } else if (collectBean.getData().getPage().getCurrentPage() != collectBean.getData().getPage().getTotalPage()) {
            page++;
            presenter.loadPage(page, 10);
        } else {
            showMessage(mNoMoreData);
            spring.finishRefreshAndLoad();
        }
    }


    @Override
    public void showCancelCollectDialog(final int position) {
        // Set when the dialog opens; onSure reads it when the user confirms.
        removePosition = position;
        sureCancelDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tvDialog = (TextView) sureCancelDialog.findViewById(R.id.tv_content);
        tvDialog.setText("确定要取消收藏么？");
        sureCancelDialog.show();
        sureCancelDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // The request is sent only after a page has loaded; a NullPointerException is
                // printed and swallowed, and the dialog is dismissed either way.
                if (collectBean != null) {
                    try {
                        presenter.cancelCollect(String.valueOf(dataList.get(removePosition).getCollectId()));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                sureCancelDialog.dismiss();
            }
        });
        sureCancelDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                sureCancelDialog.dismiss();
            }
        });
    }

    @Override
    public void reload() {
        page = 1;
        // Clears the backing list directly before showing the loading state and requesting page 1.
        dataList.clear();
        showLoading(getString(R.string.loading_t));
        presenter.loadPage(page, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open price socket when the activity goes away.
        if (webSocket != null) {
            webSocket.cancel();
        }
    }
}
