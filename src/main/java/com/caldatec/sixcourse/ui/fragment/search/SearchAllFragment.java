/*
 * Shows the combined search page: a pull-to-refresh area with up to ten live rooms, plus question
 * and teacher lists, all fed by HomePresenter callbacks. initViews starts the first load through
 * presenter.loadHomeData, and refresh and reload repeat it. The presenter answers through
 * showBanners, showHomeLives, stopLoading or showMessage. A room tap copies that room's id, stream
 * address, title and share data into fields, then opens the room, asks for a room code, or sends
 * the user to log in. The code and apply dialogs send requests through the presenter, and a
 * successful showHomeResult opens the room whose fields were copied last.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.QuestionListAdapter;
import com.caldatec.sixcourse.adapter.HomeLiveAdapter;
import com.caldatec.sixcourse.adapter.TeacherListAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.HomeHeadLine;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.contract.HomeContract;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.presenter.HomePresenter;
import com.caldatec.sixcourse.models.HomeModel;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.SearchActivity;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.NoScrollListView;
import com.caldatec.sixcourse.views.GridSpacingDecoration;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search "all" tab: shows up to 10 live rooms plus question and teacher previews. It reuses
 * HomePresenter and HomeContract.View2, so the home callbacks it does not need are left empty.
 */
public class SearchAllFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View2,
        LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    /**
     * Pull-to-refresh container; this fragment is its refresh listener, and both stopLoading and
     * showMessage end its refresh animation.
     */
    @BindView(R.id.sp)
    SpringView sp;

    /**
     * Set once in initViews and passed to the first load. Pull-to-refresh and reload always pass
     * true instead.
     */
    private boolean networkAvailable = false;
    private int requestCode = 10086;


    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.question_more)
    TextView question_more;


    @BindView(R.id.grid)
    RecyclerView gridView;
    @BindString(R.string.inaccessible_chat_room)
    String inaccessibleText;
    @BindString(R.string.i_know)
    String iKnowText;


    /**
     * Filled in place by fillDemoData, which then notifies teacherAdapter; questionList below is
     * handled the same way for questionAdapter.
     */
    private List<String> teacherList = new ArrayList<>();
    private List<String> questionList = new ArrayList<>();
    /**
     * Backs roomAdapter. showHomeLives may later point this at the presenter's list.
     */
    private List<HomeMainBean.LiveBean> roomList = new ArrayList<>();
    /**
     * Last list handed to showHomeLives; showMessage swaps in a new empty list on error.
     */
    private List<HomeMainBean.LiveBean> liveList = new ArrayList<>();
    private TeacherListAdapter teacherAdapter;
    private QuestionListAdapter questionAdapter;
    private HomeLiveAdapter roomAdapter;

    /**
     * Room chosen by the last tap, together with the fields below through shareUrl; openLivingRoom
     * reads them all, and both dialogs send roomId to the presenter.
     */
    private int roomId;
    private String pullAddress;
    private String title;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String sharePic;
    private String password;
    /**
     * Room-code dialog built by showDialog; showHomeResult dismisses it on success when one has
     * been shown.
     */
    private CustomDialog loginDialog;
    @BindView(R.id.question_grid)
    NoScrollListView question_grid;
    @BindView(R.id.teacher_grid)
    RecyclerView teacher_grid;
    @BindView(R.id.teacher_more)
    TextView teacher_more;


    public SearchAllFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_search_all;
    }

    @Override
    public void initData() {
        // Connects the presenter to this fragment as its view and to the model, so later
        // loadHomeData and submit calls report back here.
        presenter.attachView(this, model);
    }

    private void setupRoomList() {
        new GridSpacingDecoration(6);
        LayoutManagerHelper.getInstance().setLinearLayout(getContext(), 0, teacher_grid);
        LayoutManagerHelper.getInstance().setLinearLayout(getContext(), 0, gridView);

        roomAdapter = new HomeLiveAdapter(mContext, R.layout.item_allsearch_live,
                roomList);
        gridView.setAdapter(roomAdapter);
        teacherAdapter = new TeacherListAdapter(mContext, R.layout.item_search_teacher, teacherList);
        teacher_grid.setAdapter(teacherAdapter);
        questionAdapter = new QuestionListAdapter(mContext, questionList, R.layout.item_search_question);
        question_grid.setAdapter(questionAdapter);
        // Turns off nested scrolling for the room list so it does not join the scroll gestures of
        // an enclosing scrolling parent.
        gridView.setNestedScrollingEnabled(false);
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Reads the field at tap time, so it sees the list that showHomeLives last
                // installed; the list given to the adapter is a prefix of this one, so a tapped
                // position picks the same room here.
                List<HomeMainBean.LiveBean> l_list = roomList;
                // Taps on an empty list do nothing.
                if (l_list.size() > 0) {
                    // The mini player service is stopped on every tap, before the login check.
                    ServiceUtils.stopService(mContext, MiniPlayServer.class);
                    if (BaseApplication.isLoggedIn()) {
                        roomId = l_list.get(position).getRoomId();
                        // A room without admin data gets the bare "rtmp:" scheme as its stream
                        // address.
                        if (l_list.get(position).getAdmin() != null) {
                            pullAddress = l_list.get(position).getAdmin().getPullAddress();
                        } else {
                            pullAddress = "rtmp:";
                        }
                        title = l_list.get(position).getRoomName();
                        //分享数据
                        shareTitle = l_list.get(position).getShareTitle();
                        shareSubTitle = l_list.get(position).getShareSubTitle();
                        sharePic = l_list.get(position).getSharePic();
                        shareUrl = l_list.get(position).getShareUrl();

                        // The "INCODE" preference holds a JSON object of saved codes keyed by room
                        // id as text; for example {"42":"abc"} gives value "abc" for roomId 42.
                        // With the default empty string or a missing key, JSONObject or getString
                        // throws JSONException, which is caught and leaves value as "".
                        String res = (String) PreferenceUtils.getConfig("INCODE", "");
                        String value = "";
                        try {
                            JSONObject o = new JSONObject(res);
                            value = o.getString(roomId + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String code = l_list.get(position).getCode();

                        // With room code "abc" and saved "abc" the room opens, and with saved ""
                        // the dialog appears. An empty room code opens the room whatever is saved,
                        // and a null code shows the dialog because neither comparison matches it.
                        if (!value.equals(code) && !"".equals(code)) {
                            //密码错误
                            showDialog();
                        } else {
                            openLivingRoom();

                        }
                    } else {
                        // Logged-out users go to LoginActivity with a "login_tip" flag instead of
                        // into the room.
                        Bundle b = new Bundle();
                        b.putBoolean("login_tip", true);
                        startActivityWithBundle(LoginActivity.class, b);
                    }


                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

    }

    @Override
    protected void initViews() {
        setupSpringView();
        setupRoomList();
        loadedTip.setOnReloadListener(this);
        networkAvailable = NetworkUtils.isNetworkAvailable(getContext());
        // The loading state stays until the presenter calls stopLoading or showMessage.
        showLoading(getString(R.string.loading_t));
        presenter.loadHomeData(BaseApplication.getCurrentUserId(), networkAvailable);
    }




    private void setupSpringView() {
        sp.setHeader(new SpringHeader(getContext()));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setGive(SpringView.SpringGive.TOP);
        sp.setListener(this);
        // Stays hidden until showBanners makes it visible.
        sp.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.lookmore, R.id.class_more, R.id.question_more, R.id.teacher_more})
    public void onClick(View view) {

        // mContext must be a SearchActivity or the cast throws ClassCastException; class_more
        // selects page 1, question_more and lookmore both select page 2, and teacher_more selects
        // page 3.
        switch (view.getId()) {
            case R.id.class_more:
                //跳转到播课更多页面
                ((SearchActivity) mContext).selectPage(1);
                break;
            case R.id.question_more:
                //跳转问答更多页
                ((SearchActivity) mContext).selectPage(2);

                break;
            case R.id.teacher_more:
                //跳转到讲师更多页
                ((SearchActivity) mContext).selectPage(3);
                break;
            case R.id.lookmore:
                ((SearchActivity) mContext).selectPage(2);
                break;
        }

    }

    @Override
    public void showHomeResult(BaseResponseData result) {
        // On success, two RxBus events are posted, the code dialog is closed and the room from the
        // last tap is opened; otherwise the result's message is shown as a toast.
        if (result.isResult()) {
            RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            RxBus.getInstance().post("REFRESH_LIVE", null);
            if (loginDialog != null) {
                loginDialog.dismiss();
            }

            //申请成功后,直接进入直播间
            openLivingRoom();
        } else {
            showToast(result.getMsg());
        }
    }

    @Override
    public void showHomeKey(String message) {
        showToast(message);
    }

    @Override
    public void showBanners(List<HomeMainBean.BannerBean> bannerList, String[] titles) {
        // Reveals the pull-to-refresh container that setupSpringView hid; the banner data itself
        // is not used.
        sp.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHomeNews(HomeMainBean entity, List<HomeMainBean.NewsListBean> headLines) {
    }

    @Override
    public void showHomeLives(HomeMainBean entity, List<HomeMainBean.LiveBean> liveList) {
        // With 15 rooms, roomList becomes that same list and the adapter gets a subList view of
        // its first ten, backed by roomList rather than copied. With 3 rooms all are shown. An
        // empty list is replaced by a new empty list, so roomList does not share it.
        this.liveList = liveList;
        if (this.liveList.size() > 0) {
            roomList = this.liveList;
        } else {
            roomList = new ArrayList<>();
        }
        List<HomeMainBean.LiveBean> temp = roomList;
        if (roomList.size() > 10) {
            temp = roomList.subList(0, 10);
        }
        roomAdapter.replaceAll(temp);

        //test
        fillDemoData();

    }

    /**
     * Clears both lists before adding ten numbered labels to each, so repeated loads keep ten rows
     * instead of growing.
     */
    private void fillDemoData() {
        questionList.clear();
        teacherList.clear();
        for (int i = 0; i < 10; i++) {
            questionList.add("解答" + i);
            teacherList.add("讲师" + i);
        }
        questionAdapter.notifyDataSetChanged();
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHomeData(HomeMainBean entity) {

    }


    @Override
    public void showHomeCode(String message) {
        showToast(message);
    }

    @Override
    public void showCreditUrl(BaseResponseData<String> result) {

    }

    /**
     * Starts LivingRoomActivity for a result with request code 5880, passing the fields copied by
     * the last room tap under "URL", "TITLE", "ROOM_ID" and the four share keys. onActivityResult
     * here only forwards to the superclass.
     */
    private void openLivingRoom() {
        Bundle b = new Bundle();
        b.putString("URL", pullAddress);
        b.putString("TITLE", title);
        b.putInt("ROOM_ID", roomId);
        b.putString("shareTitle", shareTitle);
        b.putString("shareSubTitle", shareSubTitle);
        b.putString("sharePic", sharePic);
        b.putString("shareUrl", shareUrl);
        startActivityForResultWithBundle(LivingRoomActivity.class, b, 5880);
    }


    /**
     * Puts the tip into its loading state with the given text; initViews and reload call it before
     * each request.
     */
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        // Also ends the pull-to-refresh animation when the load came from onRefresh.
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String msg) {
        // After showHomeLives, liveList can be the same object as roomList, so it is replaced
        // rather than emptied, leaving the displayed rooms in roomList.
        liveList = new ArrayList<>();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(msg);
        sp.finishRefreshAndLoad();
    }

    @Override
    public void onRefresh() {
        // Refresh always passes true for network availability without checking it.
        presenter.loadHomeData(BaseApplication.getCurrentUserId(), true);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Retry from the error tip: shows the loading state again and requests with the network
     * assumed available.
     */
    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        presenter.loadHomeData(BaseApplication.getCurrentUserId(), true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 密码输入框
     */
    private void showDialog() {

        // Builds and shows the room-code dialog; the field keeps it so showHomeResult can dismiss
        // it later.
        loginDialog = new CustomDialog(mContext,
                R.layout.dialog_invent);
        final EditText passwordInput = (EditText) loginDialog.findViewById(R.id.tv_psw);
        loginDialog.show();
        loginDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Input is trimmed, so blank or space-only input gets a toast instead of a
                // request. Otherwise the trimmed code goes to submitInCode with the user id and
                // the tapped roomId, and the dialog stays open.
                String content = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("课堂口令不能为空!");
                } else {
                    presenter.submitInCode(passwordInput.getText().toString().trim(),
                            BaseApplication.getCurrentUserId(), roomId);
                }
            }
        });
        loginDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                loginDialog.dismiss();
            }
        });

        // The no-code link closes this dialog and opens the apply dialog instead.
        loginDialog.findViewById(R.id.tv_no_psw).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginDialog.dismiss();
                        showApplyDialog();
                    }
                });
    }

    /**
     * Asks to confirm requesting a room code for roomId. The outcome arrives in showHomeResult.
     */
    private void showApplyDialog() {
        final CustomDialog sureDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tv_content = (TextView) sureDialog.findViewById(R.id.tv_content);
        tv_content.setText("房间口令可以向主播申请， 确定申请吗？");
        TextView sure = (TextView) sureDialog.findViewById(R.id.tv_sure);
        sure.setText("一键申请");
        sureDialog.show();
        sureDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // The request goes out with roomId widened to long, and the dialog closes at once
                // without waiting for the result.
                presenter.submitInventionKey((long) roomId, password);
                sureDialog.dismiss();
            }
        });
        sureDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                sureDialog.dismiss();
            }
        });
    }


}
