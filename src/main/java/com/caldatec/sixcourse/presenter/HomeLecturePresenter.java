/*
 * Loads a lecture's detail page and sends the actions taken on it through
 * LectureDetailContract.Model: checking information, marking a selection, submitting a code and
 * submitting an invention key. Each method composes SchedulerTransformer on the model's observable
 * and subscribes a ProgressSubscriber. That subscriber casts the payload, routes it to a view
 * callback and sends failures to a callback chosen per action. Each subscription is then added to
 * the shared subscriptions collection. The id, page and user arguments go to the model unchanged.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.contract.LectureDetailContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class HomeLecturePresenter extends LectureDetailContract.Presenter {
    @Override
    public void loadDetail(int id, int page, int userId) {
        // id, page and userId go to getDetailData as they are; the presenter does no paging of its
        // own.
        Subscription subscription=((LectureDetailContract.Model)model).getDetailData(id,page,userId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleDetail((HomeLectureDetailBean)o);
                    }

                    // On success the detail is shown first, then each empty section is flagged
                    // separately, so refreshLectureDetail and showFollowing can both fire after
                    // showLectureDetail. getRoomList() and getInteractionMap().getData() must be
                    // non-null.
                    protected void handleDetail(HomeLectureDetailBean bean){
                        if(bean.isSuccess()){
                            view.showLectureDetail(bean);
                            // Worked case: an empty room list with a non-empty interaction list
                            // gives showLectureDetail, then refreshLectureDetail, and no
                            // showFollowing call.
                            if(bean.getData().getRoomList().size()==0){
                                view.refreshLectureDetail();
                            }
                            if(bean.getData().getInteractionMap().getData().size()==0){
                                view.showFollowing();
                            }
                        }else{
                            // An unsuccessful response shows only its msg, and none of the detail
                            // callbacks run.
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
        // lookInformation receives the same three arguments as getDetailData.
        Subscription subscription=((LectureDetailContract.Model)model).lookInformation(id,page,userId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInformation((BaseResponseData<Integer>)o);
                    }

                    // checkInformation and markOverHead both report errors through
                    // showLectureTitle, so the callback alone does not tell which request
                    // failed.
                    protected void handleInformation(BaseResponseData<Integer> bean){
                        if(bean.isSuccess()){
                            // Success calls showUnfollow with no data from the response; the
                            // Integer payload is not read.
                            view.showUnfollow();
                        }else{
                            view.showLectureTitle(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showLectureTitle(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * position is not sent to the model; it is final so the subscriber can pass it to
     * showLectureCount on success, telling the view which position the request was for.
     */
    @Override
    public void markOverHead(int selectionId, int courseId, int userId,final int position) {
        Subscription subscription=((LectureDetailContract.Model)model).overHead(selectionId,courseId,userId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleOverHead((BaseResponseData<Integer>)o);
                    }

                    protected void handleOverHead(BaseResponseData<Integer> bean){
                        if(bean.isSuccess()){
                            view.showLectureCount(position);
                        }else{
                            view.showLectureTitle(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showLectureTitle(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * userId and courseId are long here, while loadDetail takes int ids; they reach upInCode
     * unchanged.
     */
    @Override
    public void submitInCode(String code, long userId,long courseId) {
        Subscription subscription=((LectureDetailContract.Model)model).upInCode(code,userId,courseId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInCode((BaseResponseData)o);
                    }

                    // The result goes to the view whatever it holds. Only a request failure
                    // reaches showLectureSummary.
                    protected void handleInCode(BaseResponseData result){
                        // The whole response goes to showLectureResult, so the view itself must
                        // check whether the code was accepted.
                        view.showLectureResult(result);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showLectureSummary(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * userId is a boxed Long and courseId a String, both passed to inventionKey unchanged.
     */
    @Override
    public void submitInventionKey(Long userId, String courseId) {
        Subscription subscription=((LectureDetailContract.Model)model).inventionKey(userId,courseId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInventionKey((BaseResponseData)o);
                    }

                    // Both outcomes end at showLectureCode with a message, whether or not the server
                    // accepted the key.
                    protected void handleInventionKey(BaseResponseData result){
                        view.showLectureCode(result.getMsg());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showLectureCode(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }
}
