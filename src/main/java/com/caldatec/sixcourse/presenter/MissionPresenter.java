/*
 * Fetches the mission rewards, sends a task sign-in, and asks whether the user is a lecturer,
 * forwarding each result to the MissionContract view. Each request comes from the model, goes
 * through SchedulerTransformer.schedulerTransformer() and is observed by a ProgressSubscriber
 * built with true. The three flows treat failure differently: rewards use showMessage, sign-in
 * uses showMissionTitle, and the lecturer check stays silent. Every Subscription is added to the
 * inherited subscriptions collection.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.MissionRewardsBean;
import com.caldatec.sixcourse.contract.MissionContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

/**
 * Presenter for the mission screen. The sign-in flow reports errors through showMissionTitle, not
 * showMessage.
 */
public class MissionPresenter extends MissionContract.Presenter{

    /**
     * Takes no arguments. showMissionRewards runs only when isSuccess() is true. Otherwise the
     * server message, or the failure message, goes to showMessage.
     */
    public void loadMissionData() {
        Subscription subscription = model.getMissionData()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<MissionRewardsBean>(mContext,true) {
                    @Override
                    protected void onSuccess(MissionRewardsBean result) {
                        handleMissionData(result);
                    }

                    protected void handleMissionData(MissionRewardsBean missionRewardsBean) {
                        if (missionRewardsBean.isSuccess()){
                            view.showMissionRewards(missionRewardsBean);
                        }else {
                            view.showMessage(missionRewardsBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void signTask(final int type, final String reward, int signType) {
        // Only signType is sent. type and reward are held so they can be handed back to
        // showMissionProgress together with the server message.
        Subscription subscription = model.taskSign(signType)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext,true) {
                    @Override
                    protected void onSuccess(BaseResponseData result) {
                        handleSignTask(result);
                    }

                    // Despite the parameter name, this is the plain BaseResponseData from
                    // taskSign, and only isSuccess() and getMsg() are read from it.
                    protected void handleSignTask(BaseResponseData missionRewardsBean) {

                        if (missionRewardsBean.isSuccess()){
                            view.showMissionProgress(type, reward, missionRewardsBean.getMsg());
                        }else {
                            // Both an unsuccessful answer and a transport failure end up in
                            // showMissionTitle.
                            view.showMissionTitle(missionRewardsBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMissionTitle(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 判断是否是讲师
     */
    public void checkLecturer() {
        // The view hears only about a positive answer. When isSuccess() is false, or the request
        // fails, no view method is called, so the view keeps whatever state it had.
        Subscription subscription = model.isLecturer()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<LecturerDetailBean>(mContext,true) {
                    @Override
                    protected void onSuccess(LecturerDetailBean result) {
                        handleLecturer(result);
                    }

                    protected void handleLecturer(LecturerDetailBean lecturerDetailBean) {
                        if (lecturerDetailBean.isSuccess()){
                            view.showLecturerDetail(lecturerDetailBean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
        subscriptions.add(subscription);
    }
}
