/*
 * Fetches one page of a room's calendar entries through ApiClient.getFinancialPage and returns
 * that Observable with no transformer or cache.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.CalandarBean;
import com.caldatec.sixcourse.contract.CalendarContract;

import rx.Observable;

public class CalandarModel implements CalendarContract.Model {


    @Override
    public Observable<CalandarBean> getCalandar(String roomId, int page, int pageSize) {
        return ApiClient.getInstance().getFinancialPage(roomId, page, pageSize);
    }
}
