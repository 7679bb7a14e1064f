/*
 * Shows the user's own questions as a paged list inside a pull-to-refresh container, with delete,
 * like and voice playback actions coming from the adapter. Every request goes through the
 * presenter. Results come back through the view callbacks, which edit dataList, the same list the
 * adapter renders, and then notify it. currentPage is shared by all loads: refresh and reload
 * reset it to 1, load-more raises it, and a failed later page lowers it again. selectedBean and
 * clickedPosition hold the row from the last delete or like click until the matching result
 * callback reads them.
 */
package com.caldatec.sixcourse.ui.fragment.disabuse;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltetia.voicerecorder.widget.VoicePlayHelper;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MyAskAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.MyAskBean;
import com.caldatec.sixcourse.contract.MyAskContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.models.MyAskModel;
import com.caldatec.sixcourse.presenter.MyAskPresenter;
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
 * <p>Description:我的提问</p>
 */

public class MyAskFragment extends BaseFragment<MyAskPresenter, MyAskModel> implements MyAskContract.MyAskView, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    @BindView(R.id.strategy_recycle)
    ListView strategyRecycle;

    @BindView(R.id.spring)
    SpringView spring;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    MyAskAdapter myAskAdapter;
    /**
     * Backing list handed to the adapter in initViews, so every change here must be followed by
     * notifyDataSetChanged before it shows up.
     */
    private List<MyAskBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page sent with each load; onDataLoaded clears the list only when this is 1, so any other
     * page is appended.
     */
    int currentPage = 1;
    private CustomDialog deleteDialog;
    /**
     * Question chosen for deletion; the dialog's confirm reads its id, and a successful delete
     * result removes this same object from dataList.
     */
    private MyAskBean.DataBean selectedBean;
    /**
     * Shared with the adapter so the fragment can stop playback when it is hidden or stopped.
     */
    private VoicePlayHelper voicePlayer;
    /**
     * Outer row index of the last like click; onGoodToggled pairs it with the answer position the
     * presenter reports back.
     */
    private int clickedPosition;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_myask;
    }

    @Override
    public void initData() {
        // Connects the presenter to this view and to the model; the loads and actions below all go
        // through the presenter.
        presenter.attachView(this, model);

    }

    @Override
    protected void initViews() {

        // The header and footer let the list be pulled from both ends, and the listener routes
        // those pulls to onRefresh and onLoadMore here.
        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new SpringFooterView(getContext()));
        spring.setListener(this);
        // A reload request from the tip calls reload(), which restarts from page 1.
        loadedTip.setOnReloadListener(this);

        voicePlayer = new VoicePlayHelper(null, mContext, "", null);
        myAskAdapter = new MyAskAdapter(getContext(), R.layout.item_my_ask, dataList, voicePlayer);
        strategyRecycle.setAdapter(myAskAdapter);

        myAskAdapter.setOnItemActionListener(new MyAskAdapter.OnItemActionListener() {
            @Override
            public void onAction(View view, int position, int id) {
                // Sends the answer id together with the interaction id of the row at position.
                presenter.deleteAnswer(id, 67, dataList.get(position).getInteractionId());

            }
        });

        myAskAdapter.setOnDeleteClickListener(new MyAskAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, MyAskBean.DataBean bean) {
                if (bean != null) {
                    selectedBean = bean;
                    showDeleteDialog();
                }

            }
        });
        myAskAdapter.setOnAnswerGoodListener(new MyAskAdapter.OnAnswerGoodListener() {
            @Override
            public void onAnswerGood(View view, CheckBox checkBox, int state, int answerId, int position, int viewGroupPosition) {
                // Saved before the request because the like result only comes back with the
                // answer's own position.
                clickedPosition = viewGroupPosition;

                loadAnswers(state, answerId, position);
            }
        });


        strategyRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the detail screen for the tapped row with request code 123;
                // onActivityResult reloads when it returns result code 10086.
                MyAskBean.DataBean bean = dataList.get(position);
                int type = bean.getType();
                int userId = bean.getUserId();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("liveQuestionUserId", userId);
                bundle.putInt("liveQuestionId", bean.getInteractionId());
                startActivityForResultWithBundle(DisabuseDetailActivity.class, bundle, 123);
            }
        });
        // First load of page 1, with the full-screen loading tip showing.
        showLoading(getString(R.string.loading_t));
        presenter.loadMyAsks(1, "2", currentPage, 15);
    }

    //点赞
    private void loadAnswers(int state, int answerId, int position) {


        // State 1 sends a like and any other state cancels it, both with the answer id and its
        // position within the row.
        if (1 == state) {
            presenter.likeAnswer(answerId, 5, position);

        } else {
            presenter.cancelLikeAnswer(answerId, 5, position);
        }
    }


    @Override
    public void onDataLoaded(MyAskBean bean) {
        // A null payload leaves the list unchanged. Page 1 replaces the rows and later pages
        // append, so a refresh that returns 3 rows while 15 are shown ends with 3.
        if (bean.getData() != null) {
            if (currentPage == 1) {

                dataList.clear();
            }
            dataList.addAll(bean.getData());

        }
        // The empty tip appears only when no rows remain at all, so an empty later page keeps the
        // earlier rows visible.
        if (dataList != null && dataList.size() > 0) {
            myAskAdapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.State.finish);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.empty);
            loadedTip.setTips("暂无相关数据");
        }


    }

    private void showDeleteDialog() {
        // A new dialog is built on each delete click; the field keeps the latest one so the result
        // callbacks can dismiss it.
        deleteDialog = new CustomDialog(getContext(), R.layout.dialog_sure_cancel);
        TextView textView = (TextView) deleteDialog.findViewById(R.id.tv_content);

        // A question that already has answers gets the longer warning text; one with no answers,
        // or with a null answer list, gets the short confirmation.
        if (selectedBean != null && selectedBean.getAnswerList() != null && selectedBean.getAnswerList().size() > 0) {
            SpannableString spannableString = new SpannableString("删除后，牛币不会返还哦。\n确定删除吗?");
            textView.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString("确定删除提问么?");
            textView.setText(spannableString);
        }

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
                // The dialog stays open here; onDeleteResult or onFailure dismisses it once the
                // presenter answers.
                int interactionId = selectedBean.getInteractionId();
                LogUtils.debug("MyViewPointFragment", "interactionId--->" + interactionId);
                presenter.deleteInteraction(interactionId, 1);
            }
        });


    }

    @Override
    public void onPublishResult(BaseResponseData result) {
        String msg = result.getMsg();
        // Success reloads from page 1 with the loading tip; failure only shows the server message.
        if (result.isResult()) {
            reload();
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void onDeleteResult(BaseResponseData result) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        String msg = result.getMsg();

        if (result.isResult()) {
            if (selectedBean != null) {
                // List.remove matches by equality, so the row disappears without a reload; on
                // failure the list is kept and the message is shown.
                dataList.remove(selectedBean);
                myAskAdapter.notifyDataSetChanged();
            }
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void onFailure(String err) {
        // Any failure closes a delete dialog that is still showing before the error toast.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        showMessage(err);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onGoodToggled(BaseResponseData data, int position) {


        // Updates the answer in place instead of reloading. A liked answer with count 4 becomes
        // unliked with 3, and an unliked one with 4 becomes liked with 5. A failed toggle changes
        // nothing.
        if (data.isResult()) {
            List<MyAskBean.DataBean.AnswerListBean> answerList = dataList.get(clickedPosition).getAnswerList();
            if (answerList != null) {
                MyAskBean.DataBean.AnswerListBean answerListBean = answerList.get(position);
                Integer isClickGood = answerListBean.getIsClickGood();
                Integer clickGoodCount = answerListBean.getClickGoodCount();
                if (isClickGood == 1) {
                    answerListBean.setClickGoodCount(clickGoodCount-1);
                    answerListBean.setIsClickGood(0);

                } else {
                    answerListBean.setClickGoodCount(clickGoodCount+1);

                    answerListBean.setIsClickGood(1);
                }
                myAskAdapter.notifyDataSetChanged();
            }

        }

    }

    public void showLoading(String text) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(text);
    }

    @Override
    public void stopLoading() {
        // Ends both the pull-down and the pull-up animations.
        spring.finishRefreshAndLoad();
    }

    /**
     * A failed later page steps the page back and keeps the rows. Otherwise shows the error tip
     * and clears the rows so no stale rows stay under it.
     */
    @Override
    public void onLoadError(String error) {
        if (currentPage > 1) {
            // For example, a failed page 3 sets currentPage back to 2, so the next load-more asks
            // for page 3 again.
            currentPage--;
            spring.finishRefreshAndLoad();
            showToast(error);
            return;
        }
        loadedTip.setLoadingTip(LoadingTip.State.error);
        loadedTip.setTips(error);
        spring.finishRefreshAndLoad();
        if (myAskAdapter != null) {
            dataList.clear();
            myAskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Unlike reload, a pull refresh shows no loading tip; onDataLoaded clears the old rows
        // when page 1 arrives.
        currentPage = 1;

        presenter.loadMyAsks(1, "2", currentPage, 15);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; onLoadError lowers it again if this page fails.
        currentPage++;

        presenter.loadMyAsks(1, "2", currentPage, 15);
    }

    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        currentPage = 1;

        presenter.loadMyAsks(1, "2", currentPage, 15);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any request that returns 10086 triggers a reload.
        if (resultCode == 10086) {
            reload();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops voice playback as soon as the fragment is no longer visible to the user.
        if (!isVisibleToUser) {
            stopVoice();
        }

    }

    private void stopVoice() {
        // Both objects are created in initViews; before that there is nothing to stop.
        if (myAskAdapter!=null&&voicePlayer!=null){
            voicePlayer.stopPlayVoice();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback also stops whenever the fragment stops.
        stopVoice();
    }
}
