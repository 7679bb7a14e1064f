/*
 * Loads a page of the user's collected items and deletes one collected item, reporting each
 * outcome to the MyCollectContract view. Both requests come from the model and are composed with
 * SchedulerTransformer.schedulerTransformer(). Each is observed by a ProgressSubscriber whose
 * onSuccess or onFailure decides which view method runs. Each resulting Subscription is added to
 * the inherited subscriptions collection, so every call leaves one entry there.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.MyCollectBean;
import com.caldatec.sixcourse.contract.MyCollectContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class CollectPresenter extends MyCollectContract.Presenter{
    /**
     * page and size go to the model unchanged. A transport failure only calls showMessage, so
     * stopLoading is never reached on that path.
     */
    public void loadMyCollect(int page, int size) {
        Subscription subscription = model.lodeMyCollectData(page, size)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<MyCollectBean>(mContext,false) {
                    @Override
                    protected void onSuccess(MyCollectBean result) {
                        handleMyCollect(result);
                    }

                    protected void handleMyCollect(MyCollectBean myCollectBean) {
                        // There is no success flag check here. Both getData() levels must be
                        // non-null. An empty page calls only refreshCollect; stopLoading runs only
                        // after a non-empty page is shown.
                        if (myCollectBean.getData().getData().size() == 0){
                            view.refreshCollect();
                        }else {
                            view.showMyCollect(myCollectBean);
                            view.stopLoading();
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * id names the collected item to remove. A deletion the server confirms calls
     * showCollectDeleted. Every other outcome, whether an unsuccessful answer or a transport
     * failure, hands a text to showCollectId.
     */
    public void deleteCollect(String id) {
        Subscription subscription = model.deleteCollectData(id)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<CollectDeleteBean>(mContext,true) {
                    @Override
                    protected void onSuccess(CollectDeleteBean result) {
                        handleDeleteCollect(result);
                    }

                    protected void handleDeleteCollect(CollectDeleteBean collectDeleteBean) {
                        // Deletion is judged by isResult(). Both an unsuccessful result and a
                        // failure go to showCollectId, not showMessage.
                        if (collectDeleteBean.isResult()){
                            view.showCollectDeleted();
                        }else {
                            view.showCollectId(collectDeleteBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCollectId(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
