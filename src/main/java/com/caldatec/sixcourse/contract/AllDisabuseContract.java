package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.QuestionBean;
import com.caldatec.sixcourse.net.BaseResponseData;

/**
 * View side of LecturerPresenter (question and viewpoint lists over AllDisabuseModel).
 */
public interface AllDisabuseContract {
    interface QuestionView extends BaseView {
        void onDataLoaded(QuestionBean bean);

        void onLoadError(String error);

        void onDeleteResult(BaseResponseData result);
    }
}
