/*
 * Serves the collection screen's model contract by passing page requests and delete requests
 * straight to the shared ApiClient, with no transformer or scheduling added.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.MyCollectBean;
import com.caldatec.sixcourse.contract.MyCollectContract;

import rx.Observable;

public class MyCollectModel implements MyCollectContract.Model {

    @Override
    public Observable<MyCollectBean> lodeMyCollectData(int pageNum, int pageSize) {
        return ApiClient.getInstance().getCollectPage(pageNum, pageSize);
    }

    @Override
    public Observable<CollectDeleteBean> deleteCollectData(String body) {
        return ApiClient.getInstance().deleteCollectData(body);
    }
}
