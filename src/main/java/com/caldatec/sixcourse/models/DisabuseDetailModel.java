/*
 * Backs the question-detail screen: it reads one question's detail, adds, edits and deletes
 * answers, calls overHead, fetches an upload token, and toggles likes and collections. The detail
 * read and the answer calls return ApiClient's observables as they are, while uploadToken, likes
 * and collections compose the scheduler transformer. No method here unwraps the BaseResponseData
 * envelope. The only outside state read is AppConfig.registrationId in addAnswer.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.InteractionContract;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Observable;

public class DisabuseDetailModel implements InteractionContract.Model {

    @Override
    public Observable<BaseResponseData<DisabuseDetailBean>> getDetail(Integer id) {
        // The detail keeps its envelope, so the caller reads DisabuseDetailBean out of
        // BaseResponseData itself.
        return ApiClient.getInstance().getInteractionDetail(id);
    }

    @Override
    public Observable<BaseResponseData> addAnswer(Integer businessId, String content, Integer needCharge, Long userId, Integer isPublic) {
        // AppConfig.registrationId is read when addAnswer is called, so the answer carries the value
        // that is current at that moment, not the one at subscription.
        return ApiClient.getInstance().addInteraction(businessId, content, needCharge, userId, isPublic, AppConfig.registrationId);
    }

    @Override
    public Observable<BaseResponseData> interactionEdit(Integer reportId, Integer isAccept, Integer needCharge) {
        // reportId, isAccept and needCharge are forwarded in order, with no transformer.
        return ApiClient.getInstance().interactionEdit(reportId, isAccept, needCharge);
    }

    @Override
    public Observable<BaseResponseData> interactionDelete(Integer reportId, Integer isDeleted) {
        return ApiClient.getInstance().interactionDelete(reportId, isDeleted);
    }

    @Override
    public Observable<BaseResponseData<Integer>> overHead(int businessId, int businessType, int reportId) {
        // This reaches the same ApiClient.overHead with the same three ints as
        // HomeLecturerDetailModel.overHead.
        return ApiClient.getInstance().overHead(businessId, businessType, reportId);
    }
    @Override
    public Observable<BaseResponseData<UploadToken>> uploadToken() {
        return ApiClient.getInstance().uploadToken()
                .compose(SchedulerTransformer.<BaseResponseData<UploadToken>>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> addLike(Integer modelId, Integer modelType, int type) {
        // addLike sends modelId and modelType to addClickGood, and cancelLike sends the same pair
        // to editClickGood.
        return ApiClient.getInstance().addClickGood(modelId, modelType).compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData> cancelLike(Integer modelId, Integer modelType, int type) {
        return ApiClient.getInstance().editClickGood(modelId, modelType).compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData<Integer>> addCollect(Integer modelId, Integer modelType, int type) {
        // cancleCollect takes a single collectId rather than the model id and type, so the caller
        // must hold that id to undo a collection.
        return ApiClient.getInstance().addCollect(modelId, modelType).compose(SchedulerTransformer.<BaseResponseData<Integer>>schedulerTransformer());
    }

    @Override
    public Observable<BaseResponseData<Integer>> cancleCollect(Integer collectId) {
        return ApiClient.getInstance().cancleCollect(collectId).compose(SchedulerTransformer.<BaseResponseData<Integer>>schedulerTransformer());
    }
}
