package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveDataContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;

/**
 * Presenter for the filtered live data list. Each request's Subscription goes straight into
 * subscriptions.
 */
public class LiveListPresenter extends LiveDataContract.Presenter {
    @Override
    public void loadLiveData(int userId, int taskType, String keywords,boolean refresh) {
        subscriptions.add(((LiveDataContract.Model)model).lodeLiveData(userId,taskType,keywords,refresh)
                .b(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                        handleLiveData((LiveListBean)o);
                    }

                    // The list is shown with no success check, no empty branch and no stopLoading
                    // call.
                    protected void handleLiveData(LiveListBean bean){
                       view.showLiveList(bean);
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
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInCode((BaseResponseData)o);
                    }

                    // stopLoading runs only after a completed request. A failure goes to
                    // showKeyError alone.
                    protected void handleInCode(BaseResponseData result){
                        view.showInCodeResult(result);
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showKeyError(errorMessage);
                    }
                }));
    }

    @Override
    public void submitInventionKey(Long userId, String courseId) {
        subscriptions.add(((LiveDataContract.Model)model).inventionKey(userId,courseId)
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInventionKey((BaseResponseData)o);
                    }

                    // Both outcomes end at showCodeError with the response or error message.
                    protected void handleInventionKey(BaseResponseData result){
                        view.showCodeError(result.getMsg());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showCodeError(errorMessage);
                    }
                }));
    }
}
