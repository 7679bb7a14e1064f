/*
 * Shows a paged list of questions, 15 per page for the category string "0,2", loaded through
 * LecturerPresenter, which answers with onDataLoaded or onLoadError. currentPage is reset by
 * refresh and reload and advanced by load-more, and questions is cleared only when a page 1
 * response carries data. The ask button checks login, then asks for the lecturer state to decide
 * which options the overlay offers. Its choices start activities for a result, and a result code
 * of 10086 from any launched activity reloads the list. When a load fails, the cached first page
 * decides between an error screen and a toast over the current list.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.QuestionAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.QuestionBean;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.contract.AllDisabuseContract;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.presenter.LecturerPresenter;
import com.caldatec.sixcourse.models.AllDisabuseModel;
import com.caldatec.sixcourse.ui.activitys.AskQuestionsActivity;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.PostOpinionActivity;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Acts as the presenter's view and as the listener for both the LoadingTip reload and SpringView
 * pulls.
 */
public class AllDisabuseFragment extends BaseFragment<LecturerPresenter, AllDisabuseModel> implements AllDisabuseContract.QuestionView, LoadingTip.ReloadListener, SpringView.OnRefreshListener {


    @BindView(R.id.strategy_recycle)
    ListView strategyRecycle;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.title_ask)
    ImageView title_ask;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.bg)
    RelativeLayout bg;

    QuestionAdapter questionAdapter;

    /**
     * Backing list for questionAdapter, filled only in onDataLoaded and emptied in onLoadError
     * when no first page is cached.
     */
    private List<QuestionBean.DataBean> questions = new ArrayList<>();
    /**
     * Read from the device in initViews and onRefresh only. Load-more and reload send true to the
     * presenter instead.
     */
    private boolean networkAvailable;


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_alldisabuse;
    }

    @Override
    public void initData() {
        // Connects presenter to this view and model. The loadQuestions calls made later go through
        // this attachment.
        presenter.attachView(this, model);
    }

    @Override
    protected void initViews() {

        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(getContext()));
        spring.setListener(this);
        loadedTip.setOnReloadListener(this);

        questionAdapter = new QuestionAdapter(getContext(), R.layout.item_home_question, questions);
        strategyRecycle.setAdapter(questionAdapter);
        strategyRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // Guards against a click while the list is empty.
                if (questions != null && questions.size() > 0) {
                    QuestionBean.DataBean bean = questions.get(position);
                    int type = bean.getType();
                    int questionId = bean.getUserId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("liveQuestionUserId", questionId);
                    // The detail screen receives the item's type, its userId under
                    // "liveQuestionUserId" and its interactionId under "liveQuestionId". The
                    // request code 123 is not checked in onActivityResult.
                    bundle.putInt("liveQuestionId", bean.getInteractionId());
                    startActivityForResultWithBundle(DisabuseDetailActivity.class, bundle, 123);
                }
            }
        });
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        showLoading(getString(R.string.loading_t));
        // String.valueOf on a String literal just yields "0,2". The first page is requested with
        // the current network state.
        presenter.loadQuestions(0, String.valueOf("0,2"), currentPage, 15, networkAvailable);
    }

    @OnClick({R.id.tv_ask, R.id.bg, R.id.tv_point, R.id.title_ask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ask:
                onAskClick();
                break;
            case R.id.tv_ask:
                // Ask and point only act while the overlay is visible. Each starts its activity
                // with request code 888 and hides the overlay.
                if (bg.getVisibility() == View.VISIBLE) {
                    startActivityForCode(AskQuestionsActivity.class, 888);
                    bg.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_point:
                if (bg.getVisibility() == View.VISIBLE) {
                    startActivityForCode(PostOpinionActivity.class, 888);
                    bg.setVisibility(View.GONE);
                }
                break;
            case R.id.bg:
                // A tap on the overlay background only hides it.
                if (bg.getVisibility() == View.VISIBLE) {
                    bg.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * A logged-out user goes to the login screen. Otherwise the button stays disabled until the
     * lecturer request succeeds or fails, so it cannot start a second request in the meantime.
     */
    private void onAskClick() {
        if (BaseApplication.isLoggedIn()) {
            loadLecturerState();
            title_ask.setEnabled(false);
        } else
            startActivity(LoginActivity.class);
    }

    private void loadLecturerState() {
        // ProgressSubscriber is created with false here, whereas the order and question requests
        // use true.
        Subscription subscription = ApiClient.getInstance().getLecturerDetail(1)
                .compose(SchedulerTransformer.schedulerTransformer()).subscribe(new ProgressSubscriber(mContext, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleLecturerState((LecturerDetailBean) result);
                    }

                    protected void handleLecturerState(LecturerDetailBean detailBean) {
                        title_ask.setEnabled(true);
                        if (detailBean.getData() != null) {
                            // State 1 shows the overlay with the point option and its divider.
                            // States 0 and 2, any other state and a null data object all show the
                            // overlay with the ask option only.
                            switch (detailBean.getData().getState()) {
                                case 1:
                                    bg.setVisibility(View.VISIBLE);
                                    tvPoint.setVisibility(View.VISIBLE);
                                    line.setVisibility(View.VISIBLE);
                                    break;
                                case 0:
                                case 2:
                                    bg.setVisibility(View.VISIBLE);
                                    tvPoint.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    break;
                                default:
                                    bg.setVisibility(View.VISIBLE);
                                    tvPoint.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            bg.setVisibility(View.VISIBLE);
                            tvPoint.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // On failure only the button is re-enabled, and the overlay stays hidden.
                        title_ask.setEnabled(true);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 1-based page sent with each loadQuestions call. onLoadError steps it back after a failed
     * later page.
     */
    int currentPage = 1;

    @Override
    public void onDataLoaded(QuestionBean bean) {
        // Null data leaves the list untouched. A page 1 response with null data therefore keeps
        // the old questions rather than clearing them.
        if (bean.getData() != null) {
            if (currentPage == 1)
                questions.clear();
            questions.addAll(bean.getData());
        }
        // notifyDataSetChanged runs only when the list is non-empty. The empty branch changes just
        // the tip.
        if (questions != null && questions.size() > 0) {
            questionAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }
    }

    @Override
    public void onDeleteResult(BaseResponseData apiResult) {

    }

    @Override
    public void showMessage(String msg) {


    }

    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }

    /**
     * Only ends the pull animation. The tip state is set by onDataLoaded or onLoadError.
     */
    @Override
    public void stopLoading() {
        spring.finishRefreshAndLoad();
    }

    @Override
    public void onLoadError(String errorMsg) {
        // Worked case: a load-more moves page 1 to 2 and fails, so currentPage returns to 1 and
        // the next load-more asks for page 2 again.
        if (currentPage > 1)
            currentPage--;
        // The key uses the same arguments as the first-page request. With no cached page 1 the
        // list is cleared and the error screen is shown. With a cached copy the tip is set to
        // finished and the error appears only as a toast.
        if (CacheManager.get(mContext).getAsObject(AllDisabuseModel.cacheKey(0, "0,2", 1, 15)) == null) {
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(errorMsg);
            // questionAdapter is null until initViews runs. Before that, the list is left as is.
            if (questionAdapter != null) {
                questions.clear();
                questionAdapter.notifyDataSetChanged();
            }
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.finish);
            showToast(errorMsg);
        }
        // The pull animation is ended on both branches.
        spring.finishRefreshAndLoad();
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        // Network state is read again on each pull-down before page 1 is requested.
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        presenter.loadQuestions(0, String.valueOf("0,2"), currentPage, 15, networkAvailable);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        // The page is advanced before the request, and onLoadError steps it back when that page
        // fails.
        presenter.loadQuestions(0, String.valueOf("0,2"), currentPage, 15, true);
    }

    @Override
    public void reload() {
        // Unlike onRefresh, reload shows the loading tip before requesting page 1.
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.loadQuestions(0, String.valueOf("0,2"), currentPage, 15, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a 10086 result from the detail screen (123) or from
        // the ask and point screens (888) each reload page 1.
        if (resultCode == 10086)
            reload();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
