/*
 * Declares the interaction detail contract. The Model fetches a detail, adds or cancels collection
 * and likes, calls overHead, deletes, edits and answers entries, and obtains an upload token, each
 * as an RxJava Observable. The View2 shows the detail and each action's result, and the Presenter
 * binds both and declares matching actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface InteractionContract {
    interface Model extends BaseModel {
        /**
         * replyId is a boxed Integer, so a null id can reach the implementation.
         */
        Observable<BaseResponseData<DisabuseDetailBean>> getDetail(Integer replyId);

        Observable<BaseResponseData<Integer>> overHead(final int onlineRoomId,final int replyId,final int replyUserId);

        /**
         * onlineRoomId and replyId are boxed but replyUserId is a primitive int, so only the first
         * two may be null.
         */
        Observable<BaseResponseData<Integer>> addCollect(final Integer onlineRoomId,final Integer replyId,final int replyUserId);

        //取消收藏
        Observable<BaseResponseData<Integer>> cancleCollect(final Integer collectId);

        /**
         * Returns a raw BaseResponseData, as the edit, answer and like calls do, while the collect
         * and overHead calls carry an Integer payload.
         */
        Observable<BaseResponseData> interactionDelete(Integer questionId, final Integer onlineRoomId);

        /**
         * isPrivacy is an Integer rather than a boolean, so the values it accepts are set by the
         * implementation.
         */
        Observable<BaseResponseData> addAnswer(Integer questionId, String content, final Integer isPrivacy,
                                                  final Long questionType, final Integer onlineRoomId);

        Observable<BaseResponseData> interactionEdit(Integer onlineRoomId, final Integer userId,final Integer questionId);

        /**
         * cancelLike and addLike take the same three arguments in the same order, so a caller can
         * switch between them on the current like state without reshaping its data.
         */
        Observable<BaseResponseData> cancelLike(Integer inviteId,Integer userId,int onlineRoomId);

        Observable<BaseResponseData> addLike(Integer inviteId,Integer userId,int onlineRoomId);

        Observable<BaseResponseData<UploadToken>> uploadToken();
    }

    interface View2 extends BaseView {
        void showDisabuseDetail(DisabuseDetailBean disabuseDetailBean);

        /**
         * Takes an int flag beside the response, so the caller supplies context that the response
         * alone does not carry.
         */
        void showLikeState(BaseResponseData response,final int flag);

        void showCollectResult(BaseResponseData<Integer> commonBean);

        void showUploadTokenResult(BaseResponseData<UploadToken> data);

        void showAnswerContent(String content);

        void showAnswerId(String id);

        void showAnswerStatus(String status);

        void showDeleteResult(BaseResponseData data);

        void showEditResult(BaseResponseData data);

        void showLikeResult(BaseResponseData data);

        void showLikeCount(int count);
    }

    /**
     * Passes this contract's View2 and Model to BasePresenter; a concrete presenter must implement
     * the ten abstract actions below.
     */
    abstract class Presenter extends BasePresenter<View2, InteractionContract.Model> {
        public abstract void loadDetail(Integer id);

        public abstract void submitAnswer(Integer disabuseId, String content, Integer level, Long groupId, Integer attachment);

        public abstract void editInteraction(Integer interactionId, Integer type, Integer level);

        public abstract void deleteInteraction(Integer interactionId, Integer type);

        /**
         * Takes four ints while Model.overHead takes three, so the implementation chooses which
         * values to forward.
         */
        public abstract void submitOverHead(int id, int type, int isDel, int count);

        public abstract void addLike(Integer sourceId, Integer fromId, int type);

        public abstract void cancelLike(Integer likeId, Integer userId, int type);

        public abstract void loadUploadToken();

        public abstract void addCollect(Integer sourceId, Integer fromLikeId, int type);

        public abstract void cancelCollect(Integer id);
    }
}
