/*
 * Handles the interaction detail screen: loading one detail, posting answers, editing, deleting,
 * the overHead request, likes, collects and the upload token. Each method subscribes to a model
 * observable, routes the reply or failure message to a view method and adds the subscription to
 * the inherited subscriptions collection. Success is judged in three ways: by isSuccess(), by
 * isResult(), or not at all when the whole response is handed to the view. Values the view needs
 * back, such as count and type, are captured as final parameters and echoed in the callbacks.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.InteractionContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class InteractionPresenter extends InteractionContract.Presenter {

    @Override
    public void loadDetail(Integer id) {

        // The subscriber receives a DisabuseDetailBean directly after ResultTransformer. No
        // scheduler transformer is composed in this call.
        Subscription subscription = model.getDetail(id).compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<DisabuseDetailBean>(mContext, true) {
                    @Override
                    protected void onSuccess(DisabuseDetailBean disabuseDetailBean) {
                        handleDetail(disabuseDetailBean);
                    }

                    protected void handleDetail(DisabuseDetailBean disabuseDetailBean) {
                        // A null detail shows a fixed message instead of calling
                        // showDisabuseDetail, so the view never receives null from here.
                        if (disabuseDetailBean == null) {
                            view.showMessage("观点不翼而飞了~");
                        } else
                            view.showDisabuseDetail(disabuseDetailBean);
                    }

                    // Transport failures use showMessage, the same channel as the null case.
                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });

        subscriptions.add(subscription);

    }

    /**
     * 提交回复内容
     */
    @Override
    public void submitAnswer(Integer disabuseId, String content, Integer level, Long groupId, Integer attachment) {

        // disabuseId, content, level, groupId and attachment pass through unchanged to
        // model.addAnswer.
        Subscription subscription = model.addAnswer(disabuseId, content, level, groupId, attachment)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResponse(baseResponseData);
                    }

                    protected void handleResponse(BaseResponseData baseResponseData) {
                        // The full response goes to showEditResult whether or not it reports
                        // success.
                        view.showEditResult(baseResponseData);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Failures go to showAnswerId, the same method submitOverHead uses for a
                        // rejected reply.
                        view.showAnswerId(message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void editInteraction(Integer interactionId, Integer type,Integer level) {

        // interactionId, type and level go to model.interactionEdit unchanged.
        Subscription subscription = model.interactionEdit(interactionId, type,level)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResponse(baseResponseData);
                    }

                    protected void handleResponse(BaseResponseData baseResponseData) {
                        // Edit replies go whole to showDeleteResult, with no success check.
                        view.showDeleteResult(baseResponseData);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Failures here and in deleteInteraction both go to showAnswerContent.
                        view.showAnswerContent(message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteInteraction(Integer interactionId, Integer type) {

        Subscription subscription = model.interactionDelete(interactionId, type)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResponse(baseResponseData);
                    }

                    protected void handleResponse(BaseResponseData baseResponseData) {
                        // Delete replies go whole to showLikeResult, with no success check.
                        view.showLikeResult(baseResponseData);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showAnswerContent(message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitOverHead(int id, int type, int isDel, final int count) {

        // count is never sent to the model; it only comes back to the view. The Integer in the
        // reply is not read.
        Subscription subscription = model.overHead(id, type, isDel)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData<Integer> baseCommonBean) {
                        handleOverHead(baseCommonBean);
                    }

                    protected void handleOverHead(BaseResponseData<Integer> baseCommonBean) {
                        // Example: count 3 with an isSuccess() reply calls showLikeCount(3). A
                        // rejected reply shows its msg through showAnswerId instead.
                        if (baseCommonBean.isSuccess())
                            view.showLikeCount(count);
                        else
                            view.showAnswerId(baseCommonBean.getMsg());
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showAnswerId(message);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void addLike(Integer sourceId, Integer fromId, final int type) {

        // type is captured as final so the callback can pass it back with showLikeState.
        Subscription subscription = model.addLike(sourceId, fromId, type)
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResponse(baseResponseData);
                    }

                    protected void handleResponse(BaseResponseData baseResponseData) {
                        // isResult() true passes the response and type to showLikeState. False
                        // shows the reply's msg through showAnswerStatus, the same method
                        // transport failures use.
                        if (baseResponseData.isResult())
                            view.showLikeState(baseResponseData, type);
                        else
                            view.showAnswerStatus(baseResponseData.getMsg());
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showAnswerStatus(message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void cancelLike(Integer likeId, Integer userId, final int type) {

        // Same handling as addLike, so adding and cancelling a like both end in showLikeState.
        Subscription subscription = model.cancelLike(likeId, userId, type)
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResponse(baseResponseData);
                    }

                    protected void handleResponse(BaseResponseData baseResponseData) {
                        if (baseResponseData.isResult())
                            view.showLikeState(baseResponseData, type);
                        else
                            view.showAnswerStatus(baseResponseData.getMsg());
                    }

                    @Override
                    protected void onFailure(String message) {
                            view.showAnswerStatus(message);
                    }
                });
         subscriptions.add(subscription);
    }

    @Override
    public void loadUploadToken() {
        // The scheduler transformer is not composed here, so threading follows
        // model.uploadToken().
        Subscription subscription = model.uploadToken()
                .subscribe(new ProgressSubscriber<BaseResponseData<UploadToken>>(mContext, true) {

                    @Override
                    protected void onSuccess(BaseResponseData<UploadToken> uploadTokenBaseResponseData) {
                        handleUploadToken(uploadTokenBaseResponseData);
                    }

                    protected void handleUploadToken(BaseResponseData<UploadToken> uploadToken) {
                         view.showUploadTokenResult(uploadToken);
                    }

                    // Failures are ignored, so the view hears about the token only on success.
                    @Override
                    protected void onFailure(String message) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void addCollect(Integer sourceId, Integer fromLikeId, int type) {

        // addCollect and cancelCollect share handling: showCollectResult when isResult() is true,
        // showAnswerStatus otherwise. type goes only to the model.
        Subscription subscription = model.addCollect(sourceId, fromLikeId, type).subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext, true) {
            @Override
            protected void onSuccess(BaseResponseData<Integer> baseCommonBean) {
                handleCollect(baseCommonBean);
            }


            protected void handleCollect(BaseResponseData<Integer> baseCommonBean) {

                if (baseCommonBean.isResult()) {
                    view.showCollectResult(baseCommonBean);
                } else {
                    view.showAnswerStatus(baseCommonBean.getMsg());
                }
            }

            @Override
            protected void onFailure(String message) {
                view.showAnswerStatus(message);
            }
        });

        subscriptions.add(subscription);
    }

    @Override
    public void cancelCollect(Integer id) {

        // Takes only the collect id; nothing is captured for the callbacks, unlike the like
        // methods.
        Subscription subscription=model.cancleCollect(id).subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext,true) {
            @Override
            protected void onSuccess(BaseResponseData<Integer> baseCommonBean) {
                 handleCollect(baseCommonBean);
            }


            protected void handleCollect(BaseResponseData<Integer> baseCommonBean) {

                if (baseCommonBean.isResult()) {
                    view.showCollectResult(baseCommonBean);
                } else {
                    view.showAnswerStatus(baseCommonBean.getMsg());
                }
            }

            @Override
            protected void onFailure(String message) {
                view.showAnswerStatus(message);

            }
        });
        subscriptions.add(subscription);
    }
}
