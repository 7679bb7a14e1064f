/*
 * Loads cow orders and the data behind the order form, then creates a cow order and adds or
 * cancels a collection, reporting to the CowOrderContract view. Every request comes from the
 * model, goes through SchedulerTransformer.schedulerTransformer() and is observed by a
 * ProgressSubscriber. Each success branch checks isSuccess() before calling a view method. Several
 * methods take values that are not sent to the server and only hand them back to the view on
 * success, so the view gets its own context back with the response. Every Subscription is added to
 * the inherited subscriptions collection.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.CowOrderContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for cow orders and collections. Apart from loadNiuOrders, which uses showMessage, every
 * failure is reported through showCowTitle.
 */
public class NiuOrderPresenter extends CowOrderContract.Presenter{

    /**
     * All five filters go to getData unchanged. An unsuccessful answer and a transport failure
     * both reach showMessage.
     */
    public void loadNiuOrders(String period, String name, int page, int pageSize, int status) {
        Subscription subscription = model.getData(period, name, page, pageSize, status)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderNiuListBean>(mContext,true) {
                    @Override
                    protected void onSuccess(OrderNiuListBean result) {
                        handleNiuOrders(result);
                    }

                    protected void handleNiuOrders(OrderNiuListBean orderNiuListBean) {
                        if (orderNiuListBean.isSuccess()){
                            // On success, getData() must be non-null. An empty magicList calls
                            // refreshCowOrder instead of showOrderNiuList.
                            if (orderNiuListBean.getData().getMagicList().size() == 0){
                                view.refreshCowOrder();
                            }else {
                                view.showOrderNiuList(orderNiuListBean);
                            }

                        }else {
                            view.showMessage(orderNiuListBean.getMsg());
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
     * The request takes no arguments. period, id, roomId, cowCount and category are only carried
     * through, unchanged, to showAmountNiu.
     */
    public void loadAmount(final String period, final int id, final String roomId, final int
            cowCount, final String category) {
        Subscription subscription = model.getAmountData()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<AmountNiuBean>(mContext,false) {
                    @Override
                    protected void onSuccess(AmountNiuBean result) {
                        // The local copy changes nothing; handleAmount gets the same object as
                        // result.
                        AmountNiuBean amountNiuBean = result;
                        handleAmount(amountNiuBean);
                    }

                    protected void handleAmount(AmountNiuBean amountNiuBean) {
                        if (amountNiuBean.isSuccess()){
                            view.showAmountNiu(amountNiuBean,period, id, roomId, cowCount, category);
                        }else {
                            view.showCowTitle(amountNiuBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCowTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }



    /**
     * Only id is sent. amount and cowCount are held for the view call.
     */
    public void loadTempOrHand(Integer id,final int amount,final  int cowCount) {
        Subscription subscription = model.getTempOrHand(id)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<TempOrHandBean>(mContext,true) {
                    @Override
                    protected void onSuccess(TempOrHandBean result) {
                        handleTempOrHand(result);
                    }

                    protected void handleTempOrHand(TempOrHandBean tempOrHandBean) {
                        if (tempOrHandBean.isSuccess()){
                            // The view receives cowCount before amount, the reverse of the order
                            // this method takes them in.
                            view.showTempOrHand(tempOrHandBean,cowCount,amount);
                        }else {
                            view.showCowTitle(tempOrHandBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCowTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * All fourteen values go to model.cowOrder in the same order and unchanged. No value is
     * checked or converted here.
     */
    public void createCowOrder(String nickName, Integer cowId, Long zoneId, String phone, Integer size, String city, String province, String sessionName, String address, String weightText, Integer cowCount, Integer cowDays, Integer amount, String remark) {
        Subscription subscription = model.cowOrder(nickName,cowId,zoneId,phone,size,city,province,sessionName,address,weightText,cowCount,cowDays,amount,remark)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<CowOrderBean>(mContext,true) {
                    @Override
                    protected void onSuccess(CowOrderBean result) {
                        handleCowOrder(result);
                    }

                    protected void handleCowOrder(CowOrderBean cowOrderBean) {
                        if (cowOrderBean.isSuccess()){
                            view.showCowOrder(cowOrderBean);
                        }else {
                            view.showCowTitle(cowOrderBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCowTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadCowSession() {
        Subscription subscription = model.cowSession()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<CowSessionBean>(mContext,false) {
                    @Override
                    protected void onSuccess(CowSessionBean result) {
                        handleCowSession(result);
                    }

                    protected void handleCowSession(CowSessionBean cowSessionBean) {
                        if (cowSessionBean.isSuccess()){
                            view.showCowSession(cowSessionBean);
                        }else {
                            // The empty-string concatenation turns a null message into the text
                            // "null" instead of passing null to showCowTitle.
                            view.showCowTitle(""+cowSessionBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCowTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * magicId and type go to the model. A successful answer is passed whole to showCancelResult.
     */
    public void addCollect(Integer magicId, Integer type) {
        Subscription subscription = model.addCollect(magicId, type)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext,true) {
                    @Override
                    protected void onSuccess(BaseResponseData<Integer> result) {
                        handleAddCollect(result);
                    }

                    protected void handleAddCollect(BaseResponseData<Integer> commonBean) {
                        if (commonBean.isSuccess()){
                            view.showCancelResult(commonBean);
                        }else {
                            view.showCowTitle(commonBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCowTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Only magicId is sent. A successful answer goes to showOrderAction, not to the
     * showCancelResult used by addCollect.
     */
    public void cancelCollect(Integer magicId) {
        Subscription subscription = model.cancelCollect(magicId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext,true) {
                    @Override
                    protected void onSuccess(BaseResponseData<Integer> result) {
                        handleCancelCollect(result);
                    }
                    protected void handleCancelCollect(BaseResponseData<Integer> commonBean) {
                        if (commonBean.isSuccess()){
                            view.showOrderAction(commonBean);
                        }else {
                            view.showCowTitle(commonBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showCowTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
