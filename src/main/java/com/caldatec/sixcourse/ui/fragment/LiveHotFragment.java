/*
 * Shows the user's live rooms in a swipe-to-delete list, with a footer grid of recommended rooms,
 * and fills both from the presenter through the View2 callbacks. Data is requested 15 rows per
 * page. A pull-to-refresh, a LoadingTip reload or a "REFRESH_LIVE" bus event loads page 1 again,
 * and load-more moves to the next page until the server's page info reaches its total. Tapping a
 * room copies its details into shared fields, which enterLivingRoom then packs into a Bundle. The
 * password and apply dialogs read roomId from those same fields, so a room must be selected before
 * they open. Placeholder header views switch between an empty view and a not-logged-in view,
 * depending on login state and list size.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveListContract;
import com.caldatec.sixcourse.presenter.LivePresenter;
import com.caldatec.sixcourse.models.HistoryModel;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.springview.widget.SpringView;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LiveHotFragment extends BaseFragment<LivePresenter, HistoryModel> implements LiveListContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.live_recycler)
    SwipeMenuListView liveRecycler;

    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.title)
    TitleLayout titlelayout;

    /**
     * Backs liveAdapter. Click positions index it directly: a placeholder header is only added
     * after this list has become empty, so headers never shift the positions of real rows.
     */
    private List<LiveListBean.DataBean> roomList = new ArrayList<>();
    /**
     * The 1-based page requested next. It is reset to 1 by refresh, reload and the bus event, and
     * it is incremented only in onLoadMore.
     */
    int currentPage = 1;
    /**
     * The selected-room fields run from here to title. enterHotRoom and enterRecommendRoom fill
     * them, and enterLivingRoom reads them.
     */
    private String pullAddress;
    private int roomId;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String title;

    private View emptyView;
    private View noLoginView;
    TextView toLoginView;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    private CustomDialog dialog;
    private LiveListItemAdapter liveAdapter;
    private String shareUrl;
    private LiveListBean liveListBean;
    private String resultCode = "";
    private View footerView;
    private RecyclerView recommendRecycler;
    /**
     * Replaced by the bean's own list in showLiveList, not copied into, so enterRecommendRoom
     * indexes whatever list the server returned last.
     */
    private List<LiveListBean.RecommendRoomListBean> recommendRooms = new ArrayList<>();
    private LiveRoomAdapter2 recommendAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_hot_live;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
        // showDeleteLiveResult posts this event, so a successful delete reloads page 1 from the
        // network.
        subscriptions.subscribeEvent("REFRESH_LIVE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                currentPage = 1;
                presenter.loadLiveRoomList(currentPage, 15, true);
            }
        });
    }


    @Override
    protected void initViews() {
        // The footer holds the recommend grid. It is attached below the last list row, which is
        // why list positions at or beyond roomList.size() mean the footer.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.fg_tab_live_footerview, null);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_jl_view, null);
        noLoginView = LayoutInflater.from(getContext()).inflate(R.layout.empty_jl_no_login, null);
        toLoginView = (TextView) noLoginView.findViewById(R.id.toLogin);

        recommendRecycler = ButterKnife.findById(footerView, R.id.grid);
        com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper.getInstance().setGridLayout(getContext(), recommendRecycler, 2);
        recommendAdapter = new LiveRoomAdapter2(getContext(),recommendRooms,R.layout.item_home_tab_live);
        recommendRecycler.setAdapter(recommendAdapter);
        sp.setHeader(new com.caldatec.sixcourse.views.springview.container.SpringHeader(getContext()));
        sp.setFooter(new com.caldatec.sixcourse.views.springview.container.SpringFooterView(getContext()));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);

        liveAdapter = new LiveListItemAdapter(getContext(), roomList, R.layout.item_look_list_live);
        liveRecycler.setAdapter(liveAdapter);

        liveRecycler.addFooterView(footerView);

        // Only this first load passes the measured network state. Every later load passes true.
        boolean netWorkState = com.caldatec.sixcourse.network.NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        showLoading(getString(R.string.loading_t));
        presenter.loadLiveRoomList(currentPage, 15, netWorkState);

        toLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseApplication.isLoggedIn()) {
                    startActivity(LoginActivity.class);
                }
            }
        });

        // 获取设备注册id，为空时取极光推送的注册id
        registrationId = com.caldatec.sixcourse.appconfig.AppConfig.registrationId;
        // Falls back to the JPush registration id when the configured one is empty or null.
        // showApplyDialog sends this value.
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }

        //swipemenulistview 初始化
        liveRecycler.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item is added, so 0 is the only index the click listener can
                // receive.
                SwipeMenuItem item1 = new SwipeMenuItem(mContext);
                item1.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                item1.setWidth(com.caldatec.sixcourse.utils.UiUtils.dpToPx(mContext, 90.0F));
                item1.setTitle("删除");
                item1.setTitleSize(14);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);
            }
        });
        liveRecycler.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //删除操作
                        presenter.removeLive(position, BaseApplication.getCurrentUserId(),
                                Long.valueOf(roomList.get(position).getRoomId()));
                        break;
                }

                // In SwipeMenuListView, returning false lets the swiped menu close after the
                // click.
                return false;
            }
        });
        liveRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Positions past the end of roomList belong to the footer, so they are ignored
               // here.
               if (position < roomList.size()) {
                   enterHotRoom(position);
               }
            }
        });
        liveRecycler.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false for the footer, so the long press is not consumed and no delete
                // dialog opens.
                if (position >= roomList.size()) {
                    return false;
                }
                showDialog(position);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, because the login state may have changed while another screen
        // was showing.
        updateEmptyState();
    }


    @Override
    public void showLiveList(LiveListBean liveListBean) {
        this.liveListBean = liveListBean;
        // Both placeholders are removed first, so a non-empty result shows only real rows.
        liveRecycler.removeHeaderView(emptyView);
        liveRecycler.removeHeaderView(noLoginView);
        //填充到新的Recycler
        if(this.liveListBean.getRecommendRoomList()!=null && this.liveListBean.getRecommendRoomList().size()>0){
            footerView.setVisibility(View.VISIBLE);
            //假如后台返回了数据，就显示recycler
            List<LiveListBean.RecommendRoomListBean> roomListBean = this.liveListBean.getRecommendRoomList() ;
            if(roomListBean!=null){
                recommendRooms = roomListBean;
                recommendAdapter.replaceAll(recommendRooms);
                // The click listener is set again on each load. Only the position is used, to
                // index recommendRooms.
                recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View v, Object o, int position) {
                        //点击事件
                        enterRecommendRoom(position);
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View v, Object o, int position) {
                        return false;
                    }
                });
            }
        }else{
            footerView.setVisibility(View.GONE);
        }
        if (liveListBean.getData() != null) {

            //分页加载
            if (currentPage == 1) {
                roomList.clear();
            }
            roomList.addAll(liveListBean.getData());


        }

        loadedTip.setLoadingTip(LoadingTip.State.finish);
        // An empty result hands off to updateEmptyState, which adds the matching placeholder
        // instead of refreshing the adapter.
        if (roomList != null && roomList.size() > 0) {
            liveAdapter.notifyDataSetChanged();
        } else {
            updateEmptyState();
        }
    }

    /**
     * Entering a room always requires login. The room's details are stored, and the stored
     * password is checked against the room's password before LivingRoomActivity opens.
     */
    private void enterHotRoom(int position) {
        if (roomList.size() > 0) {
            ServiceUtils.stopService(getContext(), MiniPlayServer.class);
            if (BaseApplication.isLoggedIn()) {
                roomId = roomList.get(position).getRoomId();
                if (roomList.get(position).getAdmin() != null) {
                    pullAddress = roomList.get(position).getAdmin().getPullAddress();
                } else {
                    // Used when the room has no admin object, so the URL field is never left as
                    // null from this branch.
                    pullAddress = "rtmp:";
                }
                title = roomList.get(position).getRoomName();
                shareTitle = roomList.get(position).getShareTitle();
                shareSubTitle = roomList.get(position).getShareSubTitle();
                sharePic = roomList.get(position).getSharePic();
                shareUrl = roomList.get(position).getShareUrl();
                // The INCODE preference holds a JSON object keyed by the room id as text. If the
                // JSON does not parse or the key is missing, the exception is caught and inCode
                // stays "". For example, a stored {"12":"abc"} with roomId 12 gives "abc".
                String inCode_ = (String) com.caldatec.sixcourse.utils.PreferenceUtils.getConfig("INCODE", "");
                String inCode = "";
                try {
                    JSONObject object = new JSONObject(inCode_);
                    inCode = object.getString(roomId + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String code = roomList.get(position).getCode();//房间口令

                // The room opens directly when the stored password equals the room's, or when the
                // room has an empty password. A null room password matches neither test and opens
                // the password dialog.
                if (inCode.equals(code) || "".equals(code)) {
                    enterLivingRoom();
                } else {
                    showDialog();
                }
            } else {
                //未登录
                startActivity(LoginActivity.class);
            }
        }
    }

    /**
     * Works like enterHotRoom, but reads from recommendRooms, using a position from the grid
     * adapter.
     */
    private void enterRecommendRoom(int position) {
        if (recommendRooms.size() > 0) {
            ServiceUtils.stopService(getContext(), MiniPlayServer.class);
            if (BaseApplication.isLoggedIn()) {
                roomId = recommendRooms.get(position).getRoomId();
                if (recommendRooms.get(position).getAdmin() != null) {
                    pullAddress = recommendRooms.get(position).getAdmin().getPullAddress();
                } else {
                    pullAddress = "rtmp:";
                }
                title = recommendRooms.get(position).getRoomName();
                shareTitle = recommendRooms.get(position).getShareTitle();
                shareSubTitle = recommendRooms.get(position).getShareSubTitle();
                sharePic = recommendRooms.get(position).getSharePic();
                shareUrl = recommendRooms.get(position).getShareUrl();
                String inCode_ = (String) com.caldatec.sixcourse.utils.PreferenceUtils.getConfig("INCODE", "");
                String inCode = "";
                try {
                    JSONObject object = new JSONObject(inCode_);
                    inCode = object.getString(roomId + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String code = recommendRooms.get(position).getCode();//房间口令

                if (inCode.equals(code) || "".equals(code)) {
                    enterLivingRoom();
                } else {
                    showDialog();
                }
            } else {
                //未登录
                startActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void showDeleteLiveResult(com.caldatec.sixcourse.net.BaseResponseData response) {
        if (response.isResult()) {

            // Posts two bus events on success. The "REFRESH_LIVE" subscription set in initData
            // reloads page 1.
            com.caldatec.sixcourse.net.RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            com.caldatec.sixcourse.net.RxBus.getInstance().post("REFRESH_LIVE", null);//刷新列表

            if (dialog != null) {
                dialog.dismiss();
            }
            enterLivingRoom();

        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void showRoomKey(String result) {
        showToast(result);
    }

    /**
     * Removes the row at the position given to removeLive. When that was the last row, the empty
     * view is added as a header.
     */
    @Override
    public void showLiveStatus(int position) {
        liveRecycler.removeHeaderView(emptyView);
        roomList.remove(position);

        liveAdapter.notifyDataSetChanged();
        if (roomList.size() == 0) {
            liveRecycler.addHeaderView(emptyView);
        }
    }

    @Override
    public void showRoomTitle(String title) {
        showToast("删除失败");
    }

    @Override
    public void showRoomCode(String code) {
        showToast(code);
    }

    /**
     * Reads the fields set by the last room selection. It is launched through the host with
     * request code 5880.
     */
    private void enterLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", pullAddress);
        bundle.putString("TITLE", title);
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSubTitle", shareSubTitle);
        bundle.putString("sharePic", sharePic);
        bundle.putString("shareUrl", shareUrl);
        startActivityForResultOnHost(LivingRoomActivity.class, bundle, 5880);
    }

    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }

    @Override
    public void stopLoading() {
        // Ends any running SpringView refresh or load-more animation.
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String msg) {
        // An error clears the list. The error tip appears only for logged-in users, because
        // logged-out users get the not-logged-in placeholder from updateEmptyState.
        roomList.clear();
        updateEmptyState();
        if (BaseApplication.isLoggedIn()) {
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(msg);
        }
        sp.finishRefreshAndLoad();
        if (liveAdapter != null) {
            roomList.clear();
            liveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both placeholders are removed first, so at most one header is ever attached. A logged-out
     * user always sees noLoginView and any loaded rows are dropped, while a logged-in user sees
     * emptyView only when there are no rows.
     */
    private void updateEmptyState() {
        liveRecycler.removeHeaderView(emptyView);
        liveRecycler.removeHeaderView(noLoginView);
        if (BaseApplication.isLoggedIn()) {
            // Nothing is added while liveAdapter has not yet been created.
            if (roomList.size() <= 0 && liveAdapter != null) {
                liveRecycler.addHeaderView(emptyView);
            }
        } else {
            if (roomList.size() > 0 && liveAdapter != null) {
                roomList.clear();
                liveAdapter.notifyDataSetChanged();
            }
            liveRecycler.addHeaderView(noLoginView);
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        presenter.loadLiveRoomList(currentPage, 15, true);
    }

    @Override
    public void onLoadMore() {
        //服务器当前页如果不等于总页数就加载更多
        if (liveListBean != null && liveListBean.getPage() != null
                && liveListBean.getPage().getCurrentPage() != liveListBean.getPage().getTotalPage()) {
            currentPage++;
            presenter.loadLiveRoomList(currentPage, 15, true);
        } else {
            sp.finishRefreshAndLoad();
        }
    }

    @Override
    public void reload() {
        // Called from the LoadingTip error state. It shows the loading tip again and restarts from
        // page 1.
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.loadLiveRoomList(currentPage, 15, true);
    }

    /**
     * Asks for confirmation before removing the long-pressed row. Confirming makes the same
     * removeLive call as the swipe menu, and the dialog is stored in the shared dialog field.
     */
    private void showDialog(final int position) {
        dialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText("确定要删除快看记录？");

        dialog.show();
        dialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                presenter.removeLive(position, BaseApplication.getCurrentUserId(),
                        Long.valueOf(roomList.get(position).getRoomId()));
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

    private void showDialog() {
        // Password entry for a protected room. Blank or whitespace-only input is rejected with a
        // toast. Otherwise the trimmed text is sent with roomId, and the dialog stays open after
        // sending.
        dialog = new CustomDialog(mContext, R.layout.dialog_invent);
        final EditText passwordInput = (EditText) dialog.findViewById(R.id.tv_psw);

        dialog.show();
        dialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    showToast("课堂口令不能为空!");
                    return;
                } else {
                    presenter.submitInCode(passwordInput.getText().toString().trim(),
                            BaseApplication.getCurrentUserId(), roomId);
                }

            }
        });
        dialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        // The "no password" link closes this dialog and offers to request the password from the
        // host.
        dialog.findViewById(R.id.tv_no_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showApplyDialog();
            }
        });
    }

    /**
     * Set in initViews, from the app config or from JPush.
     */
    private String registrationId;

    private void showApplyDialog() {
        // The sure button is relabelled for this dialog. Confirming sends roomId, widened to long,
        // along with the registration id, and then closes.
        final CustomDialog applyDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        final TextView tv_content = (TextView) applyDialog.findViewById(R.id.tv_content);
        tv_content.setText("房间口令可以向主播申请， 确定申请吗？");
        TextView tv_sure = (TextView) applyDialog.findViewById(R.id.tv_sure);
        tv_sure.setText("一键申请");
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
