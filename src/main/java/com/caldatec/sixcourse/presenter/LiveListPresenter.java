/*
 * Loads live data for a user, task type and keywords, and submits codes and invention keys,
 * through LiveDataContract.Model. Each request's observable is subscribed without a scheduler
 * transformer, and its subscription is added to subscriptions. Each ProgressSubscriber casts the
 * payload and passes it to a single view callback.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveDataContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;

public class LiveListPresenter extends LiveDataContract.Presenter {
    @Override
    public void loadLiveData(int userId, int taskType, String keywords,boolean refresh) {
        // All four arguments, including refresh, are forwarded to lodeLiveData unchanged.
        subscriptions.add(((LiveDataContract.Model)model).lodeLiveData(userId,taskType,keywords,refresh)
                .subscribe(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                        handleLiveData((LiveListBean)o);
                    }

                    protected void handleLiveData(LiveListBean bean){
                       // Whatever the bean holds goes to showLiveData, with no success or
                       // empty-list check, and stopLoading is not called here.
                       view.showLiveData(bean);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showMessage(errorMessage);
                    }
                }));
    }

    @Override
    public void submitInCode(String code, long roomId,long userId) {
        subscriptions.add(((LiveDataContract.Model)model).upInCode(code,roomId,userId)
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        // The raw BaseResponseData cast accepts any response body type the model
                        // emits.
                        handleInCode((BaseResponseData)o);
                    }

                    // stopLoading runs only after a completed request. A failure goes to
                    // showLiveKey alone.
                    protected void handleInCode(BaseResponseData result){
                        // The response is passed on without a success check, so the view decides
                        // how to present an accepted or rejected code.
                        view.showLiveResult(result);
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showLiveKey(errorMessage);
                    }
                }));
    }

    @Override
    public void submitInventionKey(Long userId, String courseId) {
        subscriptions.add(((LiveDataContract.Model)model).inventionKey(userId,courseId)
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInventionKey((BaseResponseData)o);
                    }

                    // Both outcomes end at showLiveCode with the response or error message.
                    protected void handleInventionKey(BaseResponseData result){
                        view.showLiveCode(result.getMsg());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showLiveCode(errorMessage);
                    }
                }));
    }
}
