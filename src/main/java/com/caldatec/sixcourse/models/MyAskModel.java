/*
 * Wraps the server calls for the user's own questions: paging the list, editing or deleting an
 * interaction, and adding or cancelling a like. Each method passes its arguments to the shared
 * ApiClient instance and returns the Observable it gets back, adding at most one transformer on
 * top.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.MyAskBean;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.contract.SharedContract;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public class MyAskModel implements SharedContract {
    public MyAskModel() {

    }

    /**
     * Unlike the edit and delete calls, the page call goes through ResultTransformer before
     * reaching the caller; pageNum and pageSize are forwarded unchanged.
     */
    public Observable<MyAskBean> lodeMyAskList(Integer userId, String keyWord, int pageNum, int pageSize) {
        return ApiClient.getInstance().getMyAskPage(userId, keyWord, pageNum, pageSize)
                .compose(ResultTransformer.resultTransformer());
    }

    public Observable<BaseResponseData> interactionEdit(Integer intereactionId, Integer typeId, Integer content) {
        return ApiClient.getInstance().interactionEdit(intereactionId, typeId, content);
    }

    public Observable<BaseResponseData> interactionDelete(Integer intereactionId, Integer typeId) {
        return ApiClient.getInstance().interactionDelete(intereactionId, typeId);
    }

    /**
     * Like and unlike both compose SchedulerTransformer, while edit and delete return ApiClient's
     * Observable untouched, so those two get no scheduler setup from this class.
     */
    public Observable<BaseResponseData> addLike(Integer intereactionId, Integer typeId, int type) {
        return ApiClient.getInstance().addClickGood(intereactionId, typeId).compose(SchedulerTransformer.schedulerTransformer());
    }

    public Observable<BaseResponseData> cancelLike(Integer intereactionId, Integer typeId, int type) {
        return ApiClient.getInstance().editClickGood(intereactionId, typeId).compose(SchedulerTransformer.schedulerTransformer());
    }
}
