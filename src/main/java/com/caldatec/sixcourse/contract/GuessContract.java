/*
 * Declares the guess screen's MVP contract. The Model returns guess orders, the guess list, user
 * info, share data and unlock results as RxJava Observables, and the View2 shows each. The
 * Presenter binds both through BasePresenter and exposes five actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.GuessListBean;
import com.caldatec.sixcourse.bean.GuessShareBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface GuessContract {
    interface Model extends BaseModel {
        Observable<BaseResponseData<Integer>> getGuessOrder(final int status, final int channelId, final int channelBankerId,
                                                 final String orderNo);

        /**
         * isRefresh is passed straight to the Model, so the difference between a fresh load and a
         * further load is settled in the implementation, not in the contract.
         */
        Observable<GuessListBean> getGuessList(final int channelId, final boolean isRefresh);

        Observable<BaseResponseData<UserBean>> refreshUserInfo();

        Observable<GuessShareBean> shareData();

        Observable<BaseResponseData<Integer>> getUnLock(final int channelId);
    }

    interface View2 extends BaseView {
        /**
         * Pairs the order result with a position int, as showGuessShare does, so the callback
         * carries which list entry it concerns.
         */
        void showGuessOrderResult(BaseResponseData<Integer> data,int position);

        void refreshGuess();

        void showGuessList(GuessListBean guessListBean);

        void showUserInfo(UserBean userBean);

        void showGuessShare(GuessShareBean guessShareBean,int position);

        void showUnlockResult(BaseResponseData<Integer> unLockBean);

        void showGuessTitle(String title);

        void showOrderResult(BaseResponseData<Integer> data);
    }

    abstract class Presenter extends BasePresenter<View2, GuessContract.Model> {
        public abstract void loadGuessList(int type, boolean refresh);

        public abstract void unlockGuess(int userId, int id);

        /**
         * money is a String, so parsing or checking the amount is up to whatever implements this
         * presenter or the Model.
         */
        public abstract void placeGuessOrder(int userId, int type, int bscId, String money);

        public abstract void loadShareData(int balance);

        public abstract void loadUserInfo();
    }
}
