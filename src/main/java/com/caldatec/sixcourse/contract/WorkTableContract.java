/*
 * Declares the work table contract. The Model pages top-up, earnings and invite records by user,
 * page size and page number as RxJava Observables, the View2 shows each, and the Presenter binds
 * both without extra actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.bean.WorkTableTopUp;

import rx.Observable;

public interface WorkTableContract {
    interface Model extends BaseModel {
        /**
         * All three queries share the order userId, pageSize, pageNum, so one paging routine can
         * drive each.
         */
        Observable<WorkTableTopUp> getWorkTableTopUp(final int userId, final int pageSize, final int pageNum);

        Observable<WorkTableEarnings> getWorkTableEarnings(final int userId, final int pageSize, final int pageNum);

        Observable<WorkTabInvite> getWorkTableInvite(final int userId, final int pageSize, final int pageNum);
    }

    interface View2 extends BaseView {
        void showTopUp(WorkTableTopUp topUp);

        void showEarnings(WorkTableEarnings earnings);

        void showInvite(WorkTabInvite invite);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }

}
