/*
 * Declares the live list contract. The Model pages rooms, deletes a room, and submits codes and
 * keys as RxJava Observables. The View2 shows the list, key, code, title, delete result and live
 * status, and the Presenter binds both with four actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface LiveListContract {
    interface Model extends BaseModel {
        Observable<LiveListBean> getRoomListByUserId(final int pageSize, final int pageNum, final boolean isRefresh);

        /**
         * Both ids are boxed Longs, so null can be passed; the result is a raw BaseResponseData.
         */
        Observable<BaseResponseData> deleteLive(final Long roomId, final Long userId);

        Observable<BaseResponseData> upInCode(final String inCode, final long shopId, final long userId);
        Observable<BaseResponseData> inventionKey(final Long shopId, final String userId);
    }

    interface View2 extends BaseView {
        void showLiveList(LiveListBean liveListBean);

        void showRoomKey(String roomKey);

        void showRoomCode(String roomCode);

        void showRoomTitle(String roomTitle);

        void showDeleteLiveResult(BaseResponseData response);

        void showLiveStatus(int liveStatus);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadLiveRoomList(int userId, int type, boolean isRefresh);

        public abstract void submitInCode(String code, long userId, long courseId);

        /**
         * Carries a list position beside the two Long ids, though Model.deleteLive has no position
         * parameter.
         */
        public abstract void removeLive(int position, Long userId, Long courseId);

        public abstract void submitInventionKey(Long userId, String courseId);
    }
}
