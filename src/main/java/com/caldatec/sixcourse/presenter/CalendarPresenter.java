/*
 * Loads calendar data for an account, level and warehouse id, and picks one of three view outcomes
 * from the reply.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.CalandarBean;
import com.caldatec.sixcourse.contract.CalendarContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class CalendarPresenter extends CalendarContract.Presenter {

    @Override
    public void loadCalendar(String account, int level, int warehouseId) {

        Subscription subscription = model.getCalandar(account, level, warehouseId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<CalandarBean>(mContext, true) {
                    @Override
                    protected void onSuccess(CalandarBean calandarBean) {
                        handleCalendar(calandarBean);
                    }

                    // isResult() true with an empty inner list calls refreshCalendar, and a
                    // non-empty list goes to showCalendar. isResult() false shows msg through
                    // showMonthTitle. Example: a successful reply with 0 entries refreshes; one
                    // with 5 entries shows the bean.
                    protected void handleCalendar(CalandarBean calandarBean) {
                        if (calandarBean.isResult()) {
                            if (calandarBean.getData().getData().size() == 0)
                                view.refreshCalendar();
                            else
                                view.showCalendar(calandarBean);
                        } else
                            view.showMonthTitle(calandarBean.getMsg());
                    }

                    // Transport failures also use showMonthTitle for their message.
                    @Override
                    protected void onFailure(String message) {
                             view.showMonthTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
