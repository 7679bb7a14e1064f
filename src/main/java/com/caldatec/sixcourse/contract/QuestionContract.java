/*
 * Declares the question contract. The Model loads the account bean and an upload token, and adds
 * questions and options, as RxJava Observables. The View2 shows the token, course name, submit
 * result, question and option indexes and image list, and the Presenter binds both with six
 * actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.net.BaseResponseData;

import java.util.List;

import rx.Observable;

public interface QuestionContract {
    interface Model extends BaseModel{
        Observable<AmountDetailBean> userBean();

        Observable<BaseResponseData<UploadToken>> uploadToken();

        /**
         * content is typed Long and bountySum String, and isAnonymous and isFree are Integers
         * rather than booleans, so their accepted values are set by the implementation.
         */
        Observable<BaseResponseData<Integer>> addQuestion(Integer isAnonymous, String tId, Long content, Long questionTheme,
                                                  String imageUrl, Integer isFree,String  bountySum);

        /**
         * Like addQuestion, this returns BaseResponseData<Integer>, so the option's Integer
         * payload can be read without a cast.
         */
        Observable<BaseResponseData<Integer>> addOption(Integer isAnonymous, String tId, Long questionId,String content,String imageUrl);
    }

    interface View2 extends BaseView {

        void showUploadToken(BaseResponseData<UploadToken> data);

        void showCourseName(String courseName);

        void showSubmitResult(String submitResult);

        void showQuestionIndex(int questionId);

        void showOptionIndex(int optionId);

        void showImageList(List<String> imageList);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadUploadToken();

        public abstract void loadAccount();

        public abstract void submitQuestion(String content, Long typeId, String images, Integer duration, String courseName);

        public abstract void submitOption(String content, String images, String typeId);

        /**
         * Takes the whole list of paths in one call, and View2.showImageList likewise receives a
         * List<String>.
         */
        public abstract void compressImages(List<String> imagePaths);

        public abstract void refreshAmount();
    }
}
