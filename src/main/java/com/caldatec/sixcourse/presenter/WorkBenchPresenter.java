/*
 * Loads the work-bench details and passes their data part to the WorkBenchContract view. The
 * request comes from the model and is observed by a ProgressSubscriber. Its Subscription is added
 * to the inherited subscriptions collection.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.WorkBenchBean;
import com.caldatec.sixcourse.contract.WorkBenchContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkBenchPresenter extends WorkBenchContract.Presenter {

    public void loadWorkBenchDetail() {
        // Unlike the other presenters, the schedulers are supplied here one by one instead of
        // through SchedulerTransformer.schedulerTransformer().
        Subscription subscription = model.getDetailDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<WorkBenchBean>(mContext, true) {
                    @Override
                    protected void onSuccess(WorkBenchBean result) {
                        handleWorkBench(result);
                    }

                    protected void handleWorkBench(WorkBenchBean workBenchBean) {
                        if (workBenchBean.isSuccess()) {
                            // Only getData() reaches the view, not the wrapper bean. An
                            // unsuccessful answer and a transport failure both show a message
                            // through showMessage.
                            view.showWorkBenchData(workBenchBean.getData());
                        } else {
                            view.showMessage(workBenchBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

}
