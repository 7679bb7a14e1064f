/*
 * Declares the lecture detail contract. The Model pages detail data, calls lookInformation and
 * overHead, and submits codes and keys as RxJava Observables. The View2 shows the detail, follow
 * state, code, title, summary, result and count, and the Presenter binds both with five actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface LectureDetailContract {
    interface Model extends BaseModel {
        Observable<HomeLectureDetailBean> getDetailData(final int finalChannelId, final int pageSize, final int pageNum);

        /**
         * lookInformation and overHead both yield BaseResponseData<Integer>, so their Integer
         * payload can be read without a cast.
         */
        Observable<BaseResponseData<Integer>> lookInformation(final int control, final int questionId, final int onlineId);

        Observable<BaseResponseData<Integer>> overHead(final int token, final int userId, final int channelId);

        Observable<BaseResponseData> upInCode(final String inCode, final long shopId, final long userId);

        Observable<BaseResponseData> inventionKey(final Long shopId, final String userId);

    }

    interface View2 extends BaseView {
        void showLectureDetail(HomeLectureDetailBean homeLectureDetailBean);

        void refreshLectureDetail();

        /**
         * showFollowing and showUnfollow take no arguments, so the view must already hold whatever
         * lecture they refer to.
         */
        void showFollowing();

        void showUnfollow();

        void showLectureCode(String code);

        void showLectureTitle(String title);

        void showLectureSummary(String response);

        void showLectureResult(BaseResponseData response);

        void showLectureCount(int count);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadDetail(int id, int page, int userId);

        public abstract void checkInformation(int id, int page, int userId);

        /**
         * Takes a position beside three ids, one int more than Model.overHead accepts.
         */
        public abstract void markOverHead(int selectionId, int courseId, int userId, int position);

        public abstract void submitInCode(String code, long userId, long courseId);

        public abstract void submitInventionKey(Long userId, String courseId);
    }
}
