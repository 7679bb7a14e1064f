/*
 * Shows a paged list of lecturers with pull-to-refresh and load-more, and sends the user to a
 * lecturer's detail screen or into the lecturer application flow. initViews wires the SpringView,
 * the LoadingTip and the LectureAdapter, then asks for page 1. loadData fetches 15 items per page
 * through RequestHelper.requestWithCache and sends each result to renderLectures, showEmpty or
 * showError. pageIndex is the shared state: reload and onRefresh reset it to 1, onLoadMore
 * advances it, and renderLectures replaces rows only on page 1. The apply button goes through
 * checkLecturerState, which opens a screen chosen by the user's application state.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LectureAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.ui.activitys.ApplicationLecturerResultActivity;
import com.caldatec.sixcourse.ui.activitys.ApplicationLecturerStartActivity;
import com.caldatec.sixcourse.ui.activitys.HomeLectureDetailActivity;
import com.caldatec.sixcourse.ui.activitys.ImLecturerActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * The fragment is its own retry listener for the LoadingTip error view and its own refresh and
 * load-more listener for the SpringView.
 */
public class HomeLectureFragment extends BaseFragment implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * 没有更多数据
     */
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * Checked only once, in initViews. reload, onRefresh and onLoadMore always pass true instead of
     * reading this field.
     */
    private boolean hasNetwork;
    /**
     * The 1-based page number sent with each list request. It is also part of the cache key.
     */
    private int pageIndex = 1;

    /**
     * The last rendered page response, which onLoadMore uses to compare the current page with the
     * total page count. It stays null until a non-empty page has been rendered.
     */
    private HomeLectureBean lectureBean;

    /**
     * Passed to LectureAdapter when the adapter is built. After that, rows change only through the
     * adapter's clear and addAll.
     */
    private List<HomeLectureBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    private LectureAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_lecture;
    }

    @Override
    public void initData() {

    }

    /**
     * The adapter and its listeners are set up before the first request, so a fast response always
     * has a list to fill. showLoading runs before loadData so the tip is in its loading state
     * until handleResult calls stopLoading.
     */
    @Override
    protected void initViews() {
        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        adapter = new LectureAdapter(mContext, dataList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(adapter);
        // This must follow the adapter's construction above, because setItemListener dereferences
        // adapter.
        setItemListener();
        showLoading();
        hasNetwork = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        loadData(hasNetwork);
    }

    /**
     * Long clicks return false and are not consumed. Taps by a user who is not logged in open
     * LoginActivity instead of the detail screen.
     */
    private void setItemListener() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (BaseApplication.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", adapter.get(position).getNickName());
                    bundle.putInt("applyLecturerId", adapter.get(position).getApplyLecturerId());
                    bundle.putInt("lecturerUserId", adapter.get(position).getUserId());
                    // viewCount and answerCount are boxed values that may be null. Null counts are
                    // left out of the bundle, because putInt would fail while unboxing them.
                    if (adapter.get(position).getViewCount() != null) {
                        bundle.putInt("viewCount", adapter.get(position).getViewCount());
                    }
                    if (adapter.get(position).getAnswerCount() != null) {
                        bundle.putInt("answerCount", adapter.get(position).getAnswerCount());
                    }
                    startActivityWithBundle(HomeLectureDetailActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }

            }
        });
    }


    /**
     * Bound to the tv_application click by the view binding. A user who is not logged in is sent
     * to log in before any state check is made.
     */
    @OnClick(R.id.tv_application)
    public void applicationLecture() {
        if (BaseApplication.isLoggedIn()) {
            checkLecturerState();
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * 加载讲师列表
     */
    private void loadData(boolean hasNetwork) {
        // Each page is cached under its own key, for example teacherCacheKey + "_2" for page 2.
        // hasNetwork is passed on to requestWithCache unchanged.
        Observable observable = ApiClient.getInstance().getLecturerApplyPage(pageIndex, 15)
                .compose(SchedulerTransformer.schedulerTransformer());
        Subscription subscribe = RequestHelper.requestWithCache(mContext, AppConfig.teacherCacheKey + "_" + pageIndex, 1800000, observable, hasNetwork)
                .subscribe(new ProgressSubscriber(getActivity(), false) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((HomeLectureBean) data);
                    }

                    protected void handleResult(HomeLectureBean bean) {
                        // stopLoading runs first on every delivered response, so the refresh or
                        // load-more animation ends whether the page is shown, empty or rejected.
                        HomeLectureFragment.this.stopLoading();
                        //加载成功
                        if (bean.isSuccess()) {
                            // Data that is null or has an empty inner list shows the empty state
                            // instead of rendering.
                            if (bean.getData() == null || bean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                renderLectures(bean);
                            }
                        } else {
                            // A reply with isSuccess false shows the same text as a transport
                            // failure.
                            showError("网络错误,请稍后重试");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        showError("网络错误,请稍后重试");
                    }
                });
        // The subscription is kept in the fragment's subscriptions collection.
        subscriptions.add(subscribe);
    }

    /**
     * 检查当前用户讲师状态
     * 如果已通过 则跳转到讲师页面
     * 如果审核中或被拒绝 则跳转到申请结果页面
     * 如果没有 则跳转到开始申请页面
     */
    private void checkLecturerState() {
        Subscription subscribe = ApiClient.getInstance().getLecturerDetail(1)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((LecturerDetailBean) data);
                    }

                    protected void handleResult(LecturerDetailBean bean) {
                        if (bean.getData().getData() != null) {
                            Bundle bundle = new Bundle();
                            // A state outside 0, 1 and 2 matches no case, so nothing is opened.
                            switch (bean.getData().getState()) {
                                case 0:
                                    bundle.putBoolean("from_application", true);
                                    startActivityWithBundle(ApplicationLecturerResultActivity.class, bundle);
                                    break;
                                case 1:
                                    startActivity(ImLecturerActivity.class);
                                    // Only when getLecturerType() still reports 0, the current
                                    // user is changed to lecturerType 1 and stored again.
                                    // MyAnswerFragment loads its answer list only when
                                    // getLecturerType() is 1.
                                    if (BaseApplication.getLecturerType() == 0) {
                                        UserBean userBean = BaseApplication.getCurrentUser();
                                        userBean.setLecturerType(1);
                                        BaseApplication.setCurrentUser(userBean);
                                    }
                                    break;
                                case 2:
                                    bundle.putBoolean("from_application", false);
                                    bundle.putString("cause", bean.getData().getReason());
                                    startActivityWithBundle(ApplicationLecturerResultActivity.class, bundle);
                                    break;
                            }
                        } else {
                            startActivity(ApplicationLecturerStartActivity.class);
                        }
                    }

                    // A failed state check opens nothing and shows the network error text as a
                    // toast.
                    @Override
                    protected void onFailure(String message) {
                        showToast("网络错误,请稍后重试");
                    }
                });
        subscriptions.add(subscribe);
    }


    /**
     * 显示加载中...
     */
    private void showLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(getString(R.string.loading_t));
    }

    /**
     * 停止加载中...
     */
    private void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }


    /**
     * 显示错误提示文本
     * 点击重新加载
     */
    private void showError(String message) {
        // The error view allows only pull-down, so a failed list can be refreshed but cannot
        // trigger load-more.
        sp.resetState();
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(message);
    }

    /**
     * 显示没有内容
     */
    private void showEmpty() {
        // As with errors, only pull-down stays enabled while nothing is listed.
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }


    /**
     * 刷新列表
     */
    private void renderLectures(HomeLectureBean lectureBean) {
        // Load-more becomes available only once rows exist: both directions and a new footer are
        // set on each successful render.
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(getActivity()));
        sp.finishRefreshAndLoad();
        this.lectureBean = lectureBean;
        // Page 1, whether from the first load, a refresh or a retry, replaces the rows. Later
        // pages append to them.
        if (pageIndex == 1) {
            adapter.clear();
        }
        if (this.lectureBean.getData() != null) {
            adapter.addAll(this.lectureBean.getData().getData());
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }


    @Override
    public void reload() {
        // Triggered from the LoadingTip error view. It shows the loading tip again and restarts at
        // page 1.
        showLoading();
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // The loading tip is not shown here, so the old rows stay visible until renderLectures
        // clears them for page 1.
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // If no page has been rendered yet, this only ends the footer animation.
        if (lectureBean == null) {
            sp.finishRefreshAndLoad();
        } else if (lectureBean.getData().getPage().getCurrentPage() != lectureBean.getData().getPage().getTotalPage()) {
            pageIndex = pageIndex + 1;
            loadData(true);
        } else {
            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        }
    }
}
