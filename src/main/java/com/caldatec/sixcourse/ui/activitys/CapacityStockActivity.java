/*
 * Shows a paged list of stocks for a rise-or-fall guessing game, with a scrolling message banner
 * above it and a grid of live rooms below it. Pull-to-refresh, load-more and reload all call
 * presenter.loadCapacityStock with currentPage and a page size of 15, and the presenter answers
 * through showStockCapacity or showMessage. Tapping the first stock row opens a live room; any
 * other row asks for a guess count, whose answer opens CapacityDialog, and the chosen guess
 * becomes an order whose result code picks the follow-up dialog. Tapping a room compares a saved
 * room code with the room's own code, so the user either enters directly or goes through a
 * password dialog first. When LivingRoomActivity returns with result code 5880, a floating mini
 * player service is started or the overlay-permission prompt is shown.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.RoomListAdapter;
import com.caldatec.sixcourse.adapter.StockListAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.bean.CapacityStockBean;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.contract.CapacityContract;
import com.caldatec.sixcourse.models.CapacityStockModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.presenter.CapacityPresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.dialog.CapacityDialog;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;
import com.caldatec.videoplayer.utils.CustomMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter callback interface, the retry hook of LoadingTip and the pull gestures
 * of SpringView, so this one object receives results, retries and refresh or load-more requests.
 */
public class CapacityStockActivity extends BaseActivity<CapacityPresenter, CapacityStockModel> implements CapacityContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindView(R.id.title)
    TitleLayout titleLayout;
    @BindView(R.id.live_recycler)
    ListView liveRecycler;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ll_message)
    LinearLayout headView;
    @BindView(R.id.ad_text)
    CustomMarqueeTextView ad_text;


    private StockListAdapter stockAdapter;
    private List<CapacityStockBean.DataBean> stockList = new ArrayList<>();
    /**
     * One-based page index sent with every list request; reset to 1 on refresh, incremented on
     * load-more, and stepped back in showMessage when a load-more request fails.
     */
    int currentPage = 1;
    /**
     * True from onLoadMore until the next showStockCapacity or showMessage, and decides whether an
     * error only shows a toast or replaces the whole list with the error state.
     */
    private boolean loadingMore;
    private CapacityDialog capacityDialog;
    /**
     * Holds the id passed to the stock click callback (named roomId there); it is later sent to
     * loadGuessPeopleCount and createBusinessOrder.
     */
    private int stockId;
    /**
     * Copied from the latest page response together with awardCurrency, and written into every
     * CapacityNumBean before the guess dialog opens.
     */
    private int guessCurrency;
    private String stockName;
    private String stockCode;
    private int awardCurrency;
    private AlertDialog sureCancelDialog;
    private AlertDialog messageDialog;
    private View footerView;
    private RecyclerView gridView;
    /**
     * Replaced by reference with the response's room list in showStockCapacity; onRoomClick
     * indexes it by grid position.
     */
    private List<CapacityStockBean.RoomListBean> roomList = new ArrayList<>();
    private RoomListAdapter roomAdapter;
    /**
     * Set by onRoomClick and read later by the password submission, the apply request and
     * enterLivingRoom.
     */
    private int roomId;
    private String registrationId;
    private CustomDialog passwordDialog;
    /**
     * This field and the share fields below it are captured when a room is tapped and passed on as
     * extras by enterLivingRoom, possibly after a password round trip.
     */
    private String pullAddress;
    private String title;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String sharePic;
    private CustomAlertDialog floatWindowDialog;
    private CapacityStockBean stockBean;
    /**
     * Added to the list as a header view rather than set as the list's empty view; every path
     * removes it before adding it again, so it never appears twice.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capacity_stock;
    }

    @Override
    public void initData() {
        // Connects the presenter to this view and the model; every presenter call below depends on
        // this connection.
        presenter.attachView(this, model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Pulling down calls onRefresh and pulling up calls onLoadMore, through the listener
        // registered here.
        sp.setHeader(new SpringHeader(this));
        sp.setFooter(new SpringFooterView(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        // The footer and empty views must exist before addFooterView below and before any response
        // arrives.
        createFooterView();
        createEmptyView();
        titleLayout.setRightText("猜涨跌记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLoggedIn()) {
                    startActivity(RiseFaillRecordActivity.class);//猜涨跌记录
                } else {
                    startActivity(LoginActivity.class);
                }

            }
        });
        loadedTip.setOnReloadListener(this);
        stockAdapter = new StockListAdapter(this, stockList, R.layout.activity_capacity_stock_item);
        stockAdapter.setStockClickListener(new StockListAdapter.OnStockClickListener() {
            @Override
            public void onAction(int position, View view, int roomId, String stockName, String stockCode) {
                // Row 0 is handled as a live room entry: the mini player service is stopped first,
                // then LivingRoomActivity is opened with request code 5880. Other rows store the
                // click arguments for showNumCapacity and the later order.
                if (position == 0) {
                    ServiceUtils.stopService(CapacityStockActivity.this, MiniPlayServer.class);//这里需要先停止悬浮窗，然后再跳去直播间
                    Bundle bundle = new Bundle();
                    bundle.putInt("ROOM_ID", roomId);
                    startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
                } else {
                    CapacityStockActivity.this.stockId = roomId;
                    CapacityStockActivity.this.stockName = stockName;
                    CapacityStockActivity.this.stockCode = stockCode;
                    // The int is turned into a Long by string concatenation and parsing; for
                    // example, 42 becomes "42" and then 42L.
                    presenter.loadGuessPeopleCount(Long.valueOf(Long.parseLong("" + stockId)));
                }
            }
        });
        liveRecycler.setAdapter(stockAdapter);
        liveRecycler.addFooterView(footerView);
        registrationId = AppConfig.registrationId;
        // The literal is compared first, so a null id does not throw here and also falls through
        // to the id from the JPush SDK.
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }
        // First load: shows the loading state, then asks for page 1 with 15 rows.
        showLoadingTip(getString(R.string.loading_t));
        presenter.loadCapacityStock(currentPage, 15);

    }

    private void createEmptyView() {
        // Inflated with no parent so that it can be attached later as a list header.
        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_capacity_stock_empty, null);
        ImageLoader.loadBitmapResource(R.drawable.at_capacity_em, (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty), null);
        ((TextView) ButterKnife.findById(emptyView, R.id.tv_empty_msg)).setText("智能选股器分析中…\n优质股票15:30出炉");

    }

    private void createFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_capacity_stock_footerview, null);
        gridView = ButterKnife.findById(footerView, R.id.grid);
        // The room grid uses two columns.
        LayoutManagerHelper.getInstance().setGridLayout(this, gridView, 2);
        roomAdapter = new RoomListAdapter(this, roomList, R.layout.item_home_tab_live);
        gridView.setAdapter(roomAdapter);
    }

    public void showLoadingTip(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);//加载中
        loadedTip.setTips(msg);
    }

    @Override
    public void stopLoading() {
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String message) {
        // A failed load-more keeps the rows already shown and only rolls back the page counter.
        // For example, if page 3 fails, currentPage returns to 2 and the next load-more asks for
        // page 3 again.
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
            sp.finishRefreshAndLoad();
            showToast(message);
            return;
        }
        // Any other failure empties the list, shows the empty header and switches LoadingTip to
        // its error state, from which reload() can retry.
        stockList.clear();
        refreshEmptyState();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(message);
        sp.finishRefreshAndLoad();
        if (stockAdapter != null) {
            stockList.clear();
            stockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the empty header first. It is added back only when the list has no rows; a list that
     * still has rows is cleared and redrawn instead, without the header.
     */
    private void refreshEmptyState() {
        liveRecycler.removeHeaderView(emptyView);
        if (stockList.size() <= 0 && stockAdapter != null) {
            liveRecycler.addHeaderView(emptyView);
        } else if (stockList.size() > 0 && stockAdapter != null) {
            stockList.clear();
            stockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStockCapacity(CapacityStockBean stockBean) {
        // Cleared on success so that a later error is treated as a first-page failure.
        loadingMore = false;
        this.stockBean = stockBean;
        liveRecycler.removeHeaderView(emptyView);
        // A null response changes nothing else: the list, banner, footer and loading state all
        // stay as they were.
        if (stockBean != null) {
            // Cached for showNumCapacity; the award value is also handed to the adapter for its
            // rows.
            awardCurrency = this.stockBean.getAwardCurrency();
            guessCurrency = this.stockBean.getGuessCurrency();
            stockAdapter.setAwardCurrency(awardCurrency);
            List<String> messageList = stockBean.getMessageList();
            if (messageList != null && messageList.size() > 0) {
                // All messages are joined into one marquee string, separated by a run of spaces;
                // for example, ["A","B"] becomes "A" followed by the spaces and then "B".
                String message = messageList.get(0);
                for (int i = 1; i < messageList.size(); i++) {
                    message = message + "       " + messageList.get(i);
                }
                headView.setVisibility(View.VISIBLE);
                ad_text.setText(message);
                ad_text.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_6));
                ad_text.setWindowManager(getWindowManager());
                ad_text.startMarquee();
                ad_text.invalidate();
            } else {
                headView.setVisibility(View.GONE);
            }
            // The room grid is shown only when the response has at least one room, and the click
            // listener is set again on every such response.
            if (this.stockBean.getRoomList() != null && this.stockBean.getRoomList().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                List<CapacityStockBean.RoomListBean> roomList = this.stockBean.getRoomList();
                if (roomList != null) {
                    this.roomList = roomList;
                    roomAdapter.replaceAll(this.roomList);
                    roomAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View v, Object o, int position) {
                            CapacityStockActivity.this.onRoomClick(position);
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View v, Object o, int position) {
                            return false;
                        }
                    });
                }
            } else {
                footerView.setVisibility(View.GONE);
            }
            if (stockBean.getData() != null) {
                // Page 1 replaces the rows and later pages append to them. For example, a refresh
                // sets currentPage to 1 and clears the list, while load-more on page 2 adds its
                // rows after them.
                if (currentPage == 1) {
                    stockList.clear();
                }
                stockList.addAll(stockBean.getData());

            }
            loadedTip.setLoadingTip(LoadingTip.State.finish);//完成
            if (stockList != null && stockList.size() > 0) {
                stockAdapter.notifyDataSetChanged();
            } else {
                stockList.clear();
                stockAdapter.notifyDataSetChanged();
                refreshEmptyState();
            }
        }
    }

    @Override
    public void showNumCapacity(CapacityNumBean data) {
        // Fills the server's count with the cached currencies and with the stock name and code
        // saved at the row tap, then opens the guess dialog with it.
        data.setAwardCurrency(awardCurrency);
        data.setGuessCurrency(guessCurrency);
        data.setTitle(stockName);
        data.setStockCode(stockCode);
        showCapacityDialog(data);
    }

    @Override
    public void showCreateOrderResult(BaseResponseData response) {
        try {
            // The guess dialog is closed whatever the outcome.
            if (capacityDialog != null) {
                capacityDialog.dismiss();
            }
            if (response.isResult()) {
                showToast(response.getMsg());
            } else {
                String code = response.getCode();
                String msg = response.getMsg();
                // Codes 201 to 204 open a message dialog whose button text depends on the code,
                // 205 offers the task screen, and any other code shows a toast. A null code makes
                // the String switch throw a NullPointerException, which the catch below prints and
                // swallows.
                switch (code) {
                    case "201":
                        showMessageDialog(msg, "我知道了");
                        break;
                    case "202":
                        showMessageDialog(msg, "小气鬼");
                        break;
                    case "203":
                        showMessageDialog(msg, "我知道了");
                        break;
                    case "204":
                        showMessageDialog(msg, "我知道了");
                        break;
                    case "205"://205牛币不足
                        showSureCancelDialog("牛币不足，\n做任务领海量牛币", "去做任务");
                        break;
                    default:
                        showToast(msg);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSureCancelDialog(String message, String sureText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_sure_cancel, null);
        builder.setView(inflate);
        // A new dialog is built on each call and stored in the field that the click handlers read
        // when they run.
        sureCancelDialog = builder.create();
        sureCancelDialog.setCancelable(true);
        sureCancelDialog.setCanceledOnTouchOutside(true);
        final View tv_cancle = inflate.findViewById(R.id.tv_cancle);
        inflate.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sure button checks its own label at click time: only the label "去做任务" opens
                // MissionRewardsActivity, and any other label just closes the dialog.
                CharSequence text = ((TextView) v).getText();
                if ("去做任务".equals(text)) {
                    sureCancelDialog.cancel();
                    startActivity(MissionRewardsActivity.class);//跳任务中心
                } else {
                    sureCancelDialog.cancel();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureCancelDialog != null) {
                    sureCancelDialog.cancel();
                }
            }
        });
        if (!StringUtils.isEmpty(sureText)) {
            ((TextView) inflate.findViewById(R.id.tv_sure)).setText(sureText);

        }
        if (!StringUtils.isEmpty(message)) {
            ((TextView) inflate.findViewById(R.id.tv_content)).setText(message);

        }
        sureCancelDialog.show();
    }

    @Override
    public void showInventionResult(BaseResponseData response) {
        if (response.isResult()) {
            // On success, two RxBus events are posted, the password dialog is closed, and the room
            // fields captured in onRoomClick are used to enter the room.
            com.caldatec.sixcourse.net.RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            com.caldatec.sixcourse.net.RxBus.getInstance().post("REFRESH_LIVE", null);
            if (passwordDialog != null) passwordDialog.dismiss();
            enterLivingRoom();
        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void showOrderKey(String msg) {
        showToast(msg);
    }

    @Override
    public void showInvitationKey(String msg) {
        showToast(msg);
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // Restarts from page 1; the rows are replaced when showStockCapacity sees currentPage ==
        // 1.
        currentPage = 1;
        presenter.loadCapacityStock(currentPage, 15);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Set before the increment so that showMessage can tell a load-more failure apart and undo
        // the increment.
        loadingMore = true;
        currentPage++;
        presenter.loadCapacityStock(currentPage, 15);
    }

    @Override
    public void reload() {
        // Shows the loading state again, then follows the refresh path.
        showLoadingTip(getString(R.string.loading_t));
        onRefresh();
    }

    /**
     * 显示口令弹窗dialog
     */
    private void showDialog() {
        // A new password dialog is created on each call. Blank or whitespace-only input is
        // refused; otherwise the trimmed text, the current user id and roomId are submitted, and
        // the answer arrives in showInventionResult.
        passwordDialog = new CustomDialog(mContext, R.layout.dialog_invent);
        final EditText passwordInput = (EditText) passwordDialog.findViewById(R.id.tv_psw);//口令密码
        passwordDialog.show();
        passwordDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    showToast("课堂口令不能为空!");
                    return;
                }
                presenter.submitInCode(passwordInput.getText().toString().trim(), BaseApplication.getCurrentUserId(), roomId);//传口令提交
            }
        });
        passwordDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                passwordDialog.dismiss();
            }
        });
        // The link for users without a password closes this dialog and offers to request one
        // instead.
        passwordDialog.findViewById(R.id.tv_no_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                showApplyDialog();
            }
        });
    }

    private void showApplyDialog() {
        final CustomDialog applyDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        ((TextView) applyDialog.findViewById(R.id.tv_content)).setText("房间口令可以向主播申请， 确定申请吗？");
        ((TextView) applyDialog.findViewById(R.id.tv_sure)).setText("一键申请");
        applyDialog.show();
        applyDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Sends the room id and the push registration id, then closes the dialog without
                // waiting for the answer.
                presenter.submitInventionKey((long) roomId, registrationId);
                applyDialog.dismiss();
            }
        });
        applyDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                applyDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch checks resultCode against 5880, the same number used as the request code
        // when LivingRoomActivity is opened. The returned extras become the bundle for
        // MiniPlayServer.
        if (resultCode == 5880) {
            // When this check fails, startMiniPlayer checks the permission again through the
            // platform Settings API before deciding.
            boolean isNext = PermissionUtils.canDrawOverlays(this);
            Bundle bundle = data.getExtras();
            if (!isNext) {
                startMiniPlayer(bundle);
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startMiniPlayer(Bundle bundle) {
        // The Settings.canDrawOverlays check needs API 23, so on older devices the prompt is
        // always shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showFloatWindowDialog();
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        } else {
            showFloatWindowDialog();
        }
    }

    //悬浮窗开启弹框提示
    private void showFloatWindowDialog() {
        // Built once and reused. It cannot be dismissed by touching outside; "去设置" opens the
        // overlay settings, and the mini player is not started from here.
        if (floatWindowDialog == null) {
            floatWindowDialog = new CustomAlertDialog(this);
            floatWindowDialog.inflateView();
            floatWindowDialog.setTitle("未开启悬浮设置");
            floatWindowDialog.setMessage("开启后,可在任何地方看课堂哦!\n(可在我的-设置中取消该提醒~)");
            floatWindowDialog.setCancelable(false);
            floatWindowDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatWindowDialog.getDialog().dismiss();
                }
            });
            floatWindowDialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.openOverlaySettings(CapacityStockActivity.this);
                    floatWindowDialog.getDialog().dismiss();
                }
            });

        }
        floatWindowDialog.show();
    }

    private void onRoomClick(int position) {
        // Does nothing while no rooms have loaded.
        if (roomList.size() > 0) {
            // The mini player is stopped before anything else, and the room fields are captured
            // for enterLivingRoom.
            ServiceUtils.stopService(this, MiniPlayServer.class);//先把小窗口停止掉
            roomId = roomList.get(position).getRoomId();//房间号
            if (roomList.get(position).getAdmin() != null) {
                pullAddress = roomList.get(position).getAdmin().getPullAddress();//拉流地址
            } else {
                // A room without an admin gets the bare scheme string "rtmp:" as its stream
                // address.
                pullAddress = "rtmp:";
            }
            title = roomList.get(position).getRoomName();
            shareTitle = roomList.get(position).getShareTitle();
            shareSubTitle = roomList.get(position).getShareSubTitle();
            sharePic = roomList.get(position).getSharePic();
            shareUrl = roomList.get(position).getShareUrl();
            // Saved room codes are stored under "INCODE" as JSON text keyed by room id. An empty
            // or unparsable value, or a missing key, throws JSONException, which is caught, so
            // code stays "".
            String inCode = (String) PreferenceUtils.getConfig("INCODE", "");
            String code = "";
            try {
                JSONObject jsonObject = new JSONObject(inCode);
                code = jsonObject.getString("" + roomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String password = roomList.get(position).getCode();
            // The password dialog opens only when the room has a code that differs from the saved
            // one. For example, saved "1234" with room "1234" enters directly, a room code of ""
            // enters directly, and no saved code with room "5678" opens the dialog. A null room
            // code also opens the dialog.
            if ((!code.equals(password)) && !"".equals(password)) {
                showDialog();
            } else {
                enterLivingRoom();
            }
        }
    }

    private void enterLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", pullAddress);
        bundle.putString("TITLE", title);
        bundle.putInt("ROOM_ID", roomId);//房间号
        bundle.putString("shareTitle", shareTitle);//分享标题
        bundle.putString("shareSubTitle", shareSubTitle);//分享副标题
        bundle.putString("sharePic", sharePic);//分享图片
        bundle.putString("shareUrl", shareUrl);//分享链接
        // Request code 5880 matches the number that onActivityResult checks when the room closes.
        startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
    }

    private void showCapacityDialog(CapacityNumBean data) {
        // A new dialog is shown on each call, with the count bean passed as a serializable
        // argument. The listener is attached after show and sends the chosen type as an order of
        // kind 6 for stockId; the answer in showCreateOrderResult closes this dialog.
        capacityDialog = new CapacityDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        capacityDialog.setArguments(bundle);
        capacityDialog.show(getSupportFragmentManager(), "CapacityDialog");
        capacityDialog.setListener(new CapacityDialog.OnGuessChosenListener() {
            @Override
            public void onGuessChosen(View view, int type) {
                presenter.createBusinessOrder(6, type, stockId);
            }
        });
    }

    /**
     * 显示msg提示对话框
     *
     * @param message 提示内容
     * @param sure    确认按钮文字
     */
    private void showMessageDialog(String message, String sure) {
        // Built the same way as showSureCancelDialog, but from the dialog_capaticty layout, and
        // its only button just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_capaticty, null);
        builder.setView(inflate);
        messageDialog = builder.create();
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        View btn_sure = inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialog != null) {
                    messageDialog.cancel();
                }
            }
        });
        if (!StringUtils.isEmpty(sure)) {
            ((TextView) inflate.findViewById(R.id.btn_sure)).setText(sure);
        }
        if (!StringUtils.isEmpty(message)) {
            ((TextView) inflate.findViewById(R.id.tv_msg)).setText(message);
        }
        messageDialog.show();
    }
}
