/*
 * Reads stock pages and a guess-people count and sends three writes: a business order, an
 * invitation code and a room cipher. Each method calls ApiClient.getInstance() and composes one
 * transformer before returning. There are no fields and no cache, so the calls can come in any
 * order.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.bean.CapacityStockBean;
import com.caldatec.sixcourse.contract.CapacityContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

/**
 * Read calls unwrap through resultTransformer. Write calls keep the BaseResponseData envelope so the
 * caller can inspect the result.
 */
public class CapacityStockModel implements CapacityContract.Model {
    @Override
    public Observable<CapacityStockBean> getCapacityStock(int page, int pageSize) {
        // resultTransformer gets no explicit type argument here, so Java infers it from the
        // CapacityStockBean return type.
        return ApiClient.getInstance().getCapacityStock(page, pageSize)
                .compose(ResultTransformer.resultTransformer());

    }

    @Override
    public Observable<CapacityNumBean> selectGuessPeopleCount(Long userId) {
        return ApiClient.getInstance().selectGuessPeopleCount(userId)
                .compose(ResultTransformer.resultTransformer());
    }

    @Override
    public Observable<BaseResponseData> createBusinessOrder(int businessId, int businessType, int inviteStatus) {
        // businessId, businessType and inviteStatus go to createBusinessOrder in the same order.
        return ApiClient.getInstance().createBusinessOrder(businessId, businessType, inviteStatus)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> upInCode(String inviteCode, long userId, long roomId) {
        // addInvitationCode receives roomId first and inviteCode second, the reverse of this
        // method's parameter order.
        return ApiClient.getInstance().addInvitationCode(roomId, inviteCode)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> inventionKey(Long roomId, String cipher) {
        // The room cipher is sent through addApplicationRoomCode with roomId and cipher in order.
        return ApiClient.getInstance().addApplicationRoomCode(roomId, cipher)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }
}
