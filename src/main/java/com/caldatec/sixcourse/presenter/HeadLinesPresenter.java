package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.HeadLinesContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.utils.LogUtils;

import rx.Subscription;

/**
 * Presenter for the headline list. The request's Subscription is kept in subscriptions.
 */
public class HeadLinesPresenter extends HeadLinesContract.Presenter {
    @Override
    public void loadHeadLines(String keywords, int type, int newsType, int currentPage,boolean refresh) {
        Subscription subscription=((HeadLinesContract.Model)model).getHeadLines(keywords,type,newsType,currentPage,refresh)
                .subscribe(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                        handleHeadLines((HeadLinesBean)o);
                    }

                    protected void handleHeadLines(HeadLinesBean bean){
                        // Any response is shown with no isSuccess check, and an empty data list
                        // goes to refreshHeadLines. stopLoading runs only when the list is non-empty; the
                        // empty branch and onFailure do not call it.
                        if(bean.getData().size()==0){
                            view.refreshHeadLines();
                        }else{
                            view.showHeadLines(bean);
                            view.stopLoading();

                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // The failure is both logged under "TAG" and shown to the user.
                        LogUtils.error("TAG",errorMessage);
                        view.showMessage(errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }
}
