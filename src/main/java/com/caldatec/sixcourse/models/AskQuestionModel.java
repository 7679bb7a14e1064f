/*
 * Serves the ask-question flow: an upload token, the user's amount data, and two submits,
 * addQuestion and addOption. Only uploadToken composes the scheduler transformer. The other three
 * return ApiClient's observables as they are, and both submits keep the BaseResponseData<Integer>
 * envelope.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.QuestionContract;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class AskQuestionModel implements QuestionContract.Model {
    @Override
    public Observable<BaseResponseData<UploadToken>> uploadToken() {
        return ApiClient.getInstance().uploadToken()
                .compose(SchedulerTransformer.<BaseResponseData<UploadToken>>schedulerTransformer());
    }


    @Override
    public Observable<AmountDetailBean> userBean() {
        // userBean is served by getAmountData and yields an AmountDetailBean.
        return ApiClient.getInstance().getAmountData();
    }

    @Override
    public Observable<BaseResponseData<Integer>> addQuestion(Integer businessType, String content, Long userId, Long roomId, String files, Integer type, String keyword) {
        return ApiClient.getInstance().addQuestion(businessType, content, userId, roomId, files, type, keyword);
    }

    @Override
    public Observable<BaseResponseData<Integer>> addOption(Integer businessId, String title, Long userId, String remark, String keyword) {
        return ApiClient.getInstance().addOption(businessId, title, userId, remark, keyword);
    }
}
