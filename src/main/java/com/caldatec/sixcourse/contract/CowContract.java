/*
 * Declares the callbacks AfMyCollectPresenter drives: list results and list failures, un-collect
 * results, and each step of the order flow from the hands and templates dialog through the amount
 * dialog, order result, collect result and session.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.AfMyCollectBean;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.net.BaseResponseData;

/**
 * View side of AfMyCollectPresenter (collected futures contracts over AfMyCollectModel).
 */
public interface CowContract {
    interface CowView extends BaseView {
        void onCollectLoaded(AfMyCollectBean bean);

        void showEmpty();

        void showLoadError(String errorMsg);

        void onCollectRemoved();

        void onRemoveFailed(String errorMsg);

        /**
         * success and cowErrorCode come back exactly as given to requestMagic; they are never sent
         * with the request.
         */
        void showMagicDialog(TempOrHandBean tempOrHandBean, int success, int cowErrorCode);

        void showAmountDialog(AmountNiuBean amountNiuBean, String con, int cmd, String amount, int level, String orderId);

        void onOrderResult(CowOrderBean bean);

        void onCommonResult(BaseResponseData<Integer> bean);

        void connectWebSocket(CowSessionBean cowSessionBean);
    }
}
