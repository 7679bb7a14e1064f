package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.MyCollectBean;
import com.caldatec.sixcourse.contract.MyCollectContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for the user's collection list and for deleting collection entries.
 */
public class CollectPresenter extends MyCollectContract.Presenter{
    public void loadMyCollect(int page, int size) {
        Subscription subscription = model.lodeMyCollectData(page, size)
                .a(SchedulerTransformer.create())
                .b(new ProgressSubscriber<MyCollectBean>(mContext,false) {
                    @Override
                    protected void onSuccess(MyCollectBean result) {
                        handleMyCollect(result);
                    }

                    protected void handleMyCollect(MyCollectBean myCollectBean) {
                        // There is no success flag check here. Both getData() levels must be
                        // non-null. An empty page calls only showEmpty; stopLoading runs only
                        // after a non-empty page is shown.
                        if (myCollectBean.getData().getData().size() == 0){
                            view.showEmpty();
                        }else {
                            view.showMyCollect(myCollectBean);
                            view.stopLoading();
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void deleteCollect(String id) {
        Subscription subscription = model.deleteCollectData(id)
                .a(SchedulerTransformer.create())
                .b(new ProgressSubscriber<CollectDeleteBean>(mContext,true) {
                    @Override
                    protected void onSuccess(CollectDeleteBean result) {
                        handleDeleteCollect(result);
                    }

                    protected void handleDeleteCollect(CollectDeleteBean collectDeleteBean) {
                        // Deletion is judged by isResult(). Both an unsuccessful result and a
                        // failure go to showDeleteError, not showError.
                        if (collectDeleteBean.isResult()){
                            view.onCollectDeleted();
                        }else {
                            view.showDeleteError(collectDeleteBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showDeleteError(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
