/*
 * Declares the capacity screen's MVP contract. The Model wraps a stock lookup, order creation,
 * code and key submission and a people-count query in RxJava Observables. The View2 receives each
 * result through a matching show method, and the Presenter ties one View2 to one Model through
 * BasePresenter.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.bean.CapacityStockBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface CapacityContract  {

    interface Model extends BaseModel {
        Observable<CapacityStockBean> getCapacityStock(final int roomId, final int userId);
        /**
         * Returns a raw BaseResponseData with no type argument, so a caller reading its payload
         * gets no compile-time type check.
         */
        Observable<BaseResponseData> createBusinessOrder(final int channelId, final int shopId,final int technologyId);
        Observable<BaseResponseData> upInCode(final String inCode, final long shopId, final long userId);
        /**
         * shopId is a boxed Long and userId a String here, unlike the primitive long pair in
         * upInCode, so a null shopId can reach the implementation.
         */
        Observable<BaseResponseData> inventionKey(final Long shopId, final String userId);

        Observable<CapacityNumBean> selectGuessPeopleCount(final Long channelId);
    }

    interface View2 extends BaseView {
        void showNumCapacity(CapacityNumBean capacityNumBean);

        void showStockCapacity(CapacityStockBean capacityStockBean);

        void showOrderKey(String key);

        void showInvitationKey(String key);

        void showCreateOrderResult(BaseResponseData response);

        void showInventionResult(BaseResponseData response);
    }

    /**
     * Passes this contract's View2 and Model as BasePresenter's type arguments; a concrete
     * presenter must implement the five abstract actions below.
     */
    abstract class Presenter extends BasePresenter<View2, CapacityContract.Model> {
        public abstract void loadCapacityStock(int headId, int currentId);

        public abstract void loadGuessPeopleCount(Long orderId);

        public abstract void createBusinessOrder(int i, int full, int stock);

        public abstract void submitInCode(String currentStatue, long xid, long repertoryOrderId);

        public abstract void submitInventionKey(Long id, String key);
    }

}
