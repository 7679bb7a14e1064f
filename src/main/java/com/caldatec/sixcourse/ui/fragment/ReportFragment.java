/*
 * Shows one paged report list, chosen by the "kind" argument: earnings for kind 1 or 4, invites
 * for 2 or 5, top-ups for 3 or 6. The "type" argument is passed to both the adapter and the
 * presenter. initViews reads the arguments and creates the single matching adapter, then asks for
 * page 1. The presenter answers through showInvite, showTopUp, showEarnings, showMessage and
 * stopLoading. Pull-to-refresh, load-more, the reload button and a "REPORT_CHANGE" event all
 * change currentPage and call loadData again. Page 1 replaces the list contents, and later pages
 * append to them.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.WorkEarningsAdapter;
import com.caldatec.sixcourse.adapter.WorkInviteAdapter;
import com.caldatec.sixcourse.adapter.WorkTopUpAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.bean.WorkTableTopUp;
import com.caldatec.sixcourse.contract.WorkTableContract;
import com.caldatec.sixcourse.presenter.WorkTablePresenter;
import com.caldatec.sixcourse.models.ReportFormsModel;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the presenter's view (WorkTableContract.View2), the retry target of the loading tip, and
 * the refresh listener of the SpringView.
 */
public class ReportFragment extends BaseFragment<WorkTablePresenter,ReportFormsModel> implements WorkTableContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Passed unchanged to the adapter and to every presenter request. It is replaced by the
     * "REPORT_CHANGE" event without rebuilding the adapter.
     */
    private int type;

    /**
     * 种类 1、4:收益  2、5：邀请  3、6：上分
     */
    private int kind;
    /**
     * 1-based page number. Reset to 1 by refresh, reload and type change, and increased by one on
     * each load-more.
     */
    int currentPage = 1;

    private WorkEarningsAdapter earningsAdapter;
    private WorkTopUpAdapter topUpAdapter;
    private WorkInviteAdapter inviteAdapter;

    /**
     * These list instances are handed to the adapters, then changed in place and followed by
     * notifyDataSetChanged, so the fields should not be reassigned.
     */
    private List<WorkTableEarnings.DataBean> earningsList = new ArrayList<>();
    private List<WorkTableTopUp.ShowOrderListBean> topUpList = new ArrayList<>();
    private List<WorkTabInvite.UserListBean> inviteList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_report;
    }

    @Override
    protected void initViews() {
        // With no arguments, kind stays 0, which matches no case below. No adapter is created and
        // loadData requests nothing.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            kind = getArguments().getInt("kind");
        }
        // The starting mode allows pull-down refresh only. The show* methods enable the footer
        // once a response reports more pages.
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.TOP);
        spring.setHeader(new SpringHeader(mContext));
        spring.setListener(this);
        loadedTip.setOnReloadListener(this);
        LayoutManagerHelper.getInstance().setLinearLayout(mContext, 1, recycleView);
        // The adapter must exist before the first response arrives, because the show* methods call
        // notifyDataSetChanged on it without a null check.
        setupAdapter();
        loadData();

    }

    private void setupAdapter() {
        switch (kind) {
            case 1:
            case 4:
                earningsAdapter = new WorkEarningsAdapter(mContext, R.layout.item_report, earningsList, type);
                recycleView.setAdapter(earningsAdapter);
                break;
            case 2:
            case 5:
                inviteAdapter = new WorkInviteAdapter(mContext, R.layout.item_report, inviteList, type);
                recycleView.setAdapter(inviteAdapter);
                break;
            case 3:
            case 6:
                topUpAdapter = new WorkTopUpAdapter(mContext, R.layout.item_report, topUpList, type);
                recycleView.setAdapter(topUpAdapter);
                break;
        }
    }

    /**
     * Requests currentPage with a fixed page size of 15, using the presenter method for the
     * current kind. Any other kind does nothing.
     */
    private void loadData() {
        switch (kind) {
            case 1:
            case 4:
                presenter.loadWorkTableEarnings(currentPage, 15, type);
                break;
            case 2:
            case 5:
                presenter.loadWorkTableInvite(currentPage, 15, type);
                break;
            case 3:
            case 6:
                presenter.loadWorkTableTopUp(currentPage, 15, type);
                break;
        }
    }

    @Override
    public void initData() {
        // Attaches before subscribing, so that a load started by the event handler has an attached
        // view to report to.
        presenter.attachView(this,model);
        // The event payload is cast to Integer, and any other payload type throws
        // ClassCastException. The new type is loaded from the first page.
        subscriptions.subscribeEvent("REPORT_CHANGE", new Action1() {
            @Override
            public void call(Object o) {
                onReportChange((Integer) o);
            }

            public void onReportChange(Integer integer) {
                type = integer;
                currentPage = 1;
                loadData();
            }
        });
    }

    @Override
    public void stopLoading() {
        // Ends both the pull-down and the load-more animation, whichever one started the request.
        spring.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String msg) {
        // On error, the tip shows the message and every adapter that exists is cleared. Only the
        // one adapter for the current kind is non-null, which is why each is checked.
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(msg);
        spring.finishRefreshAndLoad();
        if (inviteAdapter != null) {
            inviteAdapter.clear();
        }
        if (earningsAdapter != null) {
            earningsAdapter.clear();
        }
        if (topUpAdapter != null) {
            topUpAdapter.clear();
        }
    }

    @Override
    public void showInvite(WorkTabInvite workTabInvite) {
        // Load-more is turned off only when the response says the current page is the last one.
        // For example, page 3 of 3 gives TOP only, while page 2 of 3, or a response with no page
        // info, adds the footer and allows pulling up.
        if (workTabInvite.getPage() != null && workTabInvite.getPage().getCurrentPage() == workTabInvite.getPage().getTotalPage()) {
            spring.setGive(SpringView.SpringGive.TOP);
        } else {
            spring.setGive(SpringView.SpringGive.BOTH);
            spring.setFooter(new SpringFooterView(getContext()));
        }
        // A null user list leaves the existing rows untouched. The page-1 clear happens only when
        // a list is present.
        if (workTabInvite.getUserList() != null) {
            if (currentPage == 1) {
                inviteList.clear();
            }
            inviteList.addAll(workTabInvite.getUserList());
        }
        // Empty or not, the adapter is notified so that a cleared page 1 disappears from the
        // screen. The tip then shows either the list or the empty message. This method relies on
        // inviteAdapter, so it assumes kind is 2 or 5.
        if (inviteList != null && inviteList.size() > 0) {
            inviteAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            inviteAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }

    }

    @Override
    public void showTopUp(WorkTableTopUp workTableTopUp) {
        // Same last-page rule as showInvite. The footer is added only while the current page is
        // below the total.
        if (workTableTopUp.getPage() != null && workTableTopUp.getPage().getCurrentPage() == workTableTopUp.getPage().getTotalPage()) {
            spring.setGive(SpringView.SpringGive.TOP);
        } else {
            spring.setGive(SpringView.SpringGive.BOTH);
            spring.setFooter(new SpringFooterView(getContext()));
        }
        // Page 1 replaces the top-up rows and later pages append. A null list leaves the rows as
        // they were.
        if (workTableTopUp.getShowOrderList() != null) {
            if (currentPage == 1) {
                topUpList.clear();
            }
            topUpList.addAll(workTableTopUp.getShowOrderList());
        }
        // Assumes topUpAdapter exists, which is the case only for kind 3 or 6.
        if (topUpList != null && topUpList.size() > 0) {
            topUpAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            topUpAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }
    }

    @Override
    public void showEarnings(WorkTableEarnings workTableEarnings) {
        // Same last-page rule. For example, currentPage 1 of totalPage 1 leaves only pull-down
        // refresh.
        if (workTableEarnings.getPage() != null && workTableEarnings.getPage().getCurrentPage() == workTableEarnings.getPage().getTotalPage()) {
            spring.setGive(SpringView.SpringGive.TOP);
        } else {
            spring.setGive(SpringView.SpringGive.BOTH);
            spring.setFooter(new SpringFooterView(getContext()));
        }
        // Page 1 replaces the earnings rows and later pages append. A null list leaves the rows as
        // they were.
        if (workTableEarnings.getData() != null) {
            if (currentPage == 1) {
                earningsList.clear();
            }
            earningsList.addAll(workTableEarnings.getData());
        }
        // Assumes earningsAdapter exists, which is the case only for kind 1 or 4.
        if (earningsList != null && earningsList.size() > 0) {
            earningsAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            earningsAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }


    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next show* call clear the list before adding the new rows.
        currentPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The next page is appended to the list by the show* method. For example, after pages 1
        // and 2, a pull-up requests page 3.
        currentPage = currentPage + 1;
        loadData();
    }

    @Override
    public void reload() {
        // Retry from the error tip starts again from the first page.
        currentPage = 1;
        loadData();
    }


}
