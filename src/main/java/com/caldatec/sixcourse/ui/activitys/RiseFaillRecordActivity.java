/*
 * Shows a paged list of records fetched by getStockOrderPage in a pull-to-refresh SpringView, 15
 * rows per request, and lets the user cancel an order or open a live room from a row. loadData is
 * the single network path: reload, onRefresh and onLoadMore set the shared page counter before
 * calling it. Its result lands in showRecords, showEmpty or showError, and each of these also ends
 * any refresh animation. When the live room returns with code 5880, MiniPlayServer is started,
 * after asking for overlay permission through a dialog that is reused if permission is missing.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.RiseFailRecordAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.RiseFaillRecordBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Serves as the reload callback for LoadingTip's error and empty views and as SpringView's refresh
 * and load-more callback.
 */
public class RiseFaillRecordActivity extends BaseActivity implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {


    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Set only by showRecords, so a response with an empty list never replaces it; null until the
     * first rows arrive.
     */
    private RiseFaillRecordBean recordBean;
    private RiseFailRecordAdapter adapter;
    private List<RiseFaillRecordBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1: load-more increments it, refresh and reload
     * reset it to 1, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Built on the first overlay prompt and reused after that.
     */
    private CustomAlertDialog dialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        // The view starts with a header and top give only, so pull-to-refresh works but load-more
        // does not until showRecords adds a footer and switches to BOTH.
        spring.setHeader(new SpringHeader(this));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);
        spring.setGive(SpringView.SpringGive.TOP);
        loadedTip.setOnReloadListener(this);
        LayoutManagerHelper.getInstance().setLinearLayout(this, RecyclerView.VERTICAL
                , recyclerView);
        adapter = new RiseFailRecordAdapter(mContext, dataList);
        adapter.setCancelListener(new RiseFailRecordAdapter.OnCancelListener() {
            @Override
            public void onCancel(Long lId, int position) {
                // The cancel request for this order id runs in setGuessResult, and a success
                // updates only this row.
                setGuessResult(lId, position);
            }
        });
        adapter.setListener(new RiseFailRecordAdapter.OnListenClickListener() {
            @Override
            public void onListenClick(View view, int position) {
                // The mini player is stopped before the live room opens; onActivityResult can
                // start it again when the room returns with code 5880.
                ServiceUtils.stopService(RiseFaillRecordActivity.this, MiniPlayServer.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ROOM_ID", position);
                startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first fetch runs as soon as the views are set up, with page still 1.
        loadData();
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rise_faill_record;
    }

    @Override
    public void reload() {
        // Full reset: back to page 1, drop the current rows, switch the tip view to loading, then
        // fetch.
        page = 1;
        dataList.clear();
        showLoading(getString(R.string.loading_t));
        loadData();
    }

    @Override
    public void onRefresh() {
        // Unlike reload, the old rows stay visible until page 1 comes back and showRecords clears
        // the adapter.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // With no page loaded yet there is nothing to compare, so the animation just ends.
        if (recordBean == null) {
            spring.finishRefreshAndLoad();
            return;
        }
        // Example: currentPage 2 of totalPage 3 requests page 3; at 3 of 3 the no-more-data toast
        // is shown instead.
        if (recordBean.getData().getPage().getCurrentPage() != recordBean.getData().getPage().getTotalPage()) {
            page++;
            loadData();
        } else {
            showToast(mNoMoreData);
            spring.finishRefreshAndLoad();
        }
    }

    public void showLoading(String name) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        spring.finishRefreshAndLoad();
    }

    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        spring.finishRefreshAndLoad();

    }

    public void showError(String name) {
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(name);
        spring.finishRefreshAndLoad();
    }

    public void showEmpty() {
        // Give goes back to TOP, so load-more stays off while the list is empty.
        spring.setGive(SpringView.SpringGive.TOP);
        spring.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    /**
     * 网络请求
     */
    private void loadData() {
        // Requests the current page with a page size of 15; the subscription goes into the
        // inherited subscriptions collection.
        Subscription subscription = ApiClient.getInstance().getStockOrderPage(page, 15)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    protected void onSuccess(Object body) {
                        handleResponse((RiseFaillRecordBean) body);
                    }

                    protected void handleResponse(RiseFaillRecordBean o) {
                        if (o.isSuccess()) {
                            // The tip view is marked finished before the list size is checked; an
                            // empty list then switches it to the empty state.
                            stopLoading();
                            if (o.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                showRecords(o);
                            }
                        } else {
                            showError(o.getMsg());
                        }

                    }

                    @Override
                    protected void onFailure(String error) {
                        // A failed load-more rolls the page back so the next attempt asks for the
                        // same page again; for example, a failure on page 3 leaves page at 2. Page
                        // 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        showError(error);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 取消
     */
    private void setGuessResult(Long lId, final int position) {
        // Sends the cancel for one order id; a failure only shows a toast and leaves the row
        // unchanged.
        Subscription subscription = ApiClient.getInstance().cancelStockOrder(lId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    protected void onSuccess(Object body) {
                        handleGuessResult((BaseResponseData<Integer>) body);
                    }

                    protected void handleGuessResult(BaseResponseData<Integer> o) {
                        if (o.isSuccess()) {
                            // Guess state 4 is set locally once the server accepts the cancel, so
                            // only this row redraws and the list is not reloaded. The adapter holds
                            // the same row objects as the pages it was given.
                            adapter.getData().get(position).setGuessState(4);
                            adapter.notifyItemChanged(position);
                        } else {
                            showToast(o.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        showToast(error);
                    }
                });
        subscriptions.add(subscription);

    }

    private void showRecords(RiseFaillRecordBean recordBean) {
        // Kept so onLoadMore can compare currentPage with totalPage.
        this.recordBean = recordBean;
        // Once rows exist, both pulls are enabled and a new footer is set on each successful load.
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(this));
        spring.finishRefreshAndLoad();
        //刷新  清除 条目
        if (page == 1) {
            adapter.clear();
        }
        if (recordBean.getData() != null) {
            adapter.addAll(recordBean.getData().getData());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when the result code is 5880. The returned extras are passed to MiniPlayServer
        // at once if overlays are allowed; otherwise they go through requestOverlayPermission.
        if (resultCode == 5880) {
            boolean canDrawOverlays = PermissionUtils.canDrawOverlays(this);
            Bundle bundle = data.getExtras();
            if (!canDrawOverlays) {
                requestOverlayPermission(bundle);
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void requestOverlayPermission(Bundle bundle) {
        // On API 23 and above the system setting is checked again, and the service starts if
        // overlays are allowed; below 23 the dialog is always shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayDialog();
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        } else {
            showOverlayDialog();
        }
    }

    private void showOverlayDialog() {
        // The dialog and its button handlers are set up on the first call; later calls only show
        // it again.
        if (dialog == null) {
            dialog = new CustomAlertDialog(this);
            dialog.inflateView();
            dialog.setTitle("未开启悬浮设置");
            dialog.setMessage("开启后,可在任何地方看课堂哦!\n(可在我的-设置中取消该提醒~)");
            dialog.setCancelable(false);
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getDialog().dismiss();
                }
            });

            dialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the overlay settings and closes the dialog; the service is not started
                    // from here.
                    PermissionUtils.openOverlaySettings(RiseFaillRecordActivity.this);
                    dialog.getDialog().dismiss();
                }
            });
        }
        dialog.show();
    }


}
