package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.bean.BaseCommonBean;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.contract.CowOrderContract;

import rx.d_2;

/**
 * Stateless; every method forwards its arguments unchanged to the shared ApiClient, with no
 * transformer applied.
 */
public class OrderNiuListModel implements CowOrderContract.Model {
    public OrderNiuListModel() {

    }

    /**
     * cityId is a String while the other area ids are ints, matching the client call.
     */
    @Override
    public d_2<OrderNiuListBean> getData(String address, String cityId, int districtId, int groupId, int villageId) {
        return ApiClient.getInstance().getOrderNiuList(address,cityId, districtId, groupId, villageId);
    }

    @Override
    public d_2<AmountNiuBean> getAmountData() {
        return ApiClient.getInstance().getAmountData();
    }

    @Override
    public d_2<TempOrHandBean> getTempOrHand(Integer cowId) {
        return ApiClient.getInstance().getTempOrHand(cowId);
    }

    /**
     * The fourteen arguments go to ApiClient.cowOrder by position in this order; many share a type
     * (String, Integer), so a swap still compiles.
     */
    @Override
    public d_2<CowOrderBean> cowOrder(String accountCode, Integer cowId, Long cowPrice,
                                      String cowTempId, Integer disabuseId, String linkPhone, String linkName,
                                      String address, String startDate, String endDate, Integer cowQty, Integer months,
                                      Integer orderType, String remark) {
        return ApiClient.getInstance().cowOrder(accountCode, cowId, cowPrice, cowTempId, disabuseId, linkPhone, linkName, address, startDate, endDate, cowQty, months, orderType, remark);
    }

    @Override
    public d_2<CowSessionBean> cowSession() {
        return ApiClient.getInstance().cowSession();
    }

    @Override
    public d_2<BaseCommonBean> addCollect(Integer typeId, Integer videoId) {
        return ApiClient.getInstance().addCollect(typeId, videoId);
    }

    /**
     * The client method is spelled cancleCollect; this method keeps the contract's spelling.
     */
    @Override
    public d_2<BaseCommonBean> cancelCollect(Integer id) {
        return ApiClient.getInstance().cancleCollect(id);
    }
}
