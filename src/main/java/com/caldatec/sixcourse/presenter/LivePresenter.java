/*
 * Loads a user's live room list and handles code submission, live deletion and invention keys
 * through LiveListContract.Model. Each call subscribes a ProgressSubscriber to the model's
 * observable and adds the result to subscriptions. A room list load and a code submission both end
 * with stopLoading, but only on success. A deletion reports back by list position, so the view can
 * tell which entry the request was for.
 */
package com.caldatec.sixcourse.presenter;

import com.orhanobut.logger.Logger;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveListContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;

public class LivePresenter extends LiveListContract.Presenter {

    @Override
    public void loadLiveRoomList(int userId, int type, boolean isRefresh) {
        subscriptions.add(((LiveListContract.Model)model).getRoomListByUserId(userId,type,isRefresh)
        .subscribe(new ProgressSubscriber(mContext,false){
            @Override
            protected void onSuccess(Object o) {
                // The cast requires the model to emit a LiveListBean.
                handleLiveList((LiveListBean)o);
            }

            protected void handleLiveList(LiveListBean bean){
                // The list data is logged through Logger before it reaches the view.
                Logger.d(bean.getData());
                view.showLiveList(bean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String errorMessage) {
                view.showMessage(errorMessage);
            }
        }));
    }

    /**
     * code, userId and courseId are forwarded to upInCode in the same order they arrive.
     */
    @Override
    public void submitInCode(String code, long userId, long courseId) {
        subscriptions.add(((LiveListContract.Model)model).upInCode(code,userId,courseId)
        .subscribe(new ProgressSubscriber(mContext,true){
            @Override
            protected void onSuccess(Object o) {
                handleInCode((BaseResponseData)o);
            }

            protected void handleInCode(BaseResponseData result){
                // stopLoading runs only after a completed request. onFailure calls showRoomKey
                // alone.
                view.showDeleteLiveResult(result);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String errorMessage) {
                view.showRoomKey(errorMessage);
            }
        }));
    }

    /**
     * position is not sent to the server; the subscriber keeps it and passes it to showLiveStatus
     * once the deletion succeeds.
     */
    @Override
    public void removeLive(int position,Long userId, Long courseId) {
        subscriptions.add(((LiveListContract.Model)model).deleteLive(userId,courseId)
        .subscribe(new ProgressSubscriber(mContext,false){
            @Override
            protected void onSuccess(Object o) {
                handleRemove((BaseResponseData)o);
            }

            protected void handleRemove(BaseResponseData result){
                // This handler branches on isResult, where most other handlers in these presenters
                // use isSuccess.
                if(result.isResult()){
                    view.showLiveStatus(position);
                }else{
                    // A rejected deletion shows the response's msg through showRoomTitle, the same
                    // callback onFailure uses.
                    view.showRoomTitle(result.getMsg());
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                view.showRoomTitle(errorMessage);
            }
        }));
    }

    @Override
    public void submitInventionKey(Long userId, String courseId) {
        subscriptions.add(((LiveListContract.Model)model).inventionKey(userId,courseId)
        .subscribe(new ProgressSubscriber(mContext,true){
            @Override
            protected void onSuccess(Object o) {
                handleInventionKey((BaseResponseData)o);
            }

            // A completed request and a failed one both end at showRoomCode. The response's
            // message is shown whatever its outcome, since no success check is made.
            protected void handleInventionKey(BaseResponseData result){
                view.showRoomCode(result.getMsg());
            }

            @Override
            protected void onFailure(String errorMessage) {
                view.showRoomCode(errorMessage);
            }
        }));
    }

}
