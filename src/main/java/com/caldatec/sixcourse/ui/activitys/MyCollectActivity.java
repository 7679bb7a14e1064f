/*
 * Shows the signed-in user's saved items as a paged list, with pull-down refresh and pull-up
 * paging, and opens a detail screen when an item is tapped. The presenter loads pages of ten and
 * calls back into showMyCollect, refreshCollect, showMessage, showCollectDeleted or showCollectId,
 * and those callbacks update the adapter, the LoadingTip state and the SpringView spinners.
 * currentPage, collectBean (the last page response) and deletePosition are shared by the refresh,
 * paging and delete paths. Deleting takes two steps: onDelete records the row and asks the
 * presenter, and the row leaves the list only when showCollectDeleted confirms it.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MyCollectAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.MyCollectBean;
import com.caldatec.sixcourse.contract.MyCollectContract;
import com.caldatec.sixcourse.models.MyCollectModel;
import com.caldatec.sixcourse.presenter.CollectPresenter;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity<CollectPresenter, MyCollectModel> implements MyCollectAdapter.OnDeleteListener, MyCollectContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindView(R.id.recycler_mycollect)
    RecyclerView recycleMyCollect;

    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * Built in initViews over dataList, the same list the click and delete handlers below index
     * into.
     */
    MyCollectAdapter adapter;
    /**
     * Rows currently held; the click, delete and reload paths use adapter positions as direct
     * indexes into it.
     */
    private List<MyCollectBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 1-based number of the latest requested page; every full reload sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Last page response, which onLoadMore reads for paging info and onDelete uses as a guard;
     * null until the first page arrives.
     */
    private MyCollectBean collectBean;
    /**
     * Row waiting for the server to confirm its delete; there is one field, so a later onDelete
     * replaces it.
     */
    private int deletePosition;

    @Override
    public void initData() {
        // Binds this view and the model to the presenter, and every loadMyCollect and
        // deleteCollect call below goes through it.
        presenter.attachView(this, model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载收藏列表
        currentPage = 1;
        presenter.loadMyCollect(currentPage, 10);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        //统计页面进入，附带登录用户id
        com.umeng.analytics.MobclickAgent.onEvent(this, "Collect_in", "" + BaseApplication.getCurrentUserId());
        spring.setHeader(new SpringHeader(this));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);
        // Only pull-down is allowed until a first page arrives; showMyCollect then enables pull-up
        // paging and adds the footer.
        spring.setGive(SpringView.SpringGive.TOP);
        loadedTip.setOnReloadListener(this);
        showLoading(getString(R.string.loading_t));
        LayoutManagerHelper.getInstance().setGridLayout(this, recycleMyCollect, 1);
        adapter = new MyCollectAdapter(this, dataList, this);
        recycleMyCollect.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, Object o, int pos) {
                // newsType picks the target: 1, 2 and 3 open the news detail, and any other value
                // opens the interaction detail.
                int newsType = dataList.get(pos).getNewsType();
                switch (newsType) {
                    case 3:
                    case 1:
                    case 2:
                        Bundle bundle = new Bundle();
                        // Concatenating with "" turns the numeric id into a string, and turns a
                        // null title into the text "null".
                        bundle.putString("newsid", "" + dataList.get(pos).getNewsId());
                        bundle.putString("title", "" + dataList.get(pos).getNews().getTitle());
                        bundle.putString("shareTitle", dataList.get(pos).getNews().getShareTitle());
                        bundle.putString("shareSubTitle", dataList.get(pos).getNews().getShareSubTitle());
                        bundle.putString("sharePic", dataList.get(pos).getNews().getSharePic());
                        bundle.putString("shareUrl", dataList.get(pos).getNews().getShareUrl());
                        startActivityWithBundle(NewsDetialActivity.class, bundle);
                        break;
                    default:
                                    /*产生跳转逻辑*/
                        if (dataList != null && dataList.size() > 0) {
                            int liveQuestionUserId = dataList.get(pos).getInteraction().getUserId();
                            Bundle bundle1 = new Bundle();
                            int type = 0;
                            // Maps newsType to the detail screen's type extra: 4 gives 0, and 5 or
                            // any other value gives 2, e.g. newsType 6 gives type 2.
                            switch (newsType) {
                                case 4:
                                    type = 0;
                                    break;
                                case 5:
                                    type = 2;
                                    break;
                                default:
                                    type = 2;
                                    break;
                            }
                            bundle1.putInt("type", type);
                            bundle1.putInt("liveQuestionUserId", liveQuestionUserId);
                            bundle1.putInt("liveQuestionId", dataList.get(pos).getInteraction().getInteractionId());
                            startActivityWithBundle(DisabuseDetailActivity.class, bundle1);
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View v, Object o, int pos) {

                // Returning false leaves the long press unconsumed.
                return false;
            }


        });
    }


    @Override
    public void showMyCollect(MyCollectBean collectBean) {
        this.collectBean = collectBean;
        // A page has arrived, so pull-up loading is allowed from now on.
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(this));
        spring.finishRefreshAndLoad();
        // Page 1 replaces the current rows, whether it came from refresh, resume or reload; later
        // pages are appended, e.g. page 2 adds rows 11 to 20 after the first ten.
        if (currentPage == 1) {
            adapter.clear();
        }
        // A response with null data leaves the list as it is after any clearing, but collectBean
        // still points at it, so onLoadMore will stop without paging.
        if (collectBean.getData() != null) {
            adapter.addAll(collectBean.getData().getData());
        }
    }

    public void showLoading(String message) {
        // The spinner is stopped so that the full-screen loading state is the only indicator.
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        spring.finishRefreshAndLoad();
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        spring.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String message) {
        // This activity is registered as the LoadingTip's reload listener, so recovery from this
        // error state goes through reload().
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(message);
        spring.finishRefreshAndLoad();
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        presenter.loadMyCollect(currentPage, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollect;
    }


    @Override
    public void refreshCollect() {
        // Turns pull-up paging off again and shows the empty state; rows already in the list are
        // not cleared here.
        spring.setGive(SpringView.SpringGive.TOP);
        spring.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);

    }

    @Override
    public void showCollectDeleted() {
        // The row recorded by onDelete is removed only after the presenter reports success, and
        // notifyItemRemoved updates just that row.
        dataList.remove(deletePosition);
        adapter.notifyItemRemoved(deletePosition);
        // Removing the last row switches to the empty state.
        if (dataList.size() == 0) {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
        }
    }

    @Override
    public void showCollectId(String result) {
        // Failure path of the delete: deletePosition stays set and the row stays in the list.
        showToast("删除失败");
    }


    @Override
    public void onLoadMore() {
        // If no page has loaded yet, or it carried no data, there is nothing to page from, so only
        // the spinner is stopped.
        if (collectBean == null || collectBean.getData() == null) {
            spring.finishRefreshAndLoad();
            return;
        }
        // Pages until the response's current page equals its total pages; e.g. page 2 of 3
        // requests page 3, while page 3 of 3 shows the no-more-data toast.
        if (collectBean.getData().getPage().getCurrentPage() != collectBean.getData().getPage().getTotalPage()) {
            // currentPage moves past 1 before the request, so showMyCollect appends the result
            // instead of clearing.
            currentPage++;
            presenter.loadMyCollect(currentPage, 10);
        } else {
            showToast(mNoMoreData);
            spring.finishRefreshAndLoad();
        }

    }

    @Override
    public void onDelete(int pos) {
        // Held until showCollectDeleted, which removes this index from dataList.
        deletePosition = pos;
        // Nothing can be deleted before a first page has loaded.
        if (collectBean != null) {
            // A NullPointerException while reading the row's collect id is printed, and no delete
            // request is sent.
            try {
                presenter.deleteCollect(String.valueOf(dataList.get(pos).getCollectId()));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reload() {
        currentPage = 1;
        // Rows are cleared and redrawn at once so old items do not show under the loading state;
        // page 1 is then fetched again.
        dataList.clear();
        adapter.notifyDataSetChanged();
        showLoading(getString(R.string.loading_t));
        presenter.loadMyCollect(currentPage, 10);
    }
}
