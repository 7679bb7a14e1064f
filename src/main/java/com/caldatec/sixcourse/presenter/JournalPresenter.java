/*
 * Loads one page of journals for a user and type through JournalContract.Model. An empty data list
 * triggers refreshJournals, any other list goes to showJournals, and request errors go to
 * showJournalTitle.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.JournalContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;

import rx.Subscription;

public class JournalPresenter extends JournalContract.Presenter {
    @Override
    public void loadJournals(int userId, int currentPage, int type) {
        Subscription subscription=((JournalContract.Model)model).getJournals(userId,currentPage,type)
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleJournals((HeadLinesBean)o);
                    }

                    protected void handleJournals(HeadLinesBean bean){
                        // No isSuccess check is made; the response is read as a HeadLinesBean, and
                        // getData() must be non-null or size() throws.
                        if(bean.getData().size()==0){
                            view.refreshJournals();
                        }else{
                            view.showJournals(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showJournalTitle(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }
}
