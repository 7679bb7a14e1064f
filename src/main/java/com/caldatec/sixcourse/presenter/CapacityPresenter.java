/*
 * Requests capacity stock, guess-people counts, business orders, in-code submissions and invention
 * keys from the model, and passes each reply to a matching view method. Replies reach the view as
 * received, with no success check in this class. On success the first four requests also call
 * view.stopLoading() after showing the result, while failures only deliver a message. None of
 * these calls composes a scheduler transformer, so threading follows the model's own observables.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.bean.CapacityStockBean;
import com.caldatec.sixcourse.contract.CapacityContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;

import rx.Subscription;

public class CapacityPresenter extends CapacityContract.Presenter {
    @Override
    public void loadCapacityStock(int headId, int currentId) {
        // headId and currentId go to the model unchanged. The false flag given to
        // ProgressSubscriber here differs from the true used by every other request in this class.
        Subscription subscription =model.getCapacityStock(headId,currentId)
                .subscribe(new ProgressSubscriber<CapacityStockBean>(mContext,false) {
                    @Override
                    protected void onFailure(String msg) {
                           view.showMessage(msg);
                    }

                    @Override
                    protected void onSuccess(CapacityStockBean capacityStockBean) {
                            handleStock(capacityStockBean);
                    }

                    // stopLoading comes after showStockCapacity, so the view has its data before
                    // the loading state ends. onFailure shows the message but does not call it.
                    protected void handleStock(CapacityStockBean capacityStockBean) {
                            view.showStockCapacity(capacityStockBean);
                            view.stopLoading();
                    }
               });
               subscriptions.add(subscription);
    }

    @Override
    public void loadGuessPeopleCount(Long orderId) {
        // orderId is a boxed Long passed straight through, so a null reaches the model as it is.
        Subscription subscription=model.selectGuessPeopleCount(orderId)
                .subscribe(new ProgressSubscriber<CapacityNumBean>(mContext, true) {
                    @Override
                    protected void onFailure(String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    protected void onSuccess(CapacityNumBean capacityNumBean) {
                        handleGuessPeople(capacityNumBean);
                    }

                    protected void handleGuessPeople(CapacityNumBean capacityNumBean) {
                        view.showNumCapacity(capacityNumBean);
                        view.stopLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void createBusinessOrder(int i, int full, int stock) {

        // i, full and stock go to the model in that order.
        Subscription subscription =model.createBusinessOrder(i,full,stock)
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext,true) {
                    @Override
                    protected void onFailure(String msg) {
                           view.showMessage(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                          handleResponse(baseResponseData);
                    }

                    // The whole response goes to showCreateOrderResult whether or not it reports
                    // success, so any outcome check is left to the view.
                    protected void handleResponse(BaseResponseData baseResponseData) {
                            view.showCreateOrderResult(baseResponseData);
                            view.stopLoading();
                    }
                });
        subscriptions.add(subscription);

    }


    @Override
    public void submitInCode(String currentStatue, long xid, long repertoryOrderId) {

          // Failures here go to showOrderKey rather than showMessage. Successes go to
          // showInventionResult, followed by stopLoading.
          Subscription subscription =model.upInCode(currentStatue,xid,repertoryOrderId)
                  .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                      @Override
                      protected void onFailure(String msg) {
                          view.showOrderKey(msg);
                      }

                      @Override
                      protected void onSuccess(BaseResponseData baseResponseData) {
                          handleResponse(baseResponseData);
                      }

                      protected void handleResponse(BaseResponseData baseResponseData) {
                          view.showInventionResult(baseResponseData);
                          view.stopLoading();
                      }
                  });
        subscriptions.add(subscription);
    }

    @Override
    public void submitInventionKey(Long id, String key) {
        Subscription subscription =model.inventionKey(id,key)
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onFailure(String msg) {
                        // Both outcomes end in showInvitationKey with a message string, and
                        // neither calls stopLoading.
                        view.showInvitationKey(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResponse(baseResponseData);
                    }

                    // Only the reply's msg text reaches the view; the rest of the response is
                    // dropped.
                    protected void handleResponse(BaseResponseData baseResponseData) {
                        view.showInvitationKey(baseResponseData.getMsg());
                    }
                });
        subscriptions.add(subscription);
    }
}
