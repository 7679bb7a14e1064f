/*
 * Lists the answers the current user has written, 15 per page, with pull-to-refresh, load-more,
 * like toggling and item detail navigation. initData attaches this view and its model to
 * MyAnswerPresenter. Requests go out through presenter.getMyAnswerList, and results come back
 * through onAnswerListLoaded, showErrorTip and onLikeResult. currentPage is shared state: refresh
 * and reload set it to 1, load-more increments it, and a failed later page steps it back. Only
 * users whose getLecturerType() is 1 trigger a request on startup or refresh; other users see a
 * fixed notice. Playback in the adapter's player is stopped whenever the fragment stops or its
 * visibility hint changes.
 */
package com.caldatec.sixcourse.ui.fragment.disabuse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.AnswerAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.MyAnswerBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.contract.MyAnswerContract.MyAnswerView;
import com.caldatec.sixcourse.presenter.MyAnswerPresenter;
import com.caldatec.sixcourse.models.MyAnswerModel;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerFragment extends BaseFragment<MyAnswerPresenter, MyAnswerModel>
        implements MyAnswerView, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.strategy_recycle)
    ListView strategyRecycle;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;


    /**
     * Owns the item layout and the player that stop() halts. It reports like taps through its
     * ActionListener.
     */
    AnswerAdapter adapter;

    /**
     * The adapter reads this list. The code here changes it directly and then calls
     * notifyDataSetChanged.
     */
    private List<MyAnswerBean.DataBean> dataList = new ArrayList<MyAnswerBean.DataBean>();

    /**
     * The 1-based page number sent with every list request.
     */
    int currentPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_myanswer;
    }

    @Override
    public void initData() {
        // Gives the presenter this view and the model. Its results return through the MyAnswerView
        // callbacks below.
        presenter.attachView(this, model);
    }

    @Override
    protected void initViews() {
        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        // Unlike the empty and error states, load-more is enabled from the start.
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(getContext()));
        spring.setListener(this);
        loadedTip.setOnReloadListener(this);
        adapter = new AnswerAdapter(getContext(), R.layout.item_only_myanswer, dataList);
        strategyRecycle.setAdapter(adapter);
        adapter.setActionListener(new AnswerAdapter.ActionListener() {
            @Override
            public void onAction(View view, CheckBox checkBox, int type, int saveId, int targetId) {
                handleItemAction(type, saveId, targetId);

            }
        });

        strategyRecycle.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps when the list is empty before indexing dataList by position.
                if (dataList != null && dataList.size() > 0) {
                    MyAnswerBean.DataBean.QuestionBean questionBean = dataList.get(position).getQuestion();

                    int type = questionBean.getType();
                    int liveQuestionUserId = questionBean.getUserId();

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("liveQuestionUserId", liveQuestionUserId);
                    bundle.putInt("liveQuestionId", questionBean.getInteractionId());
                    startActivityWithBundle(DisabuseDetailActivity.class, bundle);
                }
            }
        });
        checkPermissionAndLoad();

    }


    /**
     * A type of 1 cancels an existing like, and any other type adds a like. For example, type 1
     * calls cancelClickGood(saveId, 5, targetId).
     */
    private void handleItemAction(int type, int saveId, int targetId) {
        if (1 == type) {
            presenter.cancelClickGood(saveId, 5, targetId);
        } else {
            presenter.clickGood(saveId, 5, targetId);

        }
    }


    /**
     * 检查权限
     */
    private void checkPermissionAndLoad() {
        int lecturerType = BaseApplication.getLecturerType();
        // Non-lecturers get the empty state with the notice and no retry button, and no request is
        // sent. Lecturers get the button back, the loading tip and a request for the current page.
        if (1 != lecturerType) {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("解答功能暂时仅讲师用户使用\n您尚未开通讲师权限\n请在“我的-我是讲师”进行申请");
            loadedTip.setBtOperateVisibility(false);
            loadedTip.setImgTipLog(R.mipmap.no_login);
        } else {
            loadedTip.setBtOperateVisibility(true);
            showLoading(getString(R.string.loading_t));
            presenter.getMyAnswerList(1, "3", currentPage, 15);
        }
    }


    public void showLoading(String text) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(text);
    }


    @Override
    public void stopLoading() {
        spring.finishRefreshAndLoad();
    }

    /**
     * A failed later page steps the page back and keeps the rows. Otherwise the loaded items are
     * cleared too, so the error tip is not shown over stale rows.
     */
    @Override
    public void showErrorTip(String message) {
        // For example, if page 3 fails, currentPage returns to 2, so the next load-more asks for
        // page 3 again.
        if (currentPage > 1) {
            currentPage--;
            spring.finishRefreshAndLoad();
            showToast(message);
            return;
        }
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setBtOperateVisibility(true);
        loadedTip.setTips(message);
        spring.finishRefreshAndLoad();
        if (adapter != null) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // Non-lecturers keep the notice and no request is made.
        if (1 != BaseApplication.getLecturerType()) {
            spring.finishRefreshAndLoad();
            return;
        }
        currentPage = 1;
        presenter.getMyAnswerList(1, "3", currentPage, 15);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request. showErrorTip steps it back if the request
        // fails.
        currentPage++;
        presenter.getMyAnswerList(1, "3", currentPage, 15);
    }

    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.getMyAnswerList(1, "3", currentPage, 15);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Flips the local like flag and count without reloading. A flag of 1 with a count of 8 becomes
     * 0 with 7; any other flag adds one to the count and sets the flag to 1. position indexes
     * dataList.
     */
    @Override
    public void onLikeResult(BaseResponseData apiResult, int position) {
        if (apiResult.isResult()) {
            MyAnswerBean.DataBean dataBean = dataList.get(position);
            if (dataBean != null) {
                Integer isClickGood = dataBean.getIsClickGood();
                Integer clickGoodCount = dataBean.getClickGoodCount();
                if (isClickGood == 1) {
                    dataBean.setClickGoodCount(clickGoodCount - 1);
                    dataBean.setIsClickGood(0);
                } else {
                    dataBean.setClickGoodCount(clickGoodCount + 1);
                    dataBean.setIsClickGood(1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onAnswerListLoaded(MyAnswerBean myAnswerBean) {
        if (myAnswerBean.getData() != null) {
            // Page 1 replaces the rows and later pages append. Null data leaves the rows
            // unchanged.
            if (currentPage == 1) {
                dataList.clear();
            }

            dataList.addAll(myAnswerBean.getData());
        }
        // The empty notice appears only when no rows remain at all. A later page that returns
        // nothing keeps the rows already shown.
        if (dataList != null && dataList.size() > 0) {
            adapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setBtOperateVisibility(false);
            loadedTip.setTips("您太懒了\n还没有解答过任何用户的问题");
        }
    }
    @Override
    public void onStop() {
        // Playback is stopped before the base class handles onStop.
        stop();
        super.onStop();
    }

    private void stop() {
        // adapter is null until initViews runs, and getPlayer() may also return null.
        if (adapter != null && adapter.getPlayer() != null) {
            adapter.getPlayer().stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, so playback stops whether the page is being shown or
        // hidden.
        stop();
    }
}
