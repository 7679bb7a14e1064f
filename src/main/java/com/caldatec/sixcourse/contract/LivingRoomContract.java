/*
 * Declares the living room contract. The Model loads room data, a benefit rank, the online count,
 * a live alert, a watch-time award, magic data and order data as RxJava Observables. The View2
 * shows each of these plus follow state and watch time, and the Presenter binds both without
 * declaring actions of its own.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.BenefitRankBean;
import com.caldatec.sixcourse.bean.LiveAlertBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.bean.OnlinesBean;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.bean.RoomOrderBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import java.util.HashMap;

import rx.Observable;

public interface LivingRoomContract {
    interface Model extends BaseModel {
        Observable<LivingRoomBean> loanLivingData(long roomId);

        /**
         * Takes a HashMap of String pairs instead of typed parameters, so the caller sets the
         * request's keys and the compiler checks none of them.
         */
        Observable<BaseResponseData<BenefitRankBean>> getBenefitRank(HashMap<String, String> map);

        /**
         * control and onlineId are Strings while liveStatus is an int, so numeric ids must be
         * turned into text before the call.
         */
        Observable<OnlinesBean> getOnlineNum(final String control,
                                             final String onlineId, final int liveStatus);

        /**
         * control is a primitive long but onlineId a boxed Long, so only onlineId may be null.
         */
        Observable<LiveAlertBean> liveAlert(final long control, final Long onlineId,
                                            final String staffId,final String name);

        Observable<BaseResponseData> getWatchTimeAward(final String roomId);

        Observable<RoomMagicBean> getRoomMagicData();

        Observable<RoomOrderBean> getRoomOrderData();
    }

    interface View2 extends BaseView {
        void showLivingRoom(LivingRoomBean livingRoomBean, boolean isFollowShow, boolean isShowEmpty);

        /**
         * showRoomFollow and showRoomUnfollow take the same onlineId and isFollowShow pair and
         * differ only in which state they report.
         */
        void showRoomFollow(Long onlineId,boolean isFollowShow);

        void showRoomUnfollow(Long onlineId,boolean isFollowShow);

        void showBenefitRank(BenefitRankBean rankBean);

        void showWatchCount(int count);

        void showWatchTime(int watchTime);

        void showRoomMagic(RoomMagicBean magicBean);

        void showRoomOrder(RoomOrderBean magicBean);

        void showWatchAwardResult(BaseResponseData response);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }

}
