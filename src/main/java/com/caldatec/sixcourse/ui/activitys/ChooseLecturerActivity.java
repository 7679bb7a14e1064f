/*
 * Shows a paged, pull-to-refresh list of lecturers fetched from the API and returns the one the
 * user taps to the calling screen. initViews sets up the SpringView, the adapter and the click
 * handler, then calls loadLecturers for page 1. Refresh and load-more change pageIndex and call
 * loadLecturers again. Each response goes to showEmpty, showError or showLecturers, which update
 * the SpringView and LoadingTip. showLecturers also keeps the response in lectureBean so
 * onLoadMore can tell whether more pages remain.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LecturerAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择讲师
 */
public class ChooseLecturerActivity extends BaseActivity implements LoadingTip.ReloadListener, SpringView.OnRefreshListener{

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Page to request next, starting at 1; onRefresh resets it, onLoadMore increments it, and
     * showLecturers clears the list only when it is 1.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page.
     */
    private final int COUNT = 20;
    /**
     * Last response shown by showLecturers; it is null until one arrives, and onLoadMore will not
     * page while it is null.
     */
    private HomeLectureBean lectureBean;
    private List<HomeLectureBean.DataBeanX.DataBean> lecturers = new ArrayList<>();
    private LecturerAdapter adapter;

    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * User id of the lecturer to mark as selected when rows arrive.
     */
    private int lecturerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_lecturer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The starting Intent must carry extras, or getExtras() returns null; a missing lecturerId
        // key reads as 0.
        lecturerId = getIntent().getExtras().getInt("lecturerId");
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));

        sp.setHeader(new SpringHeader(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        // The adapter gets the lecturers list, and the click handler looks rows up by position in
        // that same list.
        adapter = new LecturerAdapter(this, lecturers);
        recycleView.setAdapter(adapter);
        setItemListener();
        loadLecturers();
    }

    @Override
    public void initData() {
    } 

    @Override
    public void reload() {
        
    }

    private void setItemListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                intent.putExtra("name",lecturers.get(position).getNickName());
                intent.putExtra("userId",lecturers.get(position).getUserId());
                // Hands the tapped lecturer's name and userId back to the caller with RESULT_OK
                // before closing.
                setResult(RESULT_OK, intent);
                finish();
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }
 
    @Override
    public void onRefresh(){
        pageIndex = 1;
        loadLecturers();
    }

    @Override
    public void onLoadMore() {
        // No page has loaded yet, so there is no page count to compare; this only stops the footer
        // animation.
        if (lectureBean == null) {
            sp.finishRefreshAndLoad();
            return;
        }
        // On the last page, e.g. currentPage 3 of totalPage 3, no request is made; otherwise, e.g.
        // page 2 of 5, pageIndex becomes 3 and that page is fetched and appended.
        if (lectureBean.getData().getPage().getCurrentPage() == lectureBean.getData().getPage().getTotalPage()) {

            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        } else {
            pageIndex++;
            loadLecturers();
        }
    }

    private void loadLecturers() {
        Subscription subscription = ApiClient.getInstance().getLecturerApplyPage(pageIndex, COUNT)
                .compose(SchedulerTransformer.<HomeLectureBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<HomeLectureBean>(this, true) {
                    @Override
                    protected void onSuccess(HomeLectureBean response) {
                        handleResult(response);
                    }

                    protected void handleResult(HomeLectureBean data) {
                        if (data.isSuccess()) {
                            // Any successful response with no rows shows the empty state,
                            // whichever page was asked for.
                            if (data.getData().getData().size() ==0) {
                                //  显示空白页面
                                showEmpty();
                            } else {
                                showLecturers(data);
                            }
                        } else {
                            showError(data.getMsg());
                        }
                    }
                    @Override
                    protected void onFailure(String errorMsg) {
                        // Transport failures show a fixed message instead of errorMsg.
                        showError("\u7f51\u7edc\u8bbf\u95ee\u9519\u8bef");
                    }
                });
        // Added to the inherited subscriptions collection alongside the activity's other requests.
        subscriptions.add(subscription);
    }

    private void showError(String msg){
        sp.resetState();
        // Only pull-down stays enabled after an error, so the user can retry by refreshing.
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(msg);
    }

    private void showEmpty(){
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    private void showLecturers(HomeLectureBean baseResponseData){
        sp.setGive(SpringView.SpringGive.BOTH);//可以向上向下拉
        // The load-more footer is attached only once rows have arrived.
        sp.setFooter(new SpringFooterView(this));
        sp.finishRefreshAndLoad();
        this.lectureBean = baseResponseData;
        // A page-1 result replaces the list; later pages append to it.
        if (pageIndex == 1) {
            adapter.clear();
        }
        if (lectureBean.getData() != null){
            adapter.addAll(lectureBean.getData().getData());
        }
        // Marks the row whose userId equals lecturerId; if no row matches, nothing is marked.
        for (HomeLectureBean.DataBeanX.DataBean bean : lectureBean.getData().getData()) {
            if (lecturerId == bean.getUserId()) {
                bean.setSelected(true);
            }
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }
}
