/*
 * Lists lecturers page by page with pull-to-refresh and load-more, fetching directly through the
 * API client with a cached request rather than through a presenter. loadLectures builds the
 * request for the current pageNo and COUNT, and its subscriber sends the result to showEmpty,
 * bindLectures or showError, which set the loading tip and the spring view's pull modes. pageNo
 * and lectureBean are the shared paging state, which reload, refresh and onLoadMore read and
 * change. The apply button checks login and lecturer type, then asks the server for the user's
 * application state and opens the matching screen. Each request's subscription is added to the
 * inherited subscriptions collection.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LectureAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class HomeLectureActivity extends BaseActivity implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {


    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindView(R.id.tv_application)
    TextView tvApplication;
    /**
     * Page to request next; reload and refresh reset it to 1, and onLoadMore increments it.
     */
    private int pageNo = 1;
    private final int COUNT = 20;
    private List<HomeLectureBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private final String STATE_PENDING = "0";
    private final String STATE_APPROVED = "1";
    private final String STATE_REJECTED = "2";
    private final String STATE_OTHER = "3";
    private LectureAdapter adapter;
    /**
     * Last successful page; it is null until bindLectures runs, and onLoadMore reads its page
     * info.
     */
    private HomeLectureBean lectureBean;
    @BindView(R.id.sp)
    SpringView sp;
    /**
     * Sampled only once in initViews; every later load passes true directly.
     */
    private boolean networkAvailable;
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    public void initViews(Bundle savedInstanceState) {
        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        adapter = new LectureAdapter(mContext, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);
        // Registered once; the listener reads rows from the adapter at the tapped position, so it
        // always sees the adapter's current items.
        setItemClickListener();
        showLoading2();
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        loadLectures(networkAvailable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lecturer type 1 hides the apply button each time the screen resumes, and nothing in this
        // class makes it visible again.
        if(BaseApplication.getLecturerType() == 1){
            tvApplication.setVisibility(View.GONE);
        }
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("nickName", adapter.get(position).getNickName());
                bundle.putInt("applyLecturerId", adapter.get(position).getApplyLecturerId());
                bundle.putInt("lecturerUserId", adapter.get(position).getUserId());
                // The counts are boxed and may be null, and putInt would fail when unboxing a
                // null, so each count is added only when present and is otherwise left out of the
                // bundle.
                if (adapter.get(position).getViewCount() != null) {
                    bundle.putInt("viewCount", adapter.get(position).getViewCount());
                }
                if (adapter.get(position).getAnswerCount() != null) {
                    bundle.putInt("answerCount", adapter.get(position).getAnswerCount());
                }
                startActivityWithBundle(HomeLectureDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_lecture;
    }

    @OnClick(R.id.tv_application)
    public void applicationLecture() {
        // Only a logged-in user whose lecturer type is not 1 has the application state checked;
        // every other case, including a logged-in type 1 user, opens login.
        if(BaseApplication.isLoggedIn()&& BaseApplication.getLecturerType() != 1){
            checkApplication();
        }else{
            startActivity(LoginActivity.class);
        }
    }

    @OnClick(R.id.title_back)
    public void back() {
        finish();
    }


    private void loadLectures(boolean b) {
        Observable apiObservable = ApiClient.getInstance()
                .getLecturerApplyPage(pageNo, COUNT)
                .compose(SchedulerTransformer.schedulerTransformer());
        // The cache key ends with the page number, so each page is cached separately, for 30 * 60
        // * 1000 = 1,800,000 ms, which is 30 minutes; b carries the caller's network flag to the
        // helper.
        Subscription subscribe = RequestHelper.
                requestWithCache(mContext, AppConfig.teacherCacheKey + pageNo, 30 * 60 * 1000, apiObservable, b)
                .subscribe(new ProgressSubscriber<HomeLectureBean>(HomeLectureActivity.this, false){
                    @Override
                    protected void onSuccess(HomeLectureBean lectureBean) {
                        handleLectures(lectureBean);
                    }

                    protected void handleLectures(HomeLectureBean lectureBean) {
                        // The loading tip is stopped before branching, so each outcome sets its
                        // own state afterward.
                        HomeLectureActivity.this.stopLoading();
                        if (lectureBean.isSuccess()) {
                            // The result counts as empty when the outer data is null or the inner
                            // list has no items.
                            if (lectureBean.getData() == null || lectureBean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                bindLectures(lectureBean);
                            }
                        } else {
                            // A reply the server marks as failed shows the same network-error text
                            // as a request failure, so the user sees one message for both.
                            showError("网络错误,请稍后重试");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        showError("网络错误,请稍后重试");
                    }
        });
        subscriptions.add(subscribe);
    }

    private void checkApplication() {
        Subscription subscribe = ApiClient.getInstance().getLecturerDetail(1).compose(SchedulerTransformer.<LecturerDetailBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<LecturerDetailBean>(mContext, false){

                    @Override
                    protected void onSuccess(LecturerDetailBean lecturerDetailBean) {
                        handleLecturerDetail(lecturerDetailBean);
                    }

                    protected void handleLecturerDetail(LecturerDetailBean lecture) {
                        if (lecture.getData() != null) {
                            Bundle bundle = new Bundle();
                            // State 0 opens the result screen with from_application true, state 2
                            // opens it with false and the rejection reason, and state 1 hides the
                            // button; any other state does nothing.
                            switch (lecture.getData().getState()) {
                                case 0:
                                    bundle.putBoolean("from_application", true);
                                    startActivityWithBundle(ApplicationLecturerResultActivity.class, bundle);
                                    break;
                                case 1://已通过
                                    tvApplication.setVisibility(View.GONE);
                                    break;
                                case 2://已拒绝
                                    bundle.putBoolean("from_application", false);
                                    bundle.putString("cause", lecture.getData().getReason());
                                    startActivityWithBundle(ApplicationLecturerResultActivity.class, bundle);
                                    break;
                            }
                        } else {//申请
                            startActivity(ApplicationLecturerStartActivity.class);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed check only shows a toast and leaves the list as it is.
                        showToast(message);
                    }
                });
        subscriptions.add(subscribe);
    }


    private void showLoading2() {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(getString(R.string.loading_t));
    }

    private void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }

    private void showError(String message) {
        // The spring view is reset and limited to pull-down before the tip switches to error, and
        // the tip's reload action then calls reload().
        sp.resetState();
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(message);
    }

    private void showEmpty() {
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }


    /**
     * Success path: enables pull at both ends with a footer and keeps the bean for paging. Page 1
     * clears the old rows before the new ones are added.
     */
    private void bindLectures(HomeLectureBean lectureBean) {
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(this));
        sp.finishRefreshAndLoad();
        this.lectureBean = lectureBean;
        if (pageNo == 1) {
            adapter.clear();
        }
        if (this.lectureBean.getData() != null) {
            adapter.addAll(this.lectureBean.getData().getData());
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }

    @Override
    public void reload() {
        showLoading2();
        pageNo = 1;
        loadLectures(true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Refresh reports the network as available, unlike the first load, which uses the sampled
        // value.
        loadLectures(true);
    }

    @Override
    public void onLoadMore() {
        if(lectureBean == null){
            sp.finishRefreshAndLoad();
            return;
        }
        // Example: currentPage 1 of totalPage 3 makes pageNo 2, so page 2 is requested under its
        // own cache key; when the two are equal, only the toast is shown.
        if (lectureBean.getData().getPage().getCurrentPage() != lectureBean.getData().getPage().getTotalPage()) {
            pageNo++;
            loadLectures(true);
        } else {
            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        }
    }
}
