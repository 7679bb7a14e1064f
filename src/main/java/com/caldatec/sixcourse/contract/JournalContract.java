/*
 * Declares the journal contract. The Model pages journals into a HeadLinesBean Observable, the
 * same bean HeadLinesContract uses, and the View2 shows, refreshes and titles them through a
 * Presenter bound by BasePresenter.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.HeadLinesBean;

import rx.Observable;

public interface JournalContract {
    interface Model extends BaseModel {
        /**
         * isNews is an int, not a boolean, so its accepted values are set by the implementation.
         */
        Observable<HeadLinesBean> getJournals(final int pageNum, final int pageSize, final int isNews);
    }

    interface View2 extends BaseView {
        void showJournals(HeadLinesBean headLinesBean);

        void refreshJournals();

        void showJournalTitle(String titleId);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadJournals(int userId, int currentPage, int type);
    }

}
