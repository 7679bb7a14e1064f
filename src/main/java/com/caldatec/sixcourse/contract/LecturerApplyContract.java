/*
 * Declares the lecturer application contract. The Model submits a twelve-field application and
 * fetches an upload token, and the View2 shows upload progress, the token, the result and the
 * status. The Presenter binds both and declares token loading, compress-and-upload, and
 * submission.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.ApplicationLecturerBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface LecturerApplyContract {
    interface Model extends BaseModel{
        /**
         * All twelve parameters are Strings, so the compiler checks only their count; swapping two
         * arguments still compiles.
         */
        Observable<ApplicationLecturerBean> application(String phone,String realName,String workUnit,String introduce,
                                                        String shareLibrary, String jobTitle,String cardId,
                                                        String mail,String frontImg,String belongImg,String faceImg,String  examineId);

        Observable<BaseResponseData<UploadToken>> uploadToken();
    }

    interface View2 extends BaseView {
        void showUploadProgress();

        void showUploadToken(BaseResponseData<UploadToken> data);

        void showApplyResult(String applyState);

        void showApplyStatus(String status,int applyId);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadUploadToken();

        /**
         * Pairs a file path with an int index, so each call carries which of several images it
         * concerns.
         */
        public abstract void compressAndUpload(String path, int index);

        /**
         * Also takes twelve Strings, but under different names from Model.application, so the
         * implementation maps them field by field.
         */
        public abstract void submitApplication(String groupId, String idCard, String name, String imgAvatar, String teachContent,
                                               String subjectId, String degreeId, String jobName, String isHadTeach,
                                               String teachAge, String introduce, String frontIdCard);
    }
}
