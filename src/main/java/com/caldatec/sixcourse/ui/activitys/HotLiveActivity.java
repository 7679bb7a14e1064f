/*
 * Shows a paged, pull-to-refresh list of live rooms, with a grid of recommended rooms as the list
 * footer, and opens the room the user picks. If that room has a passcode, the user must enter it
 * first. LivePresenter loads pages and reports back through showLiveList, showMessage, stopLoading
 * and the delete and passcode callbacks; currentPage decides whether a result replaces or extends
 * dataList. Opening a room goes through openListRoom or openRecommendRoom, which copy that room's
 * fields into activity fields that openLivingRoom, showDialog and showApplyDialog read later, so
 * those fields must be set first. Rows can be deleted by swipe menu or long press, and result code
 * 5880 from the room screen starts a floating mini-player service.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LiveListItemAdapter;
import com.caldatec.sixcourse.adapter.LiveRoomAdapter2;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveListContract;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.models.HistoryModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.presenter.LivePresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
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

public class HotLiveActivity extends BaseActivity<LivePresenter, HistoryModel> implements LiveListContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.title)
    TitleLayout titlelayout;
    @BindView(R.id.live_recycler)
    SwipeMenuListView liveRecycler;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private LiveListItemAdapter liveAdapter;
    /**
     * Backing rows of the main list, passed to liveAdapter; positions from list clicks, the swipe
     * menu and the delete callbacks all index into it.
     */
    private List<LiveListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page number for the next request. It is reset to 1 on refresh, reload and REFRESH_LIVE, and
     * raised only in onLoadMore. showLiveList relies on it to choose between replacing and
     * appending rows.
     */
    int currentPage = 1;//请求页码
    /**
     * Last page response; onLoadMore reads its page info to decide whether another page exists.
     */
    private LiveListBean liveListBean;

    //如果需要输入课堂口令，那么需要用到的变量
    private String registrationId;
    private String resultCode = "";
    /**
     * roomId through shareUrl describe the room being opened; openListRoom or openRecommendRoom
     * set them, and openLivingRoom and the passcode dialogs read them afterwards.
     */
    private int roomId;
    private String pullAddress;
    private String title;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String shareUrl;

    /**
     * Empty-state headers: emptyView when logged in with no rows, noLoginView when logged out; at
     * most one is attached at a time.
     */
    private View emptyView;
    private View noLoginView;
    /**
     * List footer that holds the recommended-room grid; hidden when a response has no
     * recommendations.
     */
    private View footerView;
    private RecyclerView gridRecycler;
    private LiveRoomAdapter2 recommendAdapter;
    /**
     * Replaced by reference in showLiveList; openRecommendRoom indexes it with the grid position.
     */
    private List<LiveListBean.RecommendRoomListBean> recommendList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_live;
    }

    @Override
    public void initData() {
        // Attaching first lets presenter results reach this activity's View2 callbacks.
        presenter.attachView(this, model);
        // REFRESH_LIVE events, such as the one showDeleteLiveResult posts, restart from page 1 so
        // showLiveList replaces the rows instead of appending.
        subscriptions.subscribeEvent("REFRESH_LIVE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                currentPage = 1;
                presenter.loadLiveRoomList(currentPage, 15, true);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Inflated without a parent so they can be attached later as list header or footer views.
        footerView = LayoutInflater.from(HotLiveActivity.this).inflate(R.layout.fg_tab_live_footerview, null);
        emptyView = LayoutInflater.from(HotLiveActivity.this).inflate(R.layout.empty_jl_view, null);
        noLoginView = LayoutInflater.from(HotLiveActivity.this).inflate(R.layout.empty_jl_no_login, null);
        loginTextView = (TextView) noLoginView.findViewById(R.id.toLogin);
        gridRecycler = ButterKnife.findById(footerView, R.id.grid);
        // Recommended rooms are laid out in two columns inside the footer.
        LayoutManagerHelper.getInstance().setGridLayout(HotLiveActivity.this, gridRecycler, 2);
        recommendAdapter = new LiveRoomAdapter2(HotLiveActivity.this, recommendList, R.layout.item_home_tab_live);
        gridRecycler.setAdapter(recommendAdapter);
        sp.setHeader(new SpringHeader(this));
        sp.setFooter(new SpringFooterView(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        // This activity handles both pull-down refresh and pull-up load-more.
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        liveAdapter = new LiveListItemAdapter(this, dataList, R.layout.item_look_list_live);
        liveRecycler.setAdapter(liveAdapter);
        liveRecycler.addFooterView(footerView);
        // Network availability is passed only on this first load; refresh, load-more and reload
        // always pass true.
        boolean isConn = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        // The loading tip is shown before the request; showLiveList switches it to finish and
        // showMessage to error.
        showLoading(getString(R.string.loading_t));
        // Every request in this class asks for 15 rows per page.
        presenter.loadLiveRoomList(currentPage, 15, isConn);
        // The login prompt inside noLoginView opens LoginActivity only while logged out.
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseApplication.isLoggedIn()) {
                    startActivity(LoginActivity.class);
                }
            }
        });
        // Sent with passcode applications in showApplyDialog. When AppConfig.registrationId is null
        // or empty, the JPush registration ID is used instead.
        registrationId = AppConfig.registrationId;
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }

        // Each row gets a single gray delete item 90 dp wide, so menu index 0 is the only index
        // and means delete.
        liveRecycler.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                deleteItem.setWidth(UiUtils.dpToPx(mContext, 90F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        liveRecycler.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The row position travels with the room ID; showLiveStatus takes a
                        // position and removes that row.
                        presenter.removeLive(position, BaseApplication.getCurrentUserId(), (long) dataList.get(position).getRoomId());
                        break;
                }
                return false;
            }
        });
        liveRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Guards against clicks on the footer row, whose position lies past the last room.
                if (position < dataList.size()) {
                    openListRoom(position);
                }
            }
        });

        liveRecycler.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for the footer leaves the event unhandled; returning true
                // consumes it so no item click follows the long press.
                if (position >= dataList.size()) {
                    return false;
                }
                confirmDelete(position);
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLiveList(LiveListBean userAttentionBean) {
        liveListBean = userAttentionBean;
        // Both empty-state headers are removed first so they neither stack on repeat calls nor sit
        // above real rows.
        liveRecycler.removeHeaderView(emptyView);
        liveRecycler.removeHeaderView(noLoginView);

        // The recommendation footer shows only for a non-empty recommendation list.
        if (liveListBean.getRecommendRoomList() != null && liveListBean.getRecommendRoomList().size() > 0) {
            footerView.setVisibility(View.VISIBLE);
            List<LiveListBean.RecommendRoomListBean> list = liveListBean.getRecommendRoomList();
            if (list != null) {
                recommendList = list;
                recommendAdapter.replaceAll(recommendList);
                // The listener is set again on every response; it looks rooms up by position in
                // recommendList, which now refers to the new list.
                recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        openRecommendRoom(position);
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        return false;
                    }
                });
            }
        } else {
            footerView.setVisibility(View.GONE);
        }

        // Null data leaves the rows untouched. On page 1 rows are replaced, on later pages
        // appended: page 1 with 15 rows followed by page 2 with 15 leaves 30 rows.
        if (userAttentionBean.getData() != null) {
            if (currentPage == 1) {
                dataList.clear();
            }
            dataList.addAll(userAttentionBean.getData());
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        // An empty result goes to updateEmptyView, which attaches emptyView or noLoginView as a
        // header.
        if (dataList != null && dataList.size() > 0) {
            liveAdapter.notifyDataSetChanged();
        } else {
            updateEmptyView();
        }
    }

    /**
     * 打开列表中的直播间
     *
     * @param position
     */
    private void openListRoom(int position) {
        // MiniPlayServer is stopped before the login check, so a floating player closes even when
        // the user is sent to log in instead.
        if (dataList.size() > 0) {
            ServiceUtils.stopService(HotLiveActivity.this, MiniPlayServer.class);
            if (BaseApplication.isLoggedIn()) {
                roomId = dataList.get(position).getRoomId();
                if (dataList.get(position).getAdmin() != null) {
                    pullAddress = dataList.get(position).getAdmin().getPullAddress();
                } else {
                    // A room without an admin gets the bare scheme as its pull address.
                    pullAddress = "rtmp:";
                }
                title = dataList.get(position).getRoomName();
                shareTitle = dataList.get(position).getShareTitle();
                shareSubTitle = dataList.get(position).getShareSubTitle();
                sharePic = dataList.get(position).getSharePic();
                shareUrl = dataList.get(position).getShareUrl();
                // INCODE holds a JSON object mapping room ID strings to stored passcodes; an
                // unparsable value or a missing key throws JSONException and leaves inCode empty.
                String s = (String) PreferenceUtils.getConfig("INCODE", "");
                String inCode = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    inCode = jsonObject.getString(roomId + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String code = dataList.get(position).getCode();
                // The passcode dialog appears only when the room has a non-empty code that differs
                // from the stored one: with stored {'12':'abc'}, room 12 with code 'abc' opens
                // directly, while code 'xyz' asks for the passcode.
                if (!inCode.equals(code) && !"".equals(code)) {
                    showDialog();
                } else {
                    openLivingRoom();
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }

    }

    /**
     * Same passcode check as openListRoom, applied to grid items and without the login check.
     */
    private void openRecommendRoom(int position) {
        if (recommendList.size() > 0) {
            ServiceUtils.stopService(HotLiveActivity.this, MiniPlayServer.class);
            roomId = recommendList.get(position).getRoomId();
            if (recommendList.get(position).getAdmin() != null) {
                pullAddress = recommendList.get(position).getAdmin().getPullAddress();
            } else {
                pullAddress = "rtmp:";
            }
            title = recommendList.get(position).getRoomName();
            shareTitle = recommendList.get(position).getShareTitle();
            shareSubTitle = recommendList.get(position).getShareSubTitle();
            sharePic = recommendList.get(position).getSharePic();
            shareUrl = recommendList.get(position).getShareUrl();
            String s = (String) PreferenceUtils.getConfig("INCODE", "");
            String inCode = "";
            try {
                JSONObject jsonObject = new JSONObject(s);
                inCode = jsonObject.getString(roomId + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String code = recommendList.get(position).getCode();
            if (!inCode.equals(code) && !"".equals(code)) {
                showDialog();
            } else {
                openLivingRoom();
            }
        }
    }

    @Override
    public void showDeleteLiveResult(BaseResponseData bulletinBean) {
        if (bulletinBean.isResult()) {
            RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            RxBus.getInstance().post("REFRESH_LIVE", null);
            // commonDialog is whichever of the delete or passcode dialogs was created last, and
            // null if neither was shown.
            if (commonDialog != null) {
                commonDialog.dismiss();
            }
            openLivingRoom();
        } else {
            showToast(bulletinBean.getMsg());
        }
    }

    @Override
    public void showRoomKey(String code) {
        showToast(code);
    }

    @Override
    public void showLiveStatus(int position) {
        // The header is removed first so it is never attached twice; it returns only when the last
        // row is gone.
        liveRecycler.removeHeaderView(emptyView);
        dataList.remove(position);
        liveAdapter.notifyDataSetChanged();
        if (dataList.size() == 0)
            liveRecycler.addHeaderView(emptyView);
    }

    @Override
    public void showRoomTitle(String title) {
        // Ignores its argument and always shows the fixed delete-failure text.
        showToast("删除失败");
    }

    @Override
    public void showRoomCode(String s) {
        showToast(s);
    }

    private void openLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", pullAddress);
        bundle.putString("TITLE", title);
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSubTitle", shareSubTitle);
        bundle.putString("sharePic", sharePic);
        bundle.putString("shareUrl", shareUrl);
        // Packs the fields set by openListRoom or openRecommendRoom; 5880 is the request code.
        startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
    }

    public void showLoading(String tips) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(tips);
    }

    @Override
    public void stopLoading() {
        // Ends the spring header and footer animations after a request finishes.
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String message) {
        // Treated as a failed load: rows are cleared and the matching empty header shown; the
        // error tip with the message appears only for logged-in users.
        dataList.clear();
        updateEmptyView();
        if (BaseApplication.isLoggedIn()) {
            this.loadedTip.setLoadingTip(LoadingTip.State.error);
            this.loadedTip.setTips(message);
        }
        this.sp.finishRefreshAndLoad();
        if (liveAdapter != null) {
            dataList.clear();
            liveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1 so the response replaces the rows.
        currentPage = 1;
        presenter.loadLiveRoomList(currentPage, 15, true);
    }

    @Override
    public void onLoadMore() {
        // More pages exist while the last response's current page differs from its total: page 2
        // of 3 requests page 3, page 3 of 3 only ends the pull-up animation, and with no response
        // yet nothing loads.
        if (liveListBean != null && liveListBean.getPage() != null && liveListBean.getPage().getCurrentPage() != liveListBean.getPage().getTotalPage()) {
            currentPage += 1;
            presenter.loadLiveRoomList(currentPage, 15, true);
        } else {
            sp.finishRefreshAndLoad();
        }
    }

    @Override
    public void reload() {
        // Run from the loading tip's retry; shows the loading state again and restarts at page 1.
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.loadLiveRoomList(currentPage, 15, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mini player starts when the returned result code is 5880; the returned extras become
        // the service bundle.
        if (resultCode == 5880) {
            // With overlay permission the player service starts at once; without it startMiniPlay
            // checks again and asks the user.
            boolean canDraw = PermissionUtils.canDrawOverlays(this);
            Bundle bundle = data.getExtras();
            if (!canDraw) {
                startMiniPlay(bundle);
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 切换到小窗模式
     *
     * @param bundle
     */
    public void startMiniPlay(Bundle bundle) {
        // Below API 23 the permission dialog is shown without a check; from 23 on
        // Settings.canDrawOverlays decides.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showFloatPermissionDialog();
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        } else {
            showFloatPermissionDialog();
        }
    }

    /**
     * 小窗模式权限
     */
    private void showFloatPermissionDialog() {
        // Built once and reused; it is not cancelable, so only its two buttons close it.
        if (floatDialog == null) {
            floatDialog = new CustomAlertDialog(this);
            floatDialog.inflateView();
            floatDialog.setTitle("未开启悬浮设置");
            floatDialog.setMessage("开启后,可在任何地方看课堂哦!\n(可在我的-设置中取消该提醒~)");
            floatDialog.setCancelable(false);
            floatDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatDialog.getDialog().dismiss();
                }
            });

            floatDialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user to the overlay settings screen, then closes the dialog.
                    PermissionUtils.openOverlaySettings(HotLiveActivity.this);
                    floatDialog.getDialog().dismiss();
                }
            });
        }
        floatDialog.show();
    }

    private CustomDialog commonDialog;

    //确认删除
    private void confirmDelete(final int position) {
        // Each call builds a new dialog into the shared commonDialog field; the final position is
        // captured for the sure callback.
        commonDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tvContent = (TextView) commonDialog.findViewById(R.id.tv_content);
        tvContent.setText("确定要删除快看记录？");
        commonDialog.show();
        commonDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                presenter.removeLive(position, BaseApplication.getCurrentUserId(), (long) dataList.get(position).getRoomId());
                commonDialog.dismiss();
            }
        });
        commonDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                commonDialog.dismiss();
            }
        });
    }

    TextView loginTextView;

    /**
     * Logged out, it shows noLoginView. Logged in with no rows, it shows emptyView. Logged in with
     * rows, it clears them and refreshes the adapter, which leaves the list empty with no header.
     */
    private void updateEmptyView() {
        liveRecycler.removeHeaderView(emptyView);
        liveRecycler.removeHeaderView(noLoginView);
        if (BaseApplication.isLoggedIn()) {
            if (dataList.size() <= 0 && liveAdapter != null) {
                liveRecycler.addHeaderView(emptyView);
            } else if (dataList.size() > 0 && liveAdapter != null) {
                dataList.clear();
                liveAdapter.notifyDataSetChanged();
            }

        } else {
            liveRecycler.addHeaderView(noLoginView);
        }
    }

    private CustomAlertDialog floatDialog;


    //课堂口令
    private void showDialog() {
        // Also stored in commonDialog, so the success path of showDeleteLiveResult dismisses it.
        commonDialog = new CustomDialog(mContext, R.layout.dialog_invent);
        final EditText pswInput = (EditText) commonDialog.findViewById(R.id.tv_psw);
        commonDialog.show();
        commonDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Blank or whitespace-only input only shows a toast and keeps the dialog open;
                // otherwise the trimmed passcode goes to the presenter with the user ID and
                // roomId.
                if (TextUtils.isEmpty(pswInput.getText().toString().trim())) {
                    showToast("课堂口令不能为空!");
                } else {
                    presenter.submitInCode(pswInput.getText().toString().trim(), BaseApplication.getCurrentUserId(), roomId);
                }
            }
        });
        commonDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                commonDialog.dismiss();
            }
        });
        // The no-passcode link swaps this dialog for the apply dialog.
        commonDialog.findViewById(R.id.tv_no_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                showApplyDialog();
            }
        });
    }

    private void showApplyDialog() {
        // Kept in a local variable, so it leaves commonDialog unchanged and closes itself on
        // either button.
        final CustomDialog applyDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tvContent = (TextView) applyDialog.findViewById(R.id.tv_content);
        tvContent.setText("房间口令可以向主播申请， 确定申请吗？");
        TextView tvSure = (TextView) applyDialog.findViewById(R.id.tv_sure);
        tvSure.setText("一键申请");
        applyDialog.show();
        applyDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Requests a passcode for roomId of the room opened last, sending the registration
                // ID chosen in initViews.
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
