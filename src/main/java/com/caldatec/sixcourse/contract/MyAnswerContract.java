/*
 * Declares the callbacks MyAnswerPresenter drives: a loaded page of answers, an error tip, and the
 * result of a like or unlike.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.MyAnswerBean;
import com.caldatec.sixcourse.net.BaseResponseData;

/**
 * View side of MyAnswerPresenter (the user's answers over MyAnswerModel).
 */
public interface MyAnswerContract {
    interface MyAnswerView extends BaseView {
        void onAnswerListLoaded(MyAnswerBean myAnswerBean);

        void showErrorTip(String message);

        void onLikeResult(BaseResponseData apiResult, int position);
    }
}
