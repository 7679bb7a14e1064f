/*
 * Drives the guess screen by requesting the guess list, guess unlocks, guess orders, share data
 * and user info from GuessContract.Model. Each request returns an observable that gets a
 * ProgressSubscriber. Its onSuccess casts the payload and passes it to a private handler, which
 * picks a view callback, and its onFailure sends the error text to the view. Every resulting
 * Subscription is added to the shared subscriptions collection. Unlock and order responses with
 * code "205" always go to showOrderResult, whichever way isSuccess points.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.GuessListBean;
import com.caldatec.sixcourse.bean.GuessShareBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.contract.GuessContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class GuessPresenter extends GuessContract.Presenter {
    @Override
    public void loadGuessList(int type,boolean refresh) {
        // refresh is passed to the model unchanged, and the model's observable is subscribed
        // directly here, with no SchedulerTransformer composed.
        Subscription subscription=((GuessContract.Model)model).getGuessList(type,refresh)
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast assumes the model emits a GuessListBean; any other payload type
                        // throws ClassCastException inside onSuccess.
                        handleGuessList((GuessListBean)o);
                    }

                    protected void handleGuessList(GuessListBean bean){
                        if(bean.isSuccess()){
                            // An empty inner list on a successful response goes to refreshGuess
                            // instead of showGuessList. This needs getData() and its inner
                            // getData() to be non-null on success, or a NullPointerException is
                            // thrown inside onSuccess.
                            if(bean.getData().getData().size()==0){
                                view.refreshGuess();
                            }else{
                                view.showGuessList(bean);
                            }
                        }else{
                            // An unsuccessful response shows its msg through showGuessTitle, the
                            // same callback onFailure uses for request errors, so the view cannot
                            // tell the two apart.
                            view.showGuessTitle(bean.getMsg());
                        }

                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showGuessTitle(errorMessage);
                    }
                });
        // Keeping the subscription in subscriptions lets it be released along with the presenter's
        // other requests; every method in this class does this after subscribing.
        subscriptions.add(subscription);
    }

    /**
     * id is never sent to the model; it is final only so the subscriber can hand it back to
     * showGuessOrderResult once a successful non-205 response arrives.
     */
    @Override
    public void unlockGuess(int userId,final int id) {
        Subscription subscription=((GuessContract.Model)model).getUnLock(userId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast checks only the raw BaseResponseData type at runtime; the
                        // Integer type argument is not verified.
                        handleUnlock((BaseResponseData<Integer>)o);
                    }

                    // With code 205, neither showGuessOrderResult nor showMessage is called. Every
                    // other code splits on isSuccess as usual.
                    protected void handleUnlock(BaseResponseData<Integer> bean){
                        // code 205 is handled on its own, whether or not the request succeeded
                        if(bean.isSuccess()){
                             if("205".equals(bean.getCode())){
                                view.showOrderResult(bean);
                             }else{
                                 // A successful non-205 unlock reaches showGuessOrderResult with
                                 // the response and the id captured from the call.
                                 view.showGuessOrderResult(bean,id);
                             }
                        }else{
                            if("205".equals(bean.getCode())){
                                 view.showOrderResult(bean);
                            }else{
                                view.showMessage(bean.getMsg());
                            }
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
     * All four arguments go to getGuessOrder unchanged, with money kept as a String.
     */
    @Override
    public void placeGuessOrder(int userId,int type,int bscId,String money) {
        Subscription subscription=((GuessContract.Model)model).getGuessOrder(userId,type,bscId,money)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handlePlaceOrder((BaseResponseData<Integer>)o);
                    }

                    // As in unlock, code 205 bypasses both showUnlockResult and showMessage, so the
                    // view must handle that case in showOrderResult alone.
                    protected void handlePlaceOrder(BaseResponseData<Integer> bean){
                        // code 205 is handled on its own, whether or not the request succeeded
                        if(bean.isSuccess()){
                             if("205".equals(bean.getCode())){
                                view.showOrderResult(bean);
                             }else{
                                 // A successful non-205 order reaches showUnlockResult with the
                                 // response only, without any id.
                                 view.showUnlockResult(bean);
                             }
                        }else{
                            if("205".equals(bean.getCode())){
                                view.showOrderResult(bean);
                            }else{
                                // An unsuccessful non-205 order shows the response's msg, the same
                                // callback onFailure uses.
                                view.showMessage(bean.getMsg());
                            }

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
     * balance is not part of the request; it is final so the subscriber can pass it to
     * showGuessShare next to the share bean.
     */
    @Override
    public void loadShareData(final int balance) {
        Subscription subscription=((GuessContract.Model)model).shareData()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                         handleShareData((GuessShareBean)o);
                    }

                    protected void handleShareData(GuessShareBean bean){
                        if(bean.isSuccess()){
                            // The balance shown is the value given when this method was called,
                            // not one read from the response.
                            view.showGuessShare(bean,balance);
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
    public void loadUserInfo() {
        // onSuccess casts straight to UserBean and makes no isSuccess check, so it relies on
        // ResultTransformer, composed after the scheduler transformer, having already unwrapped
        // the response.
        Subscription subscription=((GuessContract.Model)model).refreshUserInfo()
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                         handleUserInfo((UserBean)o);
                    }

                    protected void handleUserInfo(UserBean userBean){
                        view.showUserInfo(userBean);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // A failed refresh only shows the error text; showUserInfo is not called.
                        view.showMessage(errorMessage);
                    }
                });
        subscriptions.add(subscription);


    }
}
