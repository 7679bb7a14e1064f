/*
 * Loads pages of questions through AllDisabuseModel and deletes an interaction, handing each reply
 * to the QuestionView and adding each Subscription to the inherited subscriptions.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.bean.QuestionBean;
import com.caldatec.sixcourse.contract.AllDisabuseContract;
import com.caldatec.sixcourse.models.AllDisabuseModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for the question and viewpoint lists: loads a page and deletes an entry.
 */
public class LecturerPresenter extends BasePresenter<AllDisabuseContract.QuestionView, AllDisabuseModel> {

    /**
     * All five arguments, isRefresh included, go straight to lodeStrategyData; this presenter does
     * not read them itself.
     */
    public void loadQuestions(int categoryId, String keyword, int page, int pageSize, boolean isRefresh) {
        // The observable is subscribed as the model returns it, with no SchedulerTransformer, so
        // its threading is whatever lodeStrategyData sets up.
        Subscription subscription = model.lodeStrategyData(categoryId, keyword, page, pageSize, isRefresh)
                .subscribe(new ProgressSubscriber<QuestionBean>(mContext, false) {
                    @Override
                    protected void onSuccess(QuestionBean result) {
                        view.onDataLoaded(result);
                        // stopLoading follows onDataLoaded only on success; a failure calls
                        // onLoadError alone.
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
     * Passes interactionId and isDeleted to interactionDelete; the reply goes to onDeleteResult
     * without its success flag being checked, so the view must read it.
     */
    public void deleteInteraction(int interactionId, int isDeleted) {
        Subscription subscription = model.interactionDelete(interactionId, isDeleted)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData result) {
                        view.onDeleteResult(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
