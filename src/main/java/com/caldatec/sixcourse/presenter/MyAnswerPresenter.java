/*
 * Loads a page of the user's answers and sends like or unlike requests through MyAnswerModel;
 * clickGood and cancelClickGood differ only in the model call and share toggleGood for subscribing
 * and reporting.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.bean.MyAnswerBean;
import com.caldatec.sixcourse.contract.MyAnswerContract;
import com.caldatec.sixcourse.models.MyAnswerModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;

import rx.Observable;
import rx.Subscription;

/**
 * Presenter for the user's answers: loads a page and likes or unlikes an answer. position is only
 * handed back to onLikeResult.
 */
public class MyAnswerPresenter extends BasePresenter<MyAnswerContract.MyAnswerView, MyAnswerModel> {

    public void getMyAnswerList(int businessType, String keyword, int page, int pageSize) {
        // The model's observable is subscribed without a SchedulerTransformer, so its threading is
        // set by lodeMyAnswerList.
        Subscription subscription = model.lodeMyAnswerList(businessType, keyword, page, pageSize)
                .subscribe(new ProgressSubscriber<MyAnswerBean>(mContext, false) {
                    @Override
                    protected void onSuccess(MyAnswerBean result) {
                        view.onAnswerListLoaded(result);
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showErrorTip(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void clickGood(int modelId, int modelType, int position) {
        // For example clickGood(12, 2, 3) sends addLike(12, 2, 3) and, on success, calls
        // onLikeResult(result, 3).
        toggleGood(model.addLike(modelId, modelType, position), position);
    }

    public void cancelClickGood(int modelId, int modelType, int position) {
        toggleGood(model.cancelLike(modelId, modelType, position), position);
    }

    /**
     * request is already built by the model; position is final so the anonymous subscriber can
     * pass it to onLikeResult, and the reply is passed on without its success flag being checked.
     * Failures go to showMessage.
     */
    private void toggleGood(Observable<BaseResponseData> request, final int position) {
        Subscription subscription = request.subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
            @Override
            protected void onSuccess(BaseResponseData result) {
                view.onLikeResult(result, position);
            }

            @Override
            protected void onFailure(String message) {
                view.showMessage(message);
            }
        });
        subscriptions.add(subscription);
    }
}
