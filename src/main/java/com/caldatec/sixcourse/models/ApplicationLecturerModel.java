/*
 * Backs the lecturer application screen: uploadToken fetches an upload token through the scheduler
 * transformer, and application submits the filled-in form. The two calls share no state here, so
 * any order between them is up to the caller.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.ApplicationLecturerBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.LecturerApplyContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class ApplicationLecturerModel implements LecturerApplyContract.Model {
    @Override
    public Observable<BaseResponseData<UploadToken>> uploadToken() {
        return ApiClient.getInstance().uploadToken()
                .compose(SchedulerTransformer.<BaseResponseData<UploadToken>>schedulerTransformer());
    }

    @Override
    public Observable<ApplicationLecturerBean> application(String userId, String realName, String headPath, String positionName, String uintName, String lectureIntroduce, String bodyExtra, String remark, String mobilePhone, String speechTopic, String speechIntroduce, String speechWorth) {
        // The twelve form fields are forwarded in order, and a fixed "1" is added as the last
        // argument, so callers cannot set that value.
        return ApiClient.getInstance().addLecturerApply(userId, realName, headPath, positionName, uintName, lectureIntroduce, bodyExtra, remark, mobilePhone, speechTopic, speechIntroduce, speechWorth, "1");
    }
}
