/*
 * Loads the user's room list through a thirty-minute cache and sends invitation codes, room
 * ciphers and live deletions. getRoomListByUserId composes resultTransformer before handing the
 * observable to requestWithCache. The three writes compose the scheduler transformer and keep the
 * BaseResponseData envelope. There are no fields, so the calls can be made in any order.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.contract.LiveListContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class HistoryModel implements LiveListContract.Model {

    @Override
    public Observable<LiveListBean> getRoomListByUserId(int userId, int pageSize, boolean isRefresh) {
        // The cache key below is fixed and includes neither userId nor pageSize, so every call
        // shares one cache entry whatever those values are.
        Observable<LiveListBean> observable = ApiClient.getInstance().getUserRoomList(userId, pageSize)
                .compose(ResultTransformer.resultTransformer());
        // This uses its own entry derived from AppConfig.liveCacheKey, separate from the one
        // LiveModel.lodeLiveData uses. Thirty minutes is 1,800,000 ms.
        return RequestHelper.requestWithCache(BaseApplication.getInstance(),
                AppConfig.liveCacheKey + "_history", 30 * 60 * 1000, observable, isRefresh);
    }

    @Override
    public Observable<BaseResponseData> upInCode(String inviteCode, long userId, long roomId) {
        // addInvitationCode receives roomId first and inviteCode second, the reverse of this
        // method's parameter order.
        return ApiClient.getInstance().addInvitationCode(roomId, inviteCode)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> deleteLive(Long roomId, Long userId) {
        // roomId and userId go to deleteLive in the same order.
        return ApiClient.getInstance().deleteLive(roomId, userId)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> inventionKey(Long roomId, String cipher) {
        // Sends the cipher through addApplicationRoomCode, as the other models do.
        return ApiClient.getInstance().addApplicationRoomCode(roomId, cipher)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }
}
