/*
 * Fetches one page of news by type through getNewsPageByType and composes resultTransformer with
 * an explicit HeadLinesBean type argument. There is no cache here.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.JournalContract;
import com.caldatec.sixcourse.net.ResultTransformer;

import rx.Observable;

public class JournalModel implements JournalContract.Model {

    @Override
    public Observable<HeadLinesBean> getJournals(int type, int page, int pageSize) {
        return ApiClient.getInstance().getNewsPageByType(type, page, pageSize)
                .compose(ResultTransformer.<HeadLinesBean>resultTransformer());
    }
}
