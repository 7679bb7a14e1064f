/*
 * Shows a paged list of headline items with pull-to-refresh and load-more, handing the loading
 * work to a presenter and receiving results through the View2 callbacks. initViews sets up the
 * spring view, the loading tip and the adapter, then requests page 1 of 15 items along with
 * whether the network is reachable. pageNo is shared paging state: refresh and reload reset it to
 * 1, load-more increments it, and showHeadLines clears the adapter only on page 1, so later pages
 * append. The footer and the BOTH pull mode are installed only after a successful result, while
 * the empty and error callbacks fall back to pull-down only.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.HeadLinesAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.ConsultationEnum;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.HeadLinesContract;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.models.HeadLinesModel;
import com.caldatec.sixcourse.presenter.HeadLinesPresenter;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class HeadLinesActivity extends BaseActivity<HeadLinesPresenter, HeadLinesModel> implements HeadLinesContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.activity_head_lines)
    RelativeLayout activityHeadLines;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Page to request next; while it is 1, the next result replaces the list instead of being
     * appended to it.
     */
    private int pageNo = 1;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    private HeadLinesAdapter adapter;
    private List<HeadLinesBean.DataBean> dataList = new ArrayList<>();
    /**
     * Last page received; it stays null until the first successful result, and onLoadMore reads
     * its page info to decide whether more pages exist.
     */
    private HeadLinesBean headLinesBean;
    private String tag;
    /**
     * Sampled before the first load and before each pull refresh, then passed to the presenter;
     * load-more and reload pass true instead.
     */
    private boolean networkAvailable = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_lines;
    }

    @Override
    public void initData() {
        // The presenter must be attached before initViews calls loadHeadLines on it.
        presenter.attachView(this, model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        showLoading(getString(R.string.loading_t));
        LayoutManagerHelper.getInstance().setLinearLayout(mContext, LinearLayoutManager.VERTICAL, mRecycleView);
        adapter = new HeadLinesAdapter(mContext, dataList);
        mRecycleView.setAdapter(adapter);
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        // Page 1 with 15 items of the headline category; refresh, load-more and reload all use the
        // same page size.
        presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageNo, 15, networkAvailable);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageNo, 15, networkAvailable);
    }

    @Override
    public void onLoadMore() {
        // No page has been shown yet, so there is nothing to page from; this only closes the
        // footer animation.
        if (headLinesBean == null) {
            sp.finishRefreshAndLoad();
            return;
        }
        // Example: currentPage 2 and totalPage 5 make pageNo 3, and page 3 is requested; when
        // current equals total, only the no-more-data toast is shown.
        if (headLinesBean.getPage().getCurrentPage() != headLinesBean.getPage().getTotalPage()) {
            pageNo++;
            presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageNo, 15, true);
        } else {
            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        }
    }

    @Override
    public void showHeadLines(HeadLinesBean bean) {
        // Pull-up is enabled and the footer added only once data exists to page past.
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(mContext));
        sp.finishRefreshAndLoad();
        headLinesBean = bean;
        // A first load, refresh or reload drops the old rows; later pages are added after them.
        if (pageNo == 1) {
            adapter.clear();
        }
        if (bean.getData() != null) {
            adapter.addAll(bean.getData());
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        // The listener is set again on every result. It reads the tapped row from dataList and
        // passes its id, title and share fields to the detail screen, and string concatenation
        // turns the id into text.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("newsid", "" + dataList.get(position).getNewsId());
                bundle.putString("title", "" + dataList.get(position).getTitle());
                bundle.putString("shareTitle", dataList.get(position).getShareTitle());
                bundle.putString("shareSubTitle", dataList.get(position).getShareSubTitle());
                bundle.putString("sharePic", dataList.get(position).getSharePic());
                bundle.putString("shareUrl", dataList.get(position).getShareUrl());
                startActivityWithBundle(NewsDetialActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    public void refreshHeadLines() {
        // With nothing to show, only pull-down stays enabled, so the user can retry by refreshing.
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(title);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String message) {
        // On error the spring view is reset to pull-down only, and the message is shown in the
        // tip, whose reload action calls reload().
        sp.setGive(SpringView.SpringGive.TOP);
        sp.resetState();
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(message);
    }

    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        // Reload always starts again from page 1 and reports the network as available.
        pageNo = 1;
        presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageNo, 15, true);
    }
}
