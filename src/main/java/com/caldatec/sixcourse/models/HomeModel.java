/*
 * Loads the home page through a thirty-minute cache, sends invitation codes and room ciphers, and
 * fetches the credit URL. lodeHomeDatas composes resultTransformer and caches under the single
 * AppConfig.homeCacheKey. The other calls compose the scheduler transformer and keep the
 * BaseResponseData envelope.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.contract.HomeContract;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<HomeMainBean> lodeHomeDatas(long uid, boolean forceFlush) {
        // forceFlush goes into requestWithCache's last argument, the slot other models fill with
        // isRefresh.
        Observable<HomeMainBean> observable = ApiClient.getInstance().getHomeMain()
                .compose(ResultTransformer.resultTransformer());

        // One fixed key serves every caller. 30 * 60 * 1000 is 1,800,000 ms.
        return RequestHelper.requestWithCache(BaseApplication.getInstance(),
                AppConfig.homeCacheKey, 30 * 60 * 1000, observable, forceFlush);
    }

    @Override
    public Observable<BaseResponseData> upInCode(String inviteCode, long userId, long roomId) {
        // addInvitationCode receives roomId before inviteCode.
        return ApiClient.getInstance().addInvitationCode(roomId, inviteCode)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> inventionKey(Long roomId, String cipher) {
        return ApiClient.getInstance().addApplicationRoomCode(roomId, cipher)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData<String>> getCreditUrl() {
        // The credit URL response is returned whole, as a BaseResponseData<String>, on the scheduler
        // transformer.
        return ApiClient.getInstance().getCreditUrl().compose(SchedulerTransformer.<BaseResponseData<String>>schedulerTransformer());
    }
}
