/*
 * Loads the invite, top-up and earnings lists for the work table and shows each on the
 * WorkTableContract view. All three methods share one shape: a model call with status, page and
 * status2, a ProgressSubscriber built with true, and a Subscription added directly to the
 * inherited subscriptions collection. They differ only in the model method called and the view
 * method the result reaches.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.bean.WorkTableTopUp;
import com.caldatec.sixcourse.contract.WorkTableContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;

/**
 * Presenter for the work table tabs. No SchedulerTransformer.schedulerTransformer() step is applied here, and
 * results reach the view without a success check. stopLoading follows each successful show. status
 * and status2 are forwarded unchanged.
 */
public class WorkTablePresenter extends WorkTableContract.Presenter {
    /**
     * The returned Subscription is not kept in a local variable. It goes straight into
     * subscriptions.
     */
    public void loadWorkTableInvite(int status, int page, int status2) {
        subscriptions.add(model.getWorkTableInvite(status, page, status2).subscribe(new
                ProgressSubscriber<WorkTabInvite>(mContext, true) {
            @Override
            protected void onSuccess(WorkTabInvite result) {
                handleInvite(result);
            }

            protected void handleInvite(WorkTabInvite workTabInvite) {
                view.showInvite(workTabInvite);
                // showInvite runs before stopLoading, so the list is filled before loading ends.
                view.stopLoading();
            }

            @Override
            protected void onFailure(String message) {
                // On failure only showMessage runs. stopLoading is not called on this path in any
                // of the three methods.
                view.showMessage(message);
            }
        }));
    }

    public void loadWorkTableTopUp(int status, int page, int status2) {
        subscriptions.add(model.getWorkTableTopUp(status, page, status2).subscribe(new
                ProgressSubscriber<WorkTableTopUp>(mContext, true) {
            @Override
            protected void onSuccess(WorkTableTopUp result) {
                handleTopUp(result);
            }

            protected void handleTopUp(WorkTableTopUp tableTopUp) {
                view.showTopUp(tableTopUp);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String message) {
                view.showMessage(message);
            }
        }));
    }

    public void loadWorkTableEarnings(int status, int page, int status2) {
        subscriptions.add(model.getWorkTableEarnings(status, page, status2).subscribe(new
                ProgressSubscriber<WorkTableEarnings>(mContext, true) {
            @Override
            protected void onSuccess(WorkTableEarnings result) {
                handleEarnings(result);
            }

            protected void handleEarnings(WorkTableEarnings workTableEarnings) {
                view.showEarnings(workTableEarnings);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String message) {
                view.showMessage(message);
            }
        }));
    }


}
