/*
 * Shows a two-column, paged list of live rooms for the room type passed in the launching intent,
 * loading pages of 15 through the presenter and reloading on pull-down, load-more, error reload or
 * a REFRESH_LIVE bus event. The presenter answers through showLiveData, showLiveResult and
 * showMessage, and currentPage is the shared state that decides whether a reply replaces or
 * extends liveList. Tapping a room copies its data into the activity's fields, then either opens
 * LivingRoomActivity or asks for the room code, after comparing the room's current code with one
 * saved locally under INCODE. When LivingRoomActivity returns result code 5880, playback moves to
 * MiniPlayServer if overlays are allowed, otherwise a settings dialog is offered.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.caldatec.sixcourse.adapter.LiveRoomAdapter;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveDataContract;
import com.caldatec.sixcourse.models.LiveModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.presenter.LiveListPresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 课堂列表
 */
public class LivingListActivity extends BaseActivity<LiveListPresenter, LiveModel> implements LiveDataContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindView(R.id.title)
    TitleLayout titlelayout;
    @BindView(R.id.live_recycler)
    RecyclerView liveRecycler;

    @BindView(R.id.sp)
    SpringView sp;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Passed to LiveRoomAdapter at creation and then changed in place; item clicks read rooms from
     * it by position.
     */
    private List<LiveListBean.DataBean> liveList = new ArrayList<>();
    private LiveRoomAdapter liveAdapter;

    private String roomType;
    private long userId;
    private String title;
    private int roomId;
    private String pullAddress;
    //分享
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String shareUrl;
    private CustomDialog passwordDialog;
    private String registrationId;
    /**
     * Page number starting at 1; refresh, reload and REFRESH_LIVE reset it, onLoadMore increments
     * it, and showLiveData reads it to decide whether to clear liveList.
     */
    int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_list;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
        // showLiveResult posts REFRESH_LIVE after a code is accepted, so this subscription reloads
        // the list from page 1.
        subscriptions.subscribeEvent("REFRESH_LIVE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                currentPage = 1;
                presenter.loadLiveData(currentPage, 15, roomType, true);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitle();
        // Two columns per row.
        LayoutManagerHelper.getInstance().setGridLayout(this, liveRecycler, 2);
        sp.setHeader(new SpringHeader(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        // The SpringView's pull-down and pull-up gestures call onRefresh and onLoadMore here.
        sp.setListener(this);

        loadedTip.setOnReloadListener(this);
        liveAdapter = new LiveRoomAdapter(this, R.layout.item_home_tab_live, liveList);
        liveRecycler.setAdapter(liveAdapter);
        userId = BaseApplication.getCurrentUserId();
        showLoading(getString(R.string.loading_t));
        // Uses the roomType that initTitle read from the intent, so initTitle has to run first.
        presenter.loadLiveData(currentPage, 15, roomType, true);
        registrationId = AppConfig.registrationId;
        // Falls back to the push library's registration id when the stored one is empty or null;
        // it is sent when applying for a room code in showApplyDialog.
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }
    }

    private void initTitle() {
        titlelayout.setBackButtonVisibility(true);
        Bundle extras = getIntent().getExtras();
        // Without extras roomType stays null, that null is passed to every loadLiveData call, and
        // the title is left unset.
        if (extras != null) {
            roomType = extras.getString("roomType");
            titlelayout.setTitle("全部课堂");
        }
    }

    @Override
    public void showLiveData(LiveListBean bean) {
        // A reply for the last page, e.g. currentPage 3 of totalPage 3, allows pull-down only;
        // otherwise pull-up is also enabled and a new footer is set. A missing page object counts
        // as more pages.
        if (bean.getPage() != null && bean.getPage().getCurrentPage() == bean.getPage().getTotalPage()) {
            sp.setGive(SpringView.SpringGive.TOP);
        } else {
            sp.setGive(SpringView.SpringGive.BOTH);
            sp.setFooter(new SpringFooterView(this));
        }
        if (bean.getData() != null) {
            // A page-1 reply replaces the list and later pages append, e.g. after onLoadMore sets
            // currentPage to 2 up to 15 new rooms follow the first ones.
            if (currentPage == 1) {
                liveList.clear();
            }
            liveList.addAll(bean.getData());
        }
        // liveList is never null here, so the empty state shows exactly when no reply has supplied
        // rooms.
        if (liveList != null && liveList.size() > 0) {
            liveAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }

        // showMessage removes this listener, and each successful reply installs it again.
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, Object o, int position) {
                if (liveList.size() > 0) {
                    ServiceUtils.stopService(LivingListActivity.this, MiniPlayServer.class);
                    roomId = liveList.get(position).getRoomId();
                    if (liveList.get(position).getAdmin() != null) {
                        pullAddress = liveList.get(position).getAdmin().getPullAddress();
                    } else {
                        // Rooms without an admin get a bare scheme string as the pull address.
                        pullAddress = "rtmp:";
                    }
                    title = liveList.get(position).getRoomName();
                    shareTitle = liveList.get(position).getShareTitle();
                    shareSubTitle = liveList.get(position).getShareSubTitle();
                    sharePic = liveList.get(position).getSharePic();
                    shareUrl = liveList.get(position).getShareUrl();

                    //获取本地保存的房间口令，与房间当前口令比对

                    String inCodeJson = (String) PreferenceUtils.getConfig("INCODE", "");
                    String inCode;
                    try {
                        JSONObject jsonFront = new JSONObject(inCodeJson);
                        inCode = jsonFront.getString("" + roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        inCode = "";
                    }
                    String newInCode = liveList.get(position).getCode();
                    // Enters directly when the saved code matches the room's current code or the
                    // room's code is empty; a different or null room code opens the code dialog
                    // instead.
                    if (inCode.equals(newInCode) || "".equals(newInCode)) {
                        jumpToLivingRoom();
                    } else {
                        showDialog();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    public void showLiveResult(BaseResponseData result) {
        // On success the user state and this list are refreshed over RxBus, the code dialog closes
        // and the room from the last tap opens; on failure the dialog stays open with a toast.
        if (result.isResult()) {
            RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            RxBus.getInstance().post("REFRESH_LIVE", null);
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            jumpToLivingRoom();
        } else {
            showToast(result.getMsg());
        }
    }

    @Override
    public void showLiveKey(String liveKey) {
        showToast(liveKey);
    }

    @Override
    public void showLiveCode(String liveCode) {
        showToast(liveCode);

    }

    /**
     * Reads the fields set by the last item tap, so it only makes sense after onItemClick has run.
     */
    private void jumpToLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", pullAddress);
        bundle.putString("TITLE", title);
        bundle.putInt("ROOM_ID", roomId);

        bundle.putString("shareTitle",shareTitle);
        bundle.putString("shareSubTitle",shareSubTitle);
        bundle.putString("sharePic",sharePic);
        bundle.putString("shareUrl",shareUrl);
        // 5880 is also the result code that onActivityResult reacts to.
        startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
    }

    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(title);
    }

    @Override
    public void stopLoading() {
        // Ends both the pull-down and the pull-up animation.
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String msg) {
        // Any failed load, including a load-more, empties the list and the adapter and shows the
        // error state; reload then starts again from page 1.
        liveList.clear();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(msg);
        sp.finishRefreshAndLoad();
        if (liveAdapter != null) {
            liveAdapter.clear();
        }
        try {
            liveAdapter.setOnItemClickListener((OnItemClickListener) null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        presenter.loadLiveData(currentPage, 15, roomType, true);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so showLiveData appends the reply instead of
        // replacing the list.
        currentPage++;
        presenter.loadLiveData(currentPage, 15, roomType, true);
    }


    @Override
    public void reload() {//加载错误后 重新加载
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.loadLiveData(currentPage, 15, roomType, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 5880 is handled, and the returned intent's extras go to MiniPlayServer
        // as they are.
        if (resultCode == 5880) {
            boolean permission = PermissionUtils.canDrawOverlays(this);
            Bundle bundle = data.getExtras();
            // startFloatPlayer checks again: on API 23 and above it starts the service if the
            // system allows overlays and shows the dialog otherwise, and below 23 it always shows
            // the dialog.
            if (!permission) {
                startFloatPlayer(bundle);
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开启悬浮窗
     */
    public void startFloatPlayer(Bundle b) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showFloatPermissionDialog();
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, b);
            }
        } else {
            showFloatPermissionDialog();
        }
    }

    private String resultCode = "";
    private CustomAlertDialog floatSettingDialog;

    private void showFloatPermissionDialog() {
        // Built once and reused; later calls only show it again.
        if (floatSettingDialog == null) {
            floatSettingDialog = new CustomAlertDialog(this);
            floatSettingDialog.inflateView();
            floatSettingDialog.setTitle("未开启悬浮设置");
            floatSettingDialog.setMessage("开启后,可在任何地方看课堂哦!\n(可在我的-设置中取消该提醒~)");
            floatSettingDialog.setCancelable(false);
            floatSettingDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatSettingDialog.getDialog().dismiss();
                }
            });
            floatSettingDialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.openOverlaySettings(LivingListActivity.this);
                    floatSettingDialog.getDialog().dismiss();
                }
            });
        }
        floatSettingDialog.show();
    }

    private void showDialog() {
        // A new dialog each time; passwordDialog keeps the latest one so showLiveResult can
        // dismiss it after a code is accepted.
        passwordDialog = new CustomDialog(mContext, R.layout.dialog_invent);
        EditText tv_psw = (EditText) passwordDialog.findViewById(R.id.tv_psw);
        passwordDialog.show();
        passwordDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                String inPsd = tv_psw.getText().toString().trim();
                // Blank or whitespace-only input is refused before any presenter call.
                if (TextUtils.isEmpty(inPsd)) {
                    showToast("课堂口令不能为空!");
                    return;
                }
                presenter.submitInCode(tv_psw.getText().toString().trim(), BaseApplication.getCurrentUserId(), roomId);
            }
        });
        passwordDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                passwordDialog.dismiss();
            }
        });
        // The no-code link swaps this dialog for the dialog that applies for a code.
        passwordDialog.findViewById(R.id.tv_no_psw).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        passwordDialog.dismiss();
                        showApplyDialog();
                    }
                });
    }

    private void showApplyDialog() {
        CustomDialog applyDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tv_content = (TextView) applyDialog.findViewById(R.id.tv_content);
        tv_content.setText("房间口令可以向主播申请， 确定申请吗？");
        TextView sureTv = (TextView) applyDialog.findViewById(R.id.tv_sure);
        sureTv.setText("一键申请");
        applyDialog.show();
        applyDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Sends the room id with the push registration id found in initViews, then closes
                // the dialog.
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
