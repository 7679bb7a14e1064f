/*
 * Checks whether ranking is shielded for a user and loads a course's live ranking, calling
 * ApiClient.getInstance() directly instead of going through a contract model. It keeps its own
 * Context, view and SubscriptionManager, with the first two set in the constructor. Every
 * subscription is added to that manager, and destory() clears them all.
 */
package com.caldatec.sixcourse.presenter;

import android.content.Context;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.GetIsShield;
import com.caldatec.sixcourse.bean.LiveRankingBean;
import com.caldatec.sixcourse.contract.LiveRankingContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.net.SubscriptionManager;
import com.caldatec.sixcourse.utils.LogUtils;

import rx.Subscription;

public class ShieldPresenter extends LiveRankingContract.Contract {
    /**
     * Passed to each ProgressSubscriber; it is set only in the constructor.
     */
    private Context mContext;
    /**
     * Typed as View2, so the presenter can call both refreshRankingVisible and showLiveRanking on
     * it.
     */
    private LiveRankingContract.View2 view;
    /**
     * Created with the presenter and emptied by destory.
     */
    private SubscriptionManager subscriptions=new SubscriptionManager();

    public ShieldPresenter(Context context, LiveRankingContract.View2 view){
        this.view=view;
        this.mContext=context;
    }

    @Override
    public void checkShield(String courseId, long userId) {
        Subscription subscription=ApiClient.getInstance()
                .getShieldStatus(userId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                          handleShield((GetIsShield)o);
                    }

                    protected void handleShield(GetIsShield shield){
                        // The code is compared as the string "200", and a null code throws here.
                        // On a match, the boolean from isData sets ranking visibility; any other
                        // code shows msg instead.
                        if(shield.getCode().equals("200")){
                            view.refreshRankingVisible(shield.isData());
                        }else{
                            view.showMessage(shield.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // A failed check is only logged; no view callback runs, so
                        // refreshRankingVisible is not called.
                        LogUtils.error("TAG",errorMessage);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadRanking(Long courseId) {
        Subscription subscription=ApiClient.getInstance().getLeaderboardPage(courseId,1,10)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                         handleRanking((LiveRankingBean)o);
                    }

                    protected void handleRanking(LiveRankingBean bean){
                        // The branch uses isResult rather than isSuccess; a false result shows the
                        // response's msg.
                        if(bean.isResult()){
                            view.showLiveRanking(bean);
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

    /**
     * Clears every subscription this presenter added to its SubscriptionManager.
     */
    public void destory(){
        subscriptions.clear();
    }
}
