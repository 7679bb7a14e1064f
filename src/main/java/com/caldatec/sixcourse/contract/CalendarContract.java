/*
 * Declares the calendar screen's MVP contract. The Model yields a CalandarBean for a type, year
 * and month as an RxJava Observable. The View2 shows a month title and the calendar, or refreshes
 * it, and the Presenter binds both through BasePresenter.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.CalandarBean;

import rx.Observable;

public interface CalendarContract {

    interface Model extends BaseModel {
        Observable<CalandarBean> getCalandar(final String type, final int year, final int month);
    }

    interface View2 extends BaseView {
        void showMonthTitle(String month);

        void showCalendar(CalandarBean bean);

        void refreshCalendar();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadCalendar(String account, int level, int warehouseId);
    }
}
