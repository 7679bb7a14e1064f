/*
 * Sends each request through MyAskModel, subscribes with a ProgressSubscriber and adds the
 * Subscription to the inherited subscriptions. Loading and like toggles use the model's observable
 * as returned, while the two edit calls apply SchedulerTransformer first. Replies reach the view
 * without this class checking their success flags.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.bean.MyAskBean;
import com.caldatec.sixcourse.contract.MyAskContract;
import com.caldatec.sixcourse.models.MyAskModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;
import rx.Subscription;

/**
 * Presenter for the user's questions: loads a page, adopts an answer, deletes a question and likes
 * or unlikes an answer. position is only handed back to onGoodToggled.
 */
public class MyAskPresenter extends BasePresenter<MyAskContract.MyAskView, MyAskModel> {

    /**
     * userId, keyWord, pageNum and pageSize go unchanged to lodeMyAskList; on success onDataLoaded
     * runs before stopLoading, and a failure calls onLoadError alone.
     */
    public void loadMyAsks(int userId, String keyWord, int pageNum, int pageSize) {
        Subscription subscription = model.lodeMyAskList(userId, keyWord, pageNum, pageSize)
                .subscribe(new ProgressSubscriber<MyAskBean>(mContext, false) {
                    @Override
                    protected void onSuccess(MyAskBean result) {
                        view.onDataLoaded(result);
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.onLoadError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends interactionEdit with interactionId, typeId and parentId and reports the reply through
     * onPublishResult; a failure goes to showMessage.
     */
    public void deleteAnswer(int interactionId, int typeId, int parentId) {
        Subscription subscription = model.interactionEdit(interactionId, typeId, parentId)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData result) {
                        view.onPublishResult(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends interactionDelete; unlike the other calls here, a failure is reported through
     * onFailure, not showMessage.
     */
    public void deleteInteraction(int interactionId, int typeId) {
        Subscription subscription = model.interactionDelete(interactionId, typeId)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData result) {
                        view.onDeleteResult(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.onFailure(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * likeAnswer and cancelLikeAnswer differ only in addLike versus cancelLike; for example
     * likeAnswer(7, 1, 4) sends addLike(7, 1, 4) and, on success, calls onGoodToggled(result, 4).
     */
    public void likeAnswer(int answerId, int typeId, int position) {
        toggleGood(model.addLike(answerId, typeId, position), position);
    }

    public void cancelLikeAnswer(int answerId, int typeId, int position) {
        toggleGood(model.cancelLike(answerId, typeId, position), position);
    }

    /**
     * position is final so the anonymous subscriber can hand it back to onGoodToggled; failures go
     * to showMessage.
     */
    private void toggleGood(Observable<BaseResponseData> request, final int position) {
        Subscription subscription = request.subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
            @Override
            protected void onSuccess(BaseResponseData result) {
                // The reply is handed over whether or not its success flag is set, so the view
                // decides what a refused like means.
                view.onGoodToggled(result, position);
            }

            @Override
            protected void onFailure(String message) {
                view.showMessage(message);
            }
        });
        subscriptions.add(subscription);
    }
}
