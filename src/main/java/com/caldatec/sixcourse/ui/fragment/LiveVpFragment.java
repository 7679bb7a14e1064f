/*
 * Shows one commodity entry as a page of the live room pager and runs its order flow. The
 * arguments supply the entry and its page index. Tapping red or blue asks the presenter for hand
 * options, whose answer opens an order dialog, stores the contract and requests a session; the
 * session answer then opens a price websocket. Confirming the dialog loads amounts, which opens an
 * account dialog whose bind step creates the order. Closing either dialog, or destroying the
 * fragment, cancels the socket, and result callbacks refresh the host LivingRoomActivity.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.CowOrderContract;
import com.caldatec.sixcourse.presenter.NiuOrderPresenter;
import com.caldatec.sixcourse.models.OrderNiuListModel;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.utils.PriceSocketListener;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.views.dialog.AccountBindDialog;
import com.caldatec.sixcourse.views.dialog.InstantOrderDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * 直播房间分页
 */

public class LiveVpFragment extends BaseFragment<NiuOrderPresenter, OrderNiuListModel>
        implements CowOrderContract.View2 {

    /**
     * Page index read from the arguments; it is forwarded to loadTempOrHand and comes back as the
     * parameter of showTempOrHand.
     */
    private int position;
    /**
     * Assigned only in showCowSession, so it stays null until a session answer arrives, which is
     * why every cancel is guarded.
     */
    private WebSocket webSocket;
    /**
     * Kept so a newer dialog can dismiss the previous one and so the collect results can update
     * the open dialog.
     */
    private InstantOrderDialog magicDialog;
    /**
     * Entry from the "magic" argument; every step of the order flow reads it, and the collect
     * results change it in place.
     */
    private RoomMagicBean.DataBean.MagicListBean magicBean;
    @BindView(R.id.ll_record_top)
    LinearLayout llRecordTop;
    @BindView(R.id.ll_record_bottom)
    LinearLayout llRecordBottom;
    @BindView(R.id.iv_expend)
    ImageView ivExpend;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    private String userId;
    /**
     * Written in showTempOrHand before loadCowSession is requested, so that showCowSession can
     * hand it to the price listener.
     */
    private String contract;
    @BindView(R.id.tv_order_red_num)
    TextView tvOrderRedNum;
    @BindView(R.id.tv_order_blue_num)
    TextView tvOrderBlueNum;
    @BindView(R.id.rl_expend)
    RelativeLayout rlExpend;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    @Override
    protected int getLayoutResource() {
        return R.layout.vp_live_room_child;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void initViews() {
        // If the arguments bundle or the "magic" entry is missing, the resulting
        // NullPointerException is only logged and the views keep their layout defaults.
        try {
            magicBean = getArguments().getParcelable("magic");
            position = getArguments().getInt("position");

            tvDescription.setText("【期货商品_" + magicBean.getMagic() +
                    "】止盈/损 " + magicBean.getCowStrategy() + " 点");
            // Counts are wrapped in parentheses, so a red count of 5 shows as "(5)".
            tvOrderRedNum.setText("(" + magicBean.getRedCount() + ")");
            tvOrderBlueNum.setText("(" + magicBean.getBlueCount() + ")");
        } catch (NullPointerException e) {
            LogUtils.error("NullPointerException", e.getMessage());
        }
    }

    @Override
    public void initData() {
        // The view must be attached before any presenter call that a click handler makes.
        presenter.attachView(this, model);
    }

    @Override
    public void showOrderNiuList(OrderNiuListBean orderNiuListBean) {
    }

    @OnClick(R.id.iv_expend)
    public void expendQuiz(ImageView imageView) {
        // The cast requires LivingRoomActivity as host; a detached fragment has a null activity,
        // and that NullPointerException is logged.
        try {
            ((LivingRoomActivity) getActivity()).showMarqueeLayout();
        } catch (NullPointerException e) {
            LogUtils.error("NullPointerException", e.getMessage());
        }
    }

    @Override
    public void refreshCowOrder() {

    }

    /**
     * 下单
     */
    @OnClick({R.id.red_order, R.id.blue_order})
    public void orderRedNiu(View view) {
        // Red maps to 1 and blue to 2, and the first argument here is always 0; the answer arrives
        // in showTempOrHand.
        presenter.loadTempOrHand(0, view.getId() == R.id.red_order ? 1 : 2, position);
    }

    @Override
    public void showMessage(String msg) {
        // Same pattern as showCowOrder and showCowTitle: a toast, then the host activity is asked
        // to reload.
        showToast(msg);
        ((LivingRoomActivity)getActivity()).refreshData();
    }

    @Override
    public void showAmountNiu(AmountNiuBean amountNiuBean, String sessionStr, int type, String red,
                              int kPrice,
                              String yPrice) {
        // The order is created in this dialog's bind callback, using the sessionStr, type and red
        // values passed into this method.
        AccountBindDialog accountBindDialog = new AccountBindDialog(getActivity(), amountNiuBean.getData());
        accountBindDialog.show();
        accountBindDialog.setDismissCallback(new AccountBindDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                // the socket is only opened once the session has arrived
                if (webSocket != null) {
                    webSocket.cancel();
                }
            }
        });
        accountBindDialog.setBindCallback(new AccountBindDialog.BindCallback() {
            @Override
            public void onBind(String amountId, String bankId, String password) {

                int channel_id = AppInfoUtils.getChannelId(BaseApplication.getInstance());
                // Takes the id of the last trend entry, so the trend list must hold at least one
                // entry.
                long trendId = magicBean.getMagicTrendList().get(magicBean.getMagicTrendList().size() - 1).getMagicTrendId();
                presenter.createCowOrder(sessionStr, type, trendId, channel_id + "",
                        2, red, amountId,
                        bankId, password, userId, amountNiuBean.getData().getCurrency(), 2, null,
                        null);
            }
        });
    }

    @Override
    public void showTempOrHand(TempOrHandBean tempOrHandBean, int tempOrHand, int position) {
        // Only one order dialog is kept: a previous one that is still showing is dismissed before
        // it is replaced.
        if (magicDialog != null && magicDialog.isShowing()) {
            magicDialog.dismiss();
        }
        // Here position == 1 tests the method parameter, which shadows the field of the same name.
        magicDialog = new InstantOrderDialog(getActivity(), tempOrHand,
                magicBean.getMagic() + "", magicBean.getIsCollect() != 0, position == 1,
                tempOrHandBean.getData().getHandList(), subscriptions,
                magicBean.getCowStrategy(), magicBean.getMagicTrend().getyPrice() + "",
                magicBean.getMagicTrend().getkPrice() + "");
        magicDialog.show();
        magicDialog.setOnCloseListener(new InstantOrderDialog.OnCloseListener() {
            @Override
            public void onClose() {
                // the socket is only opened once the session has arrived
                if (webSocket != null) {
                    webSocket.cancel();
                }
            }
        });
        // Must be set before loadCowSession is called, so the listener built in showCowSession
        // receives this entry's contract.
        contract = magicBean.getContract();
        presenter.loadCowSession();
        magicDialog.setOnOrderConfirmListener(new InstantOrderDialog.OnOrderConfirmListener() {
            @Override
            public void onConfirm(boolean isPaid, String red, String typeAndYPrice) {
                // 下单
                presenter.loadAmount(red, magicBean.getMagic(), typeAndYPrice, -1, null);
            }
        });
        magicDialog.setOnCollectListener(new InstantOrderDialog.OnCollectListener() {
            @Override
            public void onCollect() {
                presenter.addCollect(magicBean.getMagic(), 6);
            }
        });
        magicDialog.setOnCollectCancelListener(new InstantOrderDialog.OnCollectCancelListener() {
            @Override
            public void onCollectCancel() {
                presenter.cancelCollect(magicBean.getCollectId());
            }
        });
    }

    @Override
    public void showCowOrder(CowOrderBean cowOrderBean) {
        showToast(cowOrderBean.getMsg());
        ((LivingRoomActivity)getActivity()).refreshData();
    }

    @Override
    public void showCowSession(CowSessionBean cowSessionBean) {
        PriceSocketListener priceSocketListener = new PriceSocketListener(cowSessionBean.getData().getSessionStr(),
                cowSessionBean.getData().getName(), cowSessionBean.getData().getUserid(), contract);
        // The URL comes from the "sixcourse.price.ws" system property and falls back to a built-in
        // default when that property is unset.
        Request request = new Request.Builder().url(System.getProperty("sixcourse.price.ws", "ws://203.0.113.10:18222/websocket")).build();
        OkHttpClient client = new OkHttpClient();
        // Overwrites any earlier socket reference; the listener receives the session string, name,
        // user id and the stored contract.
        webSocket = client.newWebSocket(request, priceSocketListener);
        // Shutting down the dispatcher executor still lets already-submitted work, including the
        // pending connect, run, while this client accepts no new calls.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public void showCancelResult(BaseResponseData<Integer> baseCommonBean) {
        // Acts only while a dialog exists: it marks the dialog, sets isCollect to 1 and stores the
        // returned id, which cancelCollect uses later.
        if (magicDialog != null) {
            magicDialog.setCollected();
            magicBean.setIsCollect(1);
            magicBean.setCollectId(baseCommonBean.getData());
        }
    }

    @Override
    public void showCowTitle(String msg) {
        showToast(msg);
        ((LivingRoomActivity)getActivity()).refreshData();
    }

    @Override
    public void showOrderAction(BaseResponseData<Integer> baseCommonBean) {
        // Reverses the state that showCancelResult sets, returning isCollect to 0.
        magicDialog.setUncollected();
        magicBean.setIsCollect(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the page goes away without either dialog's close callback having
        // cancelled the socket.
        if (webSocket != null) {
            webSocket.cancel();
        }
    }
}
