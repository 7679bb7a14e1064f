/*
 * Loads pages of the live room list through a thirty-minute cache and sends invitation codes and
 * room ciphers. lodeLiveData composes resultTransformer and caches under AppConfig.liveCacheKey.
 * The writes compose the scheduler transformer and keep the BaseResponseData envelope.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveDataContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class LiveModel implements LiveDataContract.Model {

    @Override
    public Observable<LiveListBean> lodeLiveData(int page, int pageSize, String predictFlag, boolean isRefresh) {
        // predictFlag moves to the first argument of getRoomPage, even though it is the third
        // parameter here.
        Observable<LiveListBean> observable = ApiClient.getInstance().getRoomPage(predictFlag, page, pageSize)
                .compose(ResultTransformer.resultTransformer());
        // HistoryModel uses its own entry. The key does not include page or predictFlag. Thirty
        // minutes is 1,800,000 ms.
        return RequestHelper.requestWithCache(BaseApplication.getInstance(),
                AppConfig.liveCacheKey, 30 * 60 * 1000, observable, isRefresh);

    }

    @Override
    public Observable<BaseResponseData> upInCode(String inviteCode, long userId, long roomId) {
        // addInvitationCode receives roomId before inviteCode.
        return ApiClient.getInstance().addInvitationCode(roomId, inviteCode)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> inventionKey(Long roomId, String cipher) {
        // Sends the cipher through addApplicationRoomCode with roomId and cipher in order.
        return ApiClient.getInstance().addApplicationRoomCode(roomId, cipher)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }
}
