/*
 * Shows headline news in a pull-to-refresh list, loaded through HeadLinesPresenter 15 items per
 * page for the headline category and an optional tag. pageIndex drives paging: refresh and reload
 * reset it to 1, load-more raises it while the last response's current page differs from its
 * total, and showHeadLines clears the adapter only for page 1 before adding rows. Errors come back
 * through showMessage, which looks for cached page 1 to choose between a full error tip and a
 * toast. Tapping a row opens NewsDetialActivity with that item's id, title and share fields.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.HeadLinesAdapter;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.ConsultationEnum;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.HeadLinesContract;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.models.HeadLinesModel;
import com.caldatec.sixcourse.presenter.HeadLinesPresenter;
import com.caldatec.sixcourse.ui.activitys.NewsDetialActivity;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条新闻
 */

public class HeadLineFragment extends BaseFragment<HeadLinesPresenter, HeadLinesModel> implements
        HeadLinesContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.activity_head_lines)
    RelativeLayout activityHeadLines;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * Only onLoadMore raises it; onRefresh and reload reset it.
     */
    private int pageIndex = 1; //页面加载页数   从第一页开始获取

    private HeadLinesAdapter headLineAdapter;

    /**
     * Shared with the adapter, read by position in the click handler, and cleared directly by
     * showMessage.
     */
    private List<HeadLinesBean.DataBean> headLineList = new ArrayList<>();

    /**
     * Last successful response; it stays null until the first one arrives, and until then
     * onLoadMore only ends the gesture.
     */
    private HeadLinesBean headLinesBean;


    /**
     * 网络是否可用 有网: true 没网：false
     */
    private boolean networkAvailable = false;

    /**
     * From the "TAG" argument. An empty tag makes showMessage use AppConfig.headlineCacheKey as
     * the cache key prefix; any other tag is the prefix itself. showMessage reads page 1's entry.
     */
    private String tag = "";

    @Override
    public void initData() {
        presenter.attachView(this, model);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_head_lines;
    }

    @Override
    public void initViews() {
        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        showLoading(getString(R.string.loading_t));

        if (getArguments() != null) {
            // The default "" is replaced only when arguments exist.
            tag = getArguments().getString("TAG");
        }

        LayoutManagerHelper.getInstance().setLinearLayout(mContext, 1, mRecycleView);
        headLineAdapter = new HeadLinesAdapter(mContext, headLineList);
        mRecycleView.setAdapter(headLineAdapter);
        headLineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup group, View parent, Object o, int position) {
                Bundle bundle = new Bundle();
                // newsid and title are turned into strings by concatenation, while the share
                // fields pass through as they are.
                bundle.putString("newsid", headLineList.get(position).getNewsId() + "");
                bundle.putString("title", headLineList.get(position).getTitle() + "");
                bundle.putString("shareTitle", headLineList.get(position).getShareTitle());
                bundle.putString("shareSubTitle", headLineList.get(position).getShareSubTitle());
                bundle.putString("sharePic", headLineList.get(position).getSharePic());
                bundle.putString("shareUrl", headLineList.get(position).getShareUrl());
                startActivityWithBundle(NewsDetialActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup group, View parent, Object o, int position) {
                return false;
            }
        });

        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageIndex, 15, networkAvailable);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageIndex, 15, networkAvailable);
    }

    @Override
    public void onLoadMore() {
        if (headLinesBean == null) {
            sp.finishRefreshAndLoad();
            return;
        }
        // Example: currentPage 2 of totalPage 5 requests page 3 with the network flag forced true.
        // Page 5 of 5 toasts mNoMoreData instead.
        if (headLinesBean.getPage().getCurrentPage() != headLinesBean.getPage().getTotalPage()) {
            pageIndex++;
            presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageIndex, 15, true);
        } else {
            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        }
    }

    /**
     * Pull-up and the footer are enabled only after a successful load, since initViews sets just
     * the header. A response with null data still ends loading but adds nothing.
     */
    @Override
    public void showHeadLines(HeadLinesBean headLinesBean) {
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(mContext));
        sp.finishRefreshAndLoad();
        this.headLinesBean = headLinesBean;
        if (pageIndex == 1) {
            headLineAdapter.clear();
        }
        if (headLinesBean.getData() != null) {
            headLineAdapter.addAll(headLinesBean.getData());
        }
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }

    /**
     * Empty result: limits the spring view to pull-down and shows the empty tip with its text.
     */
    @Override
    public void refreshHeadLines() {
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
        loadedTip.setTips("运营人员努力发布中…");
    }

    public void showLoading(String tip) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(tip);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String tip) {

        // With no cached page 1, the list is emptied and the tip shows the error text. With a
        // cached page 1, the tip is hidden and the text becomes a toast.
        Object headLineBean = CacheManager.get(mContext).getAsObject(("".equals(tag) ? AppConfig.headlineCacheKey : tag)
                + "_" + ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue() + "_1");
        sp.setGive(SpringView.SpringGive.TOP);
        sp.resetState();

        if (headLineBean == null) {
            if (headLineAdapter != null) {
                headLineList.clear();
                headLineAdapter.notifyDataSetChanged();
            }
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(tip);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.finish);
            showToast(tip);
        }

        sp.finishRefreshAndLoad();
    }

    /**
     * Retry from the error tip shows loading again, restarts at page 1 and forces a network load.
     */
    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        pageIndex = 1;
        presenter.loadHeadLines(tag, ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), pageIndex, 15, true);
    }
}
