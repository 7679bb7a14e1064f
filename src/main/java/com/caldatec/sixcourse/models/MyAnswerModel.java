/*
 * Pages the user's answers and toggles likes on them. lodeMyAnswerList composes resultTransformer,
 * while the like calls compose the scheduler transformer. There is no cache, so every call reaches
 * ApiClient.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.MyAnswerBean;
import com.caldatec.sixcourse.contract.ReportContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class MyAnswerModel implements ReportContract {

    public Observable<MyAnswerBean> lodeMyAnswerList(Integer businessType,String keyword, int page, int pageSize) {
        // businessType, keyword, page and pageSize go through in order, and nothing is checked
        // here.
        return ApiClient.getInstance().getMyAnswerPage(businessType,keyword, page, pageSize).compose(ResultTransformer.resultTransformer());
    }

    public Observable<BaseResponseData> addLike(Integer modelId, Integer modelType, int type) {
        // Likes keep the BaseResponseData envelope on the scheduler transformer, as in
        // DisabuseDetailModel.
        return ApiClient.getInstance().addClickGood(modelId, modelType)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    public Observable<BaseResponseData> cancelLike(Integer modelId, Integer modelType, int type) {
        // cancelLike goes to editClickGood with the same modelId and modelType that addLike sends
        // to addClickGood.
        return ApiClient.getInstance().editClickGood(modelId, modelType)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }
}
