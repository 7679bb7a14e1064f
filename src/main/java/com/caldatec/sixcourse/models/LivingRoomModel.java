/*
 * Serves the live room screen. Room data, live alerts, watch-time awards, amounts, the room order
 * and magic lists and the benefit ranking go through ApiClient. The online count goes through a
 * separate Retrofit client built by getService. No method composes a transformer.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.api.ApiService;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.bean.BenefitRankBean;
import com.caldatec.sixcourse.bean.LiveAlertBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.bean.OnlinesBean;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.bean.RoomOrderBean;
import com.caldatec.sixcourse.contract.LivingRoomContract;
import com.caldatec.sixcourse.net.BaseResponseData;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class LivingRoomModel implements LivingRoomContract.Model {

    public static int currentPage = 1;
    public static int showCount = 10;




    @Override
    public Observable<LivingRoomBean> loanLivingData(long roomId) {
        return ApiClient.getInstance().getLivingRoom(roomId);
    }



    @Override
    public Observable<OnlinesBean> getOnlineNum(String appId,String accountId,int topicId) {
        // Each call builds a new client through getService, then calls getTopicOnlines with appId,
        // accountId and topicId.
        return getService().getTopicOnlines(appId,accountId, topicId);
    }

    @Override
    public Observable<LiveAlertBean> liveAlert(long currenttime, Long inparam, String aokey, String allmembers) {
        return ApiClient.getInstance().liveAlert(currenttime,inparam,aokey,allmembers);
    }

    @Override
    public Observable<BaseResponseData> getWatchTimeAward(String startTime) {
        return ApiClient.getInstance().getWatchTimeAward(startTime);
    }

    public Observable<AmountDetailBean> getAmountData() {
        return ApiClient.getInstance().getAmountData();
    }

    @Override
    public Observable<RoomOrderBean> getRoomOrderData() {
        return ApiClient.getInstance().getRoomOrderList();
    }

    @Override
    public Observable<RoomMagicBean> getRoomMagicData() {
        // A fixed 0 is passed to getRoomMagicList, so callers cannot choose another value.
        return ApiClient.getInstance().getRoomMagicList(0);
    }

    @Override
    public Observable<BaseResponseData<BenefitRankBean>> getBenefitRank( HashMap<String, String> map) {
        // The caller's map is forwarded after a fixed path string, so this method chooses the
        // ranking endpoint, not the caller.
        return ApiClient.getInstance().getBenefitRank("ranking/roomRankingPageList",map);
    }

    // Separate client for the live-streaming provider's online-count service
    private ApiService getService() {
        // The base URL comes from the system property sixcourse.dms.url, with a built-in default
        // when it is unset. Retrofit's builder rejects a base URL that does not end in '/'. Gson
        // converts the bodies, and the RxJava call adapter lets ApiService methods return rx
        // Observables. A new Retrofit instance is built on every call.
        return new Retrofit.Builder().baseUrl(System.getProperty("sixcourse.dms.url", "http://api.dms.aodianyun.com/")).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);
    }

}
