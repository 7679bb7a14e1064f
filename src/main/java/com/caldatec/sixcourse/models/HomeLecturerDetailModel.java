/*
 * Backs the lecturer detail screen: a page of detail data, a live alert, an admin order, overHead,
 * and the invitation-code and room-cipher writes. The reads, the order and overHead return
 * ApiClient's observables as they are. Only upInCode and inventionKey compose the scheduler
 * transformer.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.bean.LiveAlertBean;
import com.caldatec.sixcourse.contract.LectureDetailContract;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class HomeLecturerDetailModel implements LectureDetailContract.Model {
    @Override
    public Observable<HomeLectureDetailBean> getDetailData(int isRzpiped, int page, int pageSize) {
        // isRzpiped, page and pageSize go to getLecturerApplyDetail in order.
        return ApiClient.getInstance().getLecturerApplyDetail(isRzpiped, page, pageSize);
    }

    /**
     * The four values go to ApiClient.liveAlert in the order given, with no transformer.
     */
    public Observable<LiveAlertBean> liveAlert(int page, Long IsOpenIm, String liveingRoomId, String totalAudienceCount) {
        return ApiClient.getInstance().liveAlert(page, IsOpenIm, liveingRoomId, totalAudienceCount);
    }

    @Override
    public Observable<BaseResponseData<Integer>> lookInformation(int isRzpiped, int page, int pageSize) {
        // lookInformation is served by createAdminOrder with the same three ints as getDetailData,
        // and it returns the BaseResponseData<Integer> envelope.
        return ApiClient.getInstance().createAdminOrder(isRzpiped, page, pageSize);
    }

    @Override
    public Observable<BaseResponseData<Integer>> overHead(int businessId, int businessType, int reportId) {
        return ApiClient.getInstance().overHead(businessId, businessType, reportId);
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
}
