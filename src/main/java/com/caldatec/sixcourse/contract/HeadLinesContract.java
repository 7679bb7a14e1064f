/*
 * Declares the headlines contract. The Model pages headlines by time, page size, page number and
 * user into a HeadLinesBean Observable, the View2 shows or refreshes them, and the Presenter binds
 * both.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.HeadLinesBean;

import rx.Observable;

public interface HeadLinesContract {
    interface Model extends BaseModel {
        /**
         * pageSize comes before pageNum here, but JournalContract.getJournals takes them in the
         * opposite order, so each call must follow its own signature.
         */
        Observable<HeadLinesBean> getHeadLines(final String time, final int pageSize, final int pageNum,
                                               final int userId, final boolean isRefresh);
    }

    interface View2 extends BaseView {
        void showHeadLines(HeadLinesBean  headLinesBean);

        void refreshHeadLines();
    }

    abstract class Presenter extends BasePresenter<View2, HeadLinesContract.Model> {
        public abstract void loadHeadLines(String keywords, int type, int newsType, int currentPage, boolean refresh);
    }
}
