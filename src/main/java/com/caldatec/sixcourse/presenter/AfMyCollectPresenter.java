/*
 * Each public method sends one request through AfMyCollectModel, subscribes with a
 * ProgressSubscriber bound to mContext, and routes the answer to one CowView callback. Failures
 * end in showMessage, except in the list and un-collect calls, which have their own error
 * callbacks. Apart from loadPage, each success branch first checks the reply's own success or
 * result flag and shows its msg when that flag is false. Every Subscription is added to the
 * inherited subscriptions.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.bean.AfMyCollectBean;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.CowContract;
import com.caldatec.sixcourse.models.AfMyCollectModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for the collected futures contracts: the list, un-collecting, and the order flow
 * (hands, amount, session, order) as in NiuOrderPresenter. requestMagic and submitMagicTrade only
 * hand their other arguments back to the view.
 */
public class AfMyCollectPresenter extends BasePresenter<CowContract.CowView, AfMyCollectModel> {

    /**
     * Loads one page of collected contracts; page and pageSize go to lodeMyCollectData unchanged,
     * and the ProgressSubscriber gets false as its second argument.
     */
    public void loadPage(int page, int pageSize) {
        Subscription subscription = model.lodeMyCollectData(page, pageSize)
                .compose(SchedulerTransformer.<AfMyCollectBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<AfMyCollectBean>(mContext, false) {
                    @Override
                    protected void onSuccess(AfMyCollectBean result) {
                        // An empty page goes to showEmpty alone; a page with at least one item
                        // goes to onCollectLoaded and then stopLoading.
                        if (result.getData().getData().size() == 0) {
                            view.showEmpty();
                        } else {
                            view.onCollectLoaded(result);
                            view.stopLoading();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed load is reported through showLoadError rather than showMessage,
                        // so list errors reach the view apart from the action errors below.
                        view.showLoadError(message);
                    }
                });
        // Keeping the subscription in the inherited collection ties the request to this presenter;
        // each method here does the same.
        subscriptions.add(subscription);
    }

    /**
     * Removes one collected item by collectId; a reply whose isResult is false and a failed
     * request both end in onRemoveFailed, with the reply's msg or the failure message.
     */
    public void cancelCollect(String collectId) {
        Subscription subscription = model.deleteCollectData(collectId)
                .compose(SchedulerTransformer.<CollectDeleteBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<CollectDeleteBean>(mContext, true) {
                    @Override
                    protected void onSuccess(CollectDeleteBean result) {
                        if (result.isResult()) {
                            view.onCollectRemoved();
                        } else {
                            view.onRemoveFailed(result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.onRemoveFailed(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the hand and template lists for businessType. success and cowErrorCode are final
     * only so the anonymous subscriber can capture them; for example requestMagic(1, 1, 0) ends,
     * on a successful reply, in showMagicDialog(result, 1, 0).
     */
    public void requestMagic(int businessType, final int success, final int cowErrorCode) {
        Subscription subscription = model.getTempOrHand(businessType)
                .compose(SchedulerTransformer.<TempOrHandBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<TempOrHandBean>(mContext, true) {
                    @Override
                    protected void onSuccess(TempOrHandBean result) {
                        // The reply's isSuccess decides here, not the transport: a reply that
                        // arrives with success false shows its msg through showMessage.
                        if (result.isSuccess()) {
                            view.showMagicDialog(result, success, cowErrorCode);
                        } else {
                            view.showMessage(result.getMsg());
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
     * Fetches amount options with getAmountData, which takes none of these arguments; con, cmd,
     * amount, level and orderId are captured and passed unchanged to showAmountDialog along with
     * the reply.
     */
    public void submitMagicTrade(final String con, final int cmd, final String amount, final int level,
                                 final String orderId) {
        Subscription subscription = model.getAmountData()
                .compose(SchedulerTransformer.<AmountNiuBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<AmountNiuBean>(mContext, false) {
                    @Override
                    protected void onSuccess(AmountNiuBean result) {
                        if (result.isSuccess()) {
                            view.showAmountDialog(result, con, cmd, amount, level, orderId);
                        } else {
                            view.showMessage(result.getMsg());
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
     * Places an order: all fourteen arguments go to cowOrder in the same order, and a successful
     * reply goes to onOrderResult.
     */
    public void submitAmountOrder(String purchaseTime, Integer purchaseNum, Long userId, String remark, Integer type,
                                  String header, String mobilePhone, String hospitalName, String room, String city,
                                  Integer processStatus, Integer status, Integer isPay, String hos) {
        Subscription subscription = model.cowOrder(purchaseTime, purchaseNum, userId, remark, type, header, mobilePhone,
                hospitalName, room, city, processStatus, status, isPay, hos)
                .compose(SchedulerTransformer.<CowOrderBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<CowOrderBean>(mContext, true) {
                    @Override
                    protected void onSuccess(CowOrderBean result) {
                        if (result.isSuccess()) {
                            view.onOrderResult(result);
                        } else {
                            view.showMessage(result.getMsg());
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
     * Calls addCollect with businessId and businessType and passes a successful
     * BaseResponseData<Integer> on to onCommonResult.
     */
    public void requestMagicAction(Integer businessId, Integer businessType) {
        Subscription subscription = model.addCollect(businessId, businessType)
                .compose(SchedulerTransformer.<BaseResponseData<Integer>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData<Integer> result) {
                        if (result.isSuccess()) {
                            view.onCommonResult(result);
                        } else {
                            view.showMessage(result.getMsg());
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
     * Requests a session with cowSession and hands a successful reply to connectWebSocket; like
     * loadPage and submitMagicTrade it gives the ProgressSubscriber false as its second argument.
     */
    public void loadContract() {
        Subscription subscription = model.cowSession()
                .compose(SchedulerTransformer.<CowSessionBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<CowSessionBean>(mContext, false) {
                    @Override
                    protected void onSuccess(CowSessionBean result) {
                        if (result.isSuccess()) {
                            view.connectWebSocket(result);
                        } else {
                            view.showMessage(result.getMsg());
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
