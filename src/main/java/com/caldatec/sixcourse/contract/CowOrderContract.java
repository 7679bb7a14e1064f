/*
 * Declares the cow order screen's MVP contract. The Model places orders, loads sessions, adds or
 * cancels collection, and fetches templates, order lists and amounts, each as an RxJava
 * Observable. The View2 has one show or refresh callback per result, and the Presenter binds both
 * through BasePresenter.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;

import rx.Observable;

public interface CowOrderContract {
    interface Model extends BaseModel {
        /**
         * Every argument is an object type (Integer, Long or String), so any of the fourteen may
         * be passed as null, and how a null field is sent is left to the implementation.
         */
        Observable<CowOrderBean> cowOrder(final String certId,final Integer live, final Long orderFee, final String orderNo, final Integer onlineId,
                                         final String shopId, final String staffId,
                                         final String title,final String type, final String smsSellerId, final Integer tempId,
                                         final Integer onlineRoomId,final Integer retrieveTempId, final String promoteStaffId);

        Observable<CowSessionBean> cowSession();

            /**
             * addCollect and cancelCollect both yield BaseResponseData<Integer>, the same type
             * that View2.showOrderAction and showCancelResult accept, so a presenter can hand each
             * response straight to the view.
             */
            Observable<BaseResponseData<Integer>> addCollect(Integer onlineRoomId, Integer questionId);

        Observable<BaseResponseData<Integer>> cancelCollect(Integer collectId);

        Observable<TempOrHandBean> getTempOrHand(Integer control);

        /**
         * Unlike cowOrder, status and the two ids here are primitive ints, so a caller holding an
         * Integer must unbox it, which throws NullPointerException when it is null.
         */
        Observable<OrderNiuListBean> getData(String number, String orderNo, int status, int cowTempId, int channelBankerId);

        Observable<AmountNiuBean> getAmountData();
    }

    interface View2 extends BaseView {
        void showCowSession(CowSessionBean cowSessionBean);

        void showCowOrder(CowOrderBean cowOrderBean);

        void refreshCowOrder();

        void showOrderNiuList(OrderNiuListBean orderNiuListBean);

        /**
         * Takes the amount bean together with five loose values, so the caller must gather banker,
         * collect flag, question name, follow count and head URL before calling it.
         */
        void showAmountNiu(AmountNiuBean amountNiuBean, String banker, int isCollect, String questionName,
                          int followCount, String headUrl);

        void showCowTitle(String title);

        void showTempOrHand(TempOrHandBean tempOrHandBean,int orderId,int channelId);

        void showOrderAction(BaseResponseData<Integer> data);

        void showCancelResult(BaseResponseData<Integer> data);
    }

    /**
     * Adds no abstract actions, so a concrete presenter has only what BasePresenter declares plus
     * its own methods.
     */
    abstract class Presenter extends BasePresenter<View2, Model> {
    }

}
