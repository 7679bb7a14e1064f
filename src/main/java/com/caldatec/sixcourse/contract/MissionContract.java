/*
 * Declares the mission contract. The Model loads a LecturerDetailBean, signs a task and loads
 * mission data as RxJava Observables, and the View2 shows the lecturer detail, rewards, title and
 * progress through a Presenter bound by BasePresenter.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.MissionRewardsBean;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public interface MissionContract {
    interface Model extends BaseModel {
        Observable<LecturerDetailBean> isLecturer();

        Observable<BaseResponseData> taskSign(final int control);
        Observable<MissionRewardsBean> getMissionData();
    }

    interface View2 extends BaseView {
        void showLecturerDetail(LecturerDetailBean lecturerDetailBean);

        void showMissionRewards(MissionRewardsBean rewardsBean);

        void showMissionTitle(String title);

        /**
         * reward and msg are Strings beside an int type, so the view must know what each type
         * value means.
         */
        void showMissionProgress(int type,String reward,String msg);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
