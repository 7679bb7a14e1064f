package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.MissionRewardsBean;
import com.caldatec.sixcourse.contract.MissionContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for the mission screen. The sign-in flow reports errors through showSignError, not
 * showError.
 */
public class MissionPresenter extends MissionContract.Presenter{

    public void loadMissionData() {
        Subscription subscription = model.getMissionData()
                .a(SchedulerTransformer.create())
                .b(new ProgressSubscriber<MissionRewardsBean>(mContext,true) {
                    @Override
                    protected void onSuccess(MissionRewardsBean result) {
                        handleMissionData(result);
                    }

                    protected void handleMissionData(MissionRewardsBean missionRewardsBean) {
                        if (missionRewardsBean.isSuccess()){
                            view.showMissionData(missionRewardsBean);
                        }else {
                            view.showError(missionRewardsBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void signTask(final int position, final String taskId, int signType) {
        // Only signType is sent. position and taskId are held so they can be handed back to
        // showSignSuccess together with the server message.
        Subscription subscription = model.taskSign(signType)
                .a(SchedulerTransformer.create())
                .b(new ProgressSubscriber<BaseResponseData>(mContext,true) {
                    @Override
                    protected void onSuccess(BaseResponseData result) {
                        handleSignTask(result);
                    }

                    protected void handleSignTask(BaseResponseData missionRewardsBean) {

                        if (missionRewardsBean.isSuccess()){
                            view.showSignSuccess(position, taskId, missionRewardsBean.getMsg());
                        }else {
                            // Both an unsuccessful answer and a transport failure end up in
                            // showSignError.
                            view.showSignError(missionRewardsBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showSignError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 判断是否是讲师
     */
    public void checkLecturer() {
        // This check is silent. Only a successful answer reaches the view; an unsuccessful answer
        // or a failure leaves the view unchanged.
        Subscription subscription = model.isLecturer()
                .a(SchedulerTransformer.create())
                .b(new ProgressSubscriber<LecturerDetailBean>(mContext,true) {
                    @Override
                    protected void onSuccess(LecturerDetailBean result) {
                        handleLecturer(result);
                    }

                    protected void handleLecturer(LecturerDetailBean lecturerDetailBean) {
                        if (lecturerDetailBean.isSuccess()){
                            view.showLecturer(lecturerDetailBean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
        subscriptions.add(subscription);
    }
}
