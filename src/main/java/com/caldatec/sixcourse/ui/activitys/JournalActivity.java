/*
 * Shows a paged list of magazine-type news items that supports pull-to-refresh and load-more. It
 * loads 15 items per request through JournalPresenter. pageNo is the page being requested: a
 * refresh resets it to 1, and load-more increments it while the last response's current page
 * differs from its total page. The presenter calls showJournals with data, showJournalTitle with
 * an error message, and refreshJournals for the empty state; each switches which view is visible
 * and ends the pull. Tapping an item opens NewsDetialActivity with that item's id, title and share
 * fields.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.NewsAdapter2;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.ConsultationEnum;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.JournalContract;
import com.caldatec.sixcourse.models.JournalModel;
import com.caldatec.sixcourse.presenter.JournalPresenter;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.DividerItemDecoration;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class JournalActivity extends BaseActivity<JournalPresenter, JournalModel> implements JournalContract.View2, SpringView.OnRefreshListener{
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.sp)
    SpringView sp;

    @BindView(R.id.bt_operate)
    Button btOperate;

    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.activity_journal)
    RelativeLayout activityJournal;
    /**
     * This list is given to the adapter, and the item click handler indexes into it by position.
     */
    private List<HeadLinesBean.DataBean> newsList = new ArrayList<>();
    private NewsAdapter2 newsAdapter;
    /**
     * The most recent response, used by onLoadMore to compare the current and total page. It is
     * null until the first showJournals call.
     */
    private HeadLinesBean headLines;
    /**
     * One-based page number. Page 1 replaces the list and any later page appends to it.
     */
    private int pageNo = 1;

    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @Override
    public void initData() {
        // Connects the presenter to this view and model, so loadJournals results come back through
        // the View2 methods.
        presenter.attachView(this,model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        sp.setHeader(new SpringHeader(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        // Only the header is set here. The footer and two-way pulling are added in showJournals
        // once data has arrived.
        sp.setListener(this);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, 1));
        newsAdapter = new NewsAdapter2(this, newsList);
        mRecycleView.setAdapter(newsAdapter);
        // Requests the first page with 15 items.
        presenter.loadJournals(ConsultationEnum.CONSULTATIONENUM_MAGAZINE.getValue(), pageNo, 15);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journal;
    }

    @OnClick({R.id.bt_operate})
    public void reClick(){
        // The retry button reloads the current pageNo. A failed load-more therefore retries the
        // page it was asking for.
        presenter.loadJournals(ConsultationEnum.CONSULTATIONENUM_MAGAZINE.getValue(), pageNo, 15);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void showJournals(HeadLinesBean headLinesBean) {
        this.headLines =headLinesBean;
        // After data arrives, the pull is enabled in both directions and a footer is added, so
        // load-more works from then on.
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(this));
        sp.finishRefreshAndLoad();
        // For example, a refresh sets pageNo to 1, so the old items are cleared before the new
        // ones are added. Page 2 or later is appended.
        if (pageNo == 1) {
            newsAdapter.clear();
        }
        if (headLinesBean.getData() != null) {
            newsAdapter.addAll(headLinesBean.getData());
        }
        ivEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        // The listener is set again on every page load. It copies the tapped item's fields into
        // the bundle for the detail screen.
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                Bundle arg = new Bundle();
                arg.putString("newsid", "" + newsList.get(position).getNewsId());
                arg.putString("title", "" + newsList.get(position).getTitle());
                arg.putString("shareTitle", newsList.get(position).getShareTitle());
                arg.putString("shareSubTitle", newsList.get(position).getShareSubTitle());
                arg.putString("sharePic", newsList.get(position).getSharePic());
                arg.putString("shareUrl", newsList.get(position).getShareUrl());
                startActivityWithBundle(NewsDetialActivity.class, arg);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    @Override
    public void showJournalTitle(String s) {
        // The error state limits the pull to the top and shows the message with the retry button.
        // It hides the list.
        sp.resetState();
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        tvMsg.setText(s);
        llError.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void refreshJournals() {
        // The empty state shows the no-journal image and hides both the list and the error panel.
        // It also limits the pull to the top.
        ImageLoader.loadResource(R.drawable.no_journal, ivEmpty, null);
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        ivEmpty.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, so showJournals clears the list.
        pageNo = 1;
        presenter.loadJournals(ConsultationEnum.CONSULTATIONENUM_MAGAZINE.getValue(), pageNo, 15);
    }

    @Override
    public void onLoadMore() {
        // Before any successful load there is no page information, so the pull is just ended.
        if (headLines == null) {
            sp.finishRefreshAndLoad();
            return;
        }
        // For example, currentPage 2 and totalPage 3 requests page 3. When 3 equals 3, the 'no
        // more data' toast is shown instead. pageNo is increased before the response arrives.
        if (headLines.getPage().getCurrentPage() != headLines.getPage().getTotalPage()) {
            pageNo++;
            presenter.loadJournals(ConsultationEnum.CONSULTATIONENUM_MAGAZINE.getValue(), pageNo, 15);
        } else {
            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        }
    }

}
