/*
 * Declares the home screen contract. The Model loads a HomeMainBean, a credit URL, and key and
 * code submissions as RxJava Observables. The View2 receives the home data split into news, banner
 * and live callbacks, and the Presenter binds both with four actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import java.util.List;

import rx.Observable;

public interface HomeContract {
    interface Model extends BaseModel {
        /**
         * isNet is a per-call flag passed straight to the implementation, which decides what each
         * value means.
         */
        Observable<HomeMainBean> lodeHomeDatas(long userId, boolean isNet);

        Observable<BaseResponseData<String>> getCreditUrl();

        /**
         * inventionKey and upInCode recur with these same signatures in CapacityContract,
         * LectureDetailContract, LiveDataContract and LiveListContract, so keep them in step when
         * changing one.
         */
        Observable<BaseResponseData> inventionKey(final Long shopId, final String userId);

        Observable<BaseResponseData> upInCode(final String inCode, final long shopId, final long userId);
    }

    interface View2 extends BaseView {
        void showHomeData(HomeMainBean homeMainBean);

        void showHomeKey(String roomKey);

        void showHomeCode(String roomCode);

        void showHomeResult(BaseResponseData response);

        void showCreditUrl(BaseResponseData<String> url);

        void showHomeNews(HomeMainBean homeMainBean, List<HomeMainBean.NewsListBean> newsListBeans);

        /**
         * Passes the banner beans with a separate String array of news titles; nothing in the
         * signature ties the list's length to the array's.
         */
        void showBanners(List<HomeMainBean.BannerBean> banners, String[] newsTitle);

        void showHomeLives(HomeMainBean homeMainBean, List<HomeMainBean.LiveBean> liveBeans);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadHomeData(long userId, boolean isRefresh);

        public abstract void submitInCode(String code, long roomId, long userId);

        public abstract void loadCreditUrl();

        public abstract void submitInventionKey(Long userId, String courseId);
    }

}
