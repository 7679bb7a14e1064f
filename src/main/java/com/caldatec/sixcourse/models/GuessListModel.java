/*
 * Loads the guess list through a thirty-minute cache and handles the orders, share data and user
 * refresh around it. Only getGuessList is cached, keyed by hideIndex. The order, share and refresh
 * calls go straight to ApiClient, several with fixed numeric arguments that callers cannot change.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.GuessListBean;
import com.caldatec.sixcourse.bean.GuessShareBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.contract.GuessContract;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class GuessListModel implements GuessContract.Model {
    @Override
    public Observable<GuessListBean> getGuessList(int hideIndex, boolean isRefresh) {
        Observable<GuessListBean> observable = ApiClient.getInstance().getGuessList(hideIndex)
                .compose(SchedulerTransformer.<GuessListBean>schedulerTransformer());
        // The key is "Guess" plus hideIndex; for example, hideIndex 2 gives "Guess2", so each
        // hideIndex has its own entry. 30 * 60 * 1000 is 1,800,000 ms. This list composes
        // schedulerTransformer rather than resultTransformer before the cache.
        return RequestHelper.requestWithCache(BaseApplication.getInstance(),
                "Guess" + hideIndex, 30 * 60 * 1000, observable, isRefresh);
    }

    @Override
    public Observable<BaseResponseData<Integer>> getUnLock(int needAuthVideo) {
        // A fixed 12 is passed as the second argument to createLocationOrder.
        return ApiClient.getInstance().createLocationOrder(needAuthVideo,12);
    }

    @Override
    public Observable<BaseResponseData<Integer>> getGuessOrder(int hitEggLog, int businessId, int businessType, String type) {
        // A fixed 9 is inserted after hitEggLog, and the remaining arguments follow in order.
        return ApiClient.getInstance().createStockOrder(hitEggLog, 9, businessId, businessType, type);
    }

    @Override
    public Observable<GuessShareBean> shareData() {
        return ApiClient.getInstance().getGuessShare(11);
    }

    @Override
    public Observable<BaseResponseData<UserBean>> refreshUserInfo() {
        return ApiClient.getInstance().refreshUserInfo();
    }
}
