package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.BaseCommonBean;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.contract.LectureDetailContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for the lecture detail screen. Every request's Subscription is kept in subscriptions.
 */
public class HomeLecturePresenter extends LectureDetailContract.Presenter {
    @Override
    public void loadDetail(int id, int page, int userId) {
        Subscription subscription=((LectureDetailContract.Model)model).getDetailData(id,page,userId)
                .a(SchedulerTransformer.schedulerTransformer())
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleDetail((HomeLectureDetailBean)o);
                    }

                    // On success the detail is shown first, then each empty section is flagged
                    // separately, so showNoRooms and showNoInteraction can both fire after
                    // showDetail. getRoomList() and getInteractionMap().getData() must be
                    // non-null.
                    protected void handleDetail(HomeLectureDetailBean bean){
                        if(bean.isSuccess()){
                            view.showDetail(bean);
                            if(bean.getData().getRoomList().size()==0){
                                view.showNoRooms();
                            }
                            if(bean.getData().getInteractionMap().getData().size()==0){
                                view.showNoInteraction();
                            }
                        }else{
                            view.showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showMessage(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkInformation(int id, int page, int userId) {
        Subscription subscription=((LectureDetailContract.Model)model).lookInformation(id,page,userId)
                .a(SchedulerTransformer.schedulerTransformer())
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInformation((BaseCommonBean)o);
                    }

                    // checkInformation and markOverHead both report errors through
                    // showInformationError, so the callback alone does not tell which request
                    // failed.
                    protected void handleInformation(BaseCommonBean bean){
                        if(bean.isSuccess()){
                            view.showInformationSuccess();
                        }else{
                            view.showInformationError(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showInformationError(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void markOverHead(int selectionId, int courseId, int userId,final int position) {
        Subscription subscription=((LectureDetailContract.Model)model).overHead(selectionId,courseId,userId)
                .a(SchedulerTransformer.schedulerTransformer())
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleOverHead((BaseCommonBean)o);
                    }

                    protected void handleOverHead(BaseCommonBean bean){
                        if(bean.isSuccess()){
                            view.showOverHeadSuccess(position);
                        }else{
                            view.showInformationError(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showInformationError(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitInCode(String code, long userId,long courseId) {
        Subscription subscription=((LectureDetailContract.Model)model).upInCode(code,userId,courseId)
                .a(SchedulerTransformer.schedulerTransformer())
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInCode((BaseResponseData)o);
                    }

                    // The result goes to the view whatever it holds. Only a request failure
                    // reaches showUpInCodeError.
                    protected void handleInCode(BaseResponseData result){
                        view.showInCodeResult(result);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showUpInCodeError(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitInventionKey(Long userId, String courseId) {
        Subscription subscription=((LectureDetailContract.Model)model).inventionKey(userId,courseId)
                .a(SchedulerTransformer.schedulerTransformer())
                .b(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInventionKey((BaseResponseData)o);
                    }

                    // Both outcomes end at showCodeError with a message, whether or not the server
                    // accepted the key.
                    protected void handleInventionKey(BaseResponseData result){
                        view.showCodeError(result.getMsg());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showCodeError(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }
}
