/*
 * Declares the live data contract. The Model loads a LiveListBean for a channel, page size and
 * year date, and submits codes and keys, as RxJava Observables. The View2 shows the list, key,
 * code and result, and the Presenter binds both.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface LiveDataContract {
    interface Model extends BaseModel {
        /**
         * yearDate is a String, so its format is whatever the implementation parses; isNet is
         * passed through per call.
         */
        Observable<LiveListBean> lodeLiveData(final int finalChannelId, final int pageSize, final String yearDate,final boolean isNet);

        Observable<BaseResponseData> upInCode(final String inCode, final long shopId, final long userId);
        Observable<BaseResponseData> inventionKey(final Long shopId, final String userId);
    }

    interface View2 extends BaseView {
        void showLiveData(LiveListBean liveListBean);

        void showLiveKey(String response);

        void showLiveCode(String response);

        void showLiveResult(BaseResponseData response);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        /**
         * refresh is the presenter's flag while Model.lodeLiveData takes isNet, so any link
         * between the two lives in the implementation.
         */
        public abstract void loadLiveData(int userId, int taskType, String keywords, boolean refresh);

        public abstract void submitInCode(String code, long roomId, long userId);

        public abstract void submitInventionKey(Long userId, String courseId);
    }

}
