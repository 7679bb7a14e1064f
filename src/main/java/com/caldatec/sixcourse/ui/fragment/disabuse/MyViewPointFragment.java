/*
 * Lists the opinions a lecturer has posted, paged inside a pull-to-refresh container, with a
 * delete action on each row. Loading depends on BaseApplication.getLecturerType() being 1: at
 * start, on pull refresh and on reload, any other value shows a role tip instead of sending a
 * request. currentPage, selectedBean and dataList, which the adapter renders, are shared between
 * the click handlers and the presenter callbacks. Page 1 replaces the rows, later pages append,
 * and a confirmed delete removes the chosen row once the result succeeds.
 */
package com.caldatec.sixcourse.ui.fragment.disabuse;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.ViewPointAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.QuestionBean;
import com.caldatec.sixcourse.contract.AllDisabuseContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.models.AllDisabuseModel;
import com.caldatec.sixcourse.presenter.LecturerPresenter;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的观点
 */

public class MyViewPointFragment extends BaseFragment<LecturerPresenter, AllDisabuseModel> implements AllDisabuseContract.QuestionView, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.strategy_recycle)
    ListView strategyRecycle;

    @BindView(R.id.spring)
    SpringView spring;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    ViewPointAdapter viewPointAdapter;
    /**
     * Backing list handed to the adapter; each change needs notifyDataSetChanged before it shows.
     */
    private List<QuestionBean.DataBean> dataList = new ArrayList<>();
    /**
     * Reset to 1 on refresh and reload, raised by load-more, and lowered again when a later page
     * fails.
     */
    int currentPage = 1;
    private CustomDialog deleteDialog;
    /**
     * Set by the adapter's delete click, read by the dialog's confirm, and removed from dataList
     * after a successful delete.
     */
    private QuestionBean.DataBean selectedBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_myviewpoint;
    }

    @Override
    public void initData() {
        // Connects the presenter to this view and to the model used by the requests below.
        presenter.attachView(this, model);

    }

    @Override
    protected void initViews() {

        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(getContext()));
        // Pulls from either end call onRefresh or onLoadMore on this fragment.
        spring.setListener(this);
        loadedTip.setOnReloadListener(this);

        viewPointAdapter = new ViewPointAdapter(getContext(), R.layout.item_viewpoint, dataList);
        strategyRecycle.setAdapter(viewPointAdapter);

        viewPointAdapter.setOnDeleteClickListener(new ViewPointAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, QuestionBean.DataBean bean) {
                if (bean != null) {
                    selectedBean = bean;
                    showDeleteDialog();
                }

            }
        });

        strategyRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the detail screen with request code 123; a return with result code 10086
                // reloads the list.
                QuestionBean.DataBean bean = dataList.get(position);
                int type = bean.getType();
                int userId = bean.getUserId();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("liveQuestionUserId", userId);
                bundle.putInt("liveQuestionId", bean.getInteractionId());
                startActivityForResultWithBundle(DisabuseDetailActivity.class,bundle,123);
            }
        });

        // Only lecturer type 1 loads data. Other types get the role tip with the operate button
        // hidden and the no-login image, and no request is sent.
        if (1 != BaseApplication.getLecturerType()) {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("您尚未开通讲师权限\n暂不能发表观点\n 请在“我的-我是讲师”进行申请");
            loadedTip.setBtOperateVisibility(false);
            loadedTip.setImgTipLog(R.mipmap.no_login);
        } else {
            loadedTip.setBtOperateVisibility(true);
            showLoading("加载中");
            // Requests page 1 while the loading tip shows.
            presenter.loadQuestions(1, String.valueOf("0"), currentPage, 15, true);
        }


    }

    private void showDeleteDialog() {
        // A new dialog is built each time; the field keeps it so onDeleteResult and showMessage
        // can dismiss it.
        deleteDialog = new CustomDialog(getContext(), R.layout.dialog_sure_cancel);
        TextView textView = (TextView) deleteDialog.findViewById(R.id.tv_content);

        SpannableString spannableString = new SpannableString("确定删除观点么?");
        textView.setText(spannableString);
        deleteDialog.show();

        deleteDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {


                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Reads the row saved by the delete click; the dialog stays open until a result or
                // a message dismisses it.
                int interactionId = selectedBean.getInteractionId();
                LogUtils.debug("MyViewPointFragment", "interactionId--->" + interactionId);
                presenter.deleteInteraction(interactionId, 1);
            }
        });


    }

    @Override
    public void onDataLoaded(QuestionBean bean) {


        // A null payload keeps the current rows; page 1 replaces them and later pages append.
        if (bean.getData() != null) {
            if (currentPage == 1) {

                dataList.clear();
            }
            dataList.addAll(bean.getData());

        }
        // The empty state appears only when no rows remain; it hides the operate button, which
        // onLoadError shows again.
        if (dataList != null && dataList.size() > 0) {
            viewPointAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setBtOperateVisibility(false);

            loadedTip.setTips("您太懒了\n还没有发表过任何观点");


        }
    }

    @Override
    public void onDeleteResult(BaseResponseData result) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        String msg = result.getMsg();
        // The server message is shown for both outcomes; only a success removes the row.
        showMessage(msg);

        if (result.isResult()) {
            if (selectedBean != null) {
                dataList.remove(selectedBean);
                viewPointAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showMessage(String err) {
        // Dismissing here closes a delete dialog on any path that reports through showMessage, not
        // just on delete results.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        showToast(err);
    }

    public void showLoading(String text) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(text);
    }

    @Override
    public void stopLoading() {
        spring.finishRefreshAndLoad();
    }

    @Override
    public void onLoadError(String error) {
        // A failed later page, say page 4, steps back to 3 and keeps the rows with a toast. A
        // failed page 1 shows the error tip with the operate button and empties the list.
        if (currentPage > 1) {
            currentPage--;
            spring.finishRefreshAndLoad();
            showToast(error);
            return;
        }
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setBtOperateVisibility(true);

        loadedTip.setTips(error);
        spring.finishRefreshAndLoad();
        if (viewPointAdapter != null) {
            dataList.clear();
            viewPointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Other roles get the role tip and no request is sent.
        if (1 != BaseApplication.getLecturerType()) {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("您尚未开通讲师权限\n暂不能发表观点\n 请在“我的-我是讲师”进行申请");
            loadedTip.setBtOperateVisibility(false);

            loadedTip.setImgTipLog(R.mipmap.no_login);
            // With no request sent, no load callback will end the pull, so the animation is ended
            // here.
            spring.finishRefreshAndLoad();
            return;
        }
        loadedTip.setBtOperateVisibility(true);
        // onDataLoaded clears the old rows when this page 1 arrives.
        currentPage = 1;

        presenter.loadQuestions(1, String.valueOf("0"), currentPage, 15, true);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; onLoadError lowers it again when this page fails.
        currentPage++;

        presenter.loadQuestions(1, String.valueOf("0"), currentPage, 15, true);
    }

    @Override
    public void reload() {
        // As in onRefresh, other roles get the role tip and no request is sent.
        if (1 != BaseApplication.getLecturerType()) {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("您尚未开通讲师权限\n暂不能发表观点\n 请在“我的-我是讲师”进行申请");
            loadedTip.setBtOperateVisibility(false);

            loadedTip.setImgTipLog(R.mipmap.no_login);
            return;
        }
        // Restores the operate button that the role tip or the empty state may have hidden.
        loadedTip.setBtOperateVisibility(true);

        showLoading(getString(R.string.loading_t));
        currentPage = 1;

        presenter.loadQuestions(1, String.valueOf("0"), currentPage, 15, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code.
        if (resultCode == 10086) {
            reload();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
