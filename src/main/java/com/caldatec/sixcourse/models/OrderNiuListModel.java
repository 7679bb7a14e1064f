/*
 * Backs the cow order contract by passing calls through to the shared ApiClient: listing by
 * location filters, fetching totals, a cow's template choice, the session, placing an order, and
 * adding or cancelling a collect. No method here adds a transformer, cache or check, and each
 * returns ApiClient's Observable as it comes.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.CowOrderContract;

import rx.Observable;

public class OrderNiuListModel implements CowOrderContract.Model {
    public OrderNiuListModel() {

    }

    @Override
    public Observable<OrderNiuListBean> getData(String address, String cityId, int districtId, int groupId, int villageId) {
        return ApiClient.getInstance().getCowOrderList(address,cityId, districtId, groupId, villageId);
    }

    @Override
    public Observable<AmountNiuBean> getAmountData() {
        return ApiClient.getInstance().registerCow();
    }

    @Override
    public Observable<TempOrHandBean> getTempOrHand(Integer cowId) {
        return ApiClient.getInstance().getTemplateOrHand(cowId);
    }

    @Override
    public Observable<CowOrderBean> cowOrder(String accountCode, Integer cowId, Long cowPrice,
                                      String cowTempId, Integer disabuseId, String linkPhone, String linkName,
                                      String address, String startDate, String endDate, Integer cowQty, Integer months,
                                      Integer orderType, String remark) {
        return ApiClient.getInstance().cowOrder(accountCode, cowId, cowPrice, cowTempId, disabuseId, linkPhone, linkName, address, startDate, endDate, cowQty, months, orderType, remark);
    }

    @Override
    public Observable<CowSessionBean> cowSession() {
        return ApiClient.getInstance().cowSession();
    }

    @Override
    public Observable<BaseResponseData<Integer>> addCollect(Integer typeId, Integer videoId) {
        return ApiClient.getInstance().addCollect(typeId, videoId);
    }

    @Override
    public Observable<BaseResponseData<Integer>> cancelCollect(Integer id) {
        return ApiClient.getInstance().cancleCollect(id);
    }
}
