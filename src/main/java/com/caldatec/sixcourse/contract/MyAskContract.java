/*
 * Declares the callbacks MyAskPresenter drives for loading questions, the interactionEdit result,
 * deletion, a deletion failure and a like toggle.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.MyAskBean;
import com.caldatec.sixcourse.net.BaseResponseData;

/**
 * View side of MyAskPresenter (the user's questions over MyAskModel).
 */
public interface MyAskContract {
    interface MyAskView extends BaseView {
        void onDataLoaded(MyAskBean bean);

        void onLoadError(String error);

        void onPublishResult(BaseResponseData result);

        void onDeleteResult(BaseResponseData result);

        /**
         * Reached only when deleteInteraction fails; the other failures go to showMessage or
         * onLoadError.
         */
        void onFailure(String err);

        void onGoodToggled(BaseResponseData data, int position);
    }
}
