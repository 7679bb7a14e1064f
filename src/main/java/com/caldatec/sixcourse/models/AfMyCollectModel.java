/*
 * Groups the collection-page calls: paging and deleting collected items, adding a collection,
 * reading template-or-hand data, an amount figure and the cow session, and placing a cow order.
 * Each method calls ApiClient.getInstance() and returns that call's Observable with no
 * transformer, cache or shared state, so the caller decides how each result is handled.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.AfMyCollectBean;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.ModelContract;

import rx.Observable;

public class AfMyCollectModel implements ModelContract {

    /**
     * page and pageSize go straight to getMagicCollectPage, and no bounds are checked here.
     */
    public Observable<AfMyCollectBean> lodeMyCollectData(int page, int pageSize) {

        return ApiClient.getInstance().getMagicCollectPage(page, pageSize);

    }

    public Observable<CollectDeleteBean> deleteCollectData(String collectId) {

        return ApiClient.getInstance().deleteCollectData(collectId);
    }

    public Observable<TempOrHandBean> getTempOrHand(Integer businessType) {

        return ApiClient.getInstance().getTemplateOrHand(businessType);
    }

    /**
     * The amount data comes from ApiClient.registerCow, not from a method with a matching name.
     */
    public Observable<AmountNiuBean> getAmountData() {
        return ApiClient.getInstance().registerCow();
    }

    /**
     * The fourteen arguments go to ApiClient.cowOrder in the same order. Many are String or
     * Integer, so if either signature is reordered, values shift with no compile error.
     */
    public Observable<CowOrderBean> cowOrder(String purchaseTime, Integer purchaseNum, Long userId, String remark, Integer type, String header, String mobilePhone, String hospitalName, String room, String city, Integer processStatus, Integer status, Integer isPay, String hos) {

        return ApiClient.getInstance().cowOrder(purchaseTime, purchaseNum, userId, remark, type, header, mobilePhone, hospitalName, room, city, processStatus, status, isPay, hos);

    }

    public Observable<CowSessionBean> cowSession() {
        return ApiClient.getInstance().cowSession();
    }

    /**
     * The BaseResponseData<Integer> envelope reaches the caller whole, with no unwrapping.
     */
    public Observable<BaseResponseData<Integer>> addCollect(Integer businessid, Integer businesstype) {
        return ApiClient.getInstance().addCollect(businessid, businesstype);
    }

}
