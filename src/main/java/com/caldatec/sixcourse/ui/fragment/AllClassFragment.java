/*
 * Shows a paged, two-column grid of class rooms that can be pulled to refresh or pushed to load
 * more, and opens the live room a user taps. initViews sets up the views and asks the presenter
 * for page 1. Results come back through showLiveData, which fills the shared roomList that both
 * the adapter and the span lookup read. A tapped room's details are copied into fields, and
 * openLivingRoom later reads them. A room with a code the user lacks goes first through a
 * code-entry dialog, or a request dialog, and a confirmed code also ends in openLivingRoom.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LiveMultiTypeAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.contract.LiveDataContract;
import com.caldatec.sixcourse.presenter.LiveListPresenter;
import com.caldatec.sixcourse.models.LiveModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.GridSpacingDecoration;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class AllClassFragment extends BaseFragment<LiveListPresenter, LiveModel> implements LiveDataContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.live_recycler)
    RecyclerView gridView;

    private LiveMultiTypeAdapter liveAdapter;
    /**
     * Passed by reference to the adapter and the span lookup, so it is cleared and appended in
     * place rather than replaced, or both would keep reading the old list.
     */
    private List<LiveListBean.DataBean> roomList = new ArrayList<>();
    /**
     * This field and title, roomId and the share fields hold the room last tapped; openLivingRoom
     * reads them, including after a delayed code check.
     */
    private String playUrl;
    private String title;
    private String roomType;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    private int roomId;
    private CustomDialog inviteDialog;
    private String registrationId;
    private OnItemClickListener itemClickListener;

    /**
     * Page number the next request asks for; the refresh paths set it to 1 and onLoadMore adds 1
     * to it.
     */
    int currentPage = 1;
    private String sharePic;
    private String shareSubTitle;
    private String shareUrl;
    private String shareTitle;

    @Override
    public void initData() {
        //处理订阅事件
        presenter.attachView(this, model);
        // Any "REFRESH_LIVE" post on the bus, including the one from showLiveResult in this class,
        // reloads the list from page 1.
        subscriptions.subscribeEvent("REFRESH_LIVE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                currentPage = 1;
                presenter.loadLiveData(currentPage, 15, roomType, true);//刷新课堂列表数据
            }
        });
    }

    @Override
    protected void initViews() {
        resetRoomType();
        //刷新初始化配置
        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        initRecyclerView();
        //获取课堂列表
        showLoading(getString(R.string.loading_t));
        // Every request in this class asks for 15 rooms per page, with the roomType that
        // resetRoomType has just set to null.
        presenter.loadLiveData(currentPage, 15, roomType, true);

        //获取极光推送唯一码注册ID
        registrationId = AppConfig.registrationId;
        // When the app-wide push registration id is empty or null, it is read from the JPush SDK
        // instead; showApplyDialog later sends it with its request.
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }
    }

    private void initRecyclerView() {
        GridSpacingDecoration decoration = new GridSpacingDecoration(6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        final List<LiveListBean.DataBean> rooms = roomList;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A room whose show state is 0 takes one of the two columns; any other state takes
                // the full row. The lookup indexes roomList directly, so the list must match the
                // adapter's item count.
                return rooms.get(position).getShowState() == 0 ? 1 : 2;
            }
        });
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridView.removeItemDecoration(decoration);
        gridView.addItemDecoration(decoration);
        gridView.setLayoutManager(gridLayoutManager);
        liveAdapter = new LiveMultiTypeAdapter(mContext, roomList);
        gridView.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Copies the tapped room into the fields first, because openLivingRoom may run
                // later from the dialog path.
                if (roomList.size() > 0) {
                    //启动迷你播放服务
                    ServiceUtils.startService(mContext, MiniPlayServer.class);

                    roomId = roomList.get(position).getRoomId();
                    if (roomList.get(position).getAdmin() != null) {
                        playUrl = roomList.get(position).getAdmin().getPullAddress();
                    } else {
                        // Used as the play address when the room has no admin, so the bundle still
                        // gets a URL.
                        playUrl = "rtmp:";
                    }
                    title = roomList.get(position).getRoomName();

                    shareTitle = roomList.get(position).getShareTitle();
                    shareSubTitle = roomList.get(position).getShareSubTitle();
                    sharePic = roomList.get(position).getSharePic();
                    shareUrl = roomList.get(position).getShareUrl();

                    // Saved codes are read as a JSON object keyed by room id; if the text fails to
                    // parse or the key is missing, roomInCode stays "".
                    String savaCode = (String) PreferenceUtils.getConfig("INCODE", "");
                    String roomInCode = "";
                    try {
                        JSONObject savaJSON = new JSONObject(savaCode);
                        roomInCode = savaJSON.getString("" + roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //获取对应id的课堂的房间口令
                    String code = roomList.get(position).getCode();
                    //本地存储的口令与课堂口令一致，或课堂没有口令时，直接进入房间
                    if (roomInCode.equals(code) || "".equals(code)) {
                        //有口令跳转进入直播房间
                        openLivingRoom();
                    } else {
                        //没有跳转发起申请弹窗
                        showDialog();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    /**
     * 重设课堂类型为空
     */
    private void resetRoomType() {
        roomType = null;
    }

    @Override
    public void showLiveData(LiveListBean dates) {
        sp.finishRefreshAndLoad();

        // On the last page only pull-down stays enabled. Example: page 3 of 3 gives TOP, while
        // page 2 of 3 gives BOTH and adds a footer so load-more can fire.
        if (dates.getPage() != null && dates.getPage().getCurrentPage() == dates.getPage().getTotalPage()) {
            sp.setGive(SpringView.SpringGive.TOP);
        } else {
            sp.setGive(SpringView.SpringGive.BOTH);
            sp.setFooter(new SpringFooterView(mContext));
        }

        if (dates.getData() != null) {
            // Page 1 replaces the list and later pages append to it. Data that is null leaves the
            // list as it was.
            if (currentPage == 1) {
                roomList.clear();
            }
            roomList.addAll(dates.getData());
        }

        if (roomList != null && roomList.size() > 0) {
            // The listener is attached again because showMessage removes it on error.
            liveAdapter.setOnItemClickListener(itemClickListener);
            liveAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }

    }

    @Override
    public void showLiveResult(BaseResponseData liveBean) {
        if (liveBean.isResult()) {
            // A success posts "REFRESH_LIVE", which makes initData's subscription reload page 1,
            // before the code dialog is closed and the room opened.
            RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            RxBus.getInstance().post("REFRESH_LIVE",null);
            if (inviteDialog != null) {
                inviteDialog.dismiss();
            }
            openLivingRoom();//跳入直播房间
        } else {
            showToast(liveBean.getMsg());
        }
    }

    @Override
    public void showLiveKey(String result) {
        showToast(result);

    }

    @Override
    public void showLiveCode(String duration) {
        showToast(duration);
    }

    /**
     * 启动直播房间
     */
    private void openLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", playUrl);
        bundle.putString("TITLE", title);
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSubTitle", shareSubTitle);
        bundle.putString("sharePic", sharePic);
        bundle.putString("shareUrl", shareUrl);

        // Starts the live room for a result, passing 5880 as the request code.
        startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_living_list;
    }

    //显示加载信息
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);

    }

    //结束刷新
    @Override
    public void stopLoading() {
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String message) {
        //显示错误信息
        roomList.clear();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(message);
        sp.finishRefreshAndLoad();
        if (liveAdapter != null) {
            // The listener is removed so a tap on a stale item can't index the now empty roomList.
            liveAdapter.clear();
        }
        try {
            liveAdapter.setOnItemClickListener(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //点击刷新
    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.loadLiveData(currentPage, 15, roomType, true);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        currentPage = 1;
        presenter.loadLiveData(currentPage, 15, roomType, true);//下拉刷新课堂列表数据
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // The page is advanced before the request. Example: after page 1 this asks for page 2, and
        // showLiveData appends its rooms.
        currentPage += 1;
        presenter.loadLiveData(currentPage, 15, roomType, true);
    }


    /**
     * 显示申请口令
     */
    private void showDialog() {
        inviteDialog = new CustomDialog(mContext, R.layout.dialog_invent);
        final EditText passwordEdit = (EditText) inviteDialog.findViewById(R.id.tv_psw);
        inviteDialog.show();
        inviteDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                //提交口令
                String password = passwordEdit.getText().toString().trim();
                // Only a non-blank, trimmed code is sent. showLiveResult handles the server's
                // answer, closing this dialog and opening the room if the code is accepted.
                if (TextUtils.isEmpty(password)) {
                    showToast("课堂口令不能为空!");
                    return;
                }
                presenter.submitInCode(password, BaseApplication.getCurrentUserId(), roomId);
            }
        });
        inviteDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                inviteDialog.dismiss();
            }
        });
        // The "no code" option closes this dialog and moves on to the request dialog.
        inviteDialog.findViewById(R.id.tv_no_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteDialog.dismiss();
                showApplyDialog();
            }
        });
    }

    /**
     * 申请口令
     */
    private void showApplyDialog() {
        final CustomDialog applyDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tvContent = (TextView) applyDialog.findViewById(R.id.tv_content);
        tvContent.setText("房间口令可以向主播申请， 确定申请吗？");
        TextView tvTwoSure = (TextView) applyDialog.findViewById(R.id.tv_sure);
        tvTwoSure.setText("一键申请");
        applyDialog.show();
        applyDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                //申请口令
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

}
