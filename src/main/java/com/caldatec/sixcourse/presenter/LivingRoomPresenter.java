/*
 * Drives the live-room screen: the room details, the live-alert follow and unfollow requests,
 * watch-time awards, room order and magic data, the benefit rank, and a viewer count built by two
 * chained requests. loadOnlines fetches the online list and, from its success callback, starts
 * loadOnlineUsers. That method adds virtual users and invitations to the online total and
 * subtracts list entries whose JSON field "t" is "1". The result is stored in totalCount and shown
 * with showWatchCount. Every request is composed with SchedulerTransformer.schedulerTransformer()
 * except the virtual-user call, which is made through ApiClient.getInstance(). Each Subscription
 * is added to the inherited subscriptions collection.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.BenefitRankBean;
import com.caldatec.sixcourse.bean.LiveAlertBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.bean.OnlinesBean;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.bean.RoomOrderBean;
import com.caldatec.sixcourse.bean.VirtualUserBean;
import com.caldatec.sixcourse.contract.LivingRoomContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class LivingRoomPresenter extends LivingRoomContract.Presenter {
    private int liveCount = 0;
    /**
     * countTypeOneItems resets this field to zero on every call, so it only holds the count from
     * the latest call.
     */
    private int matchCount = 0;
    /**
     * Both callbacks of loadOnlineUsers reassign this field before it is passed to showWatchCount,
     * so it holds the most recent count shown.
     */
    private int totalCount = 0;

    /**
     * id is the only value sent to the model. isRefresh and isLoadMore are only handed back to
     * showLivingRoom on success, so the view can tell a refresh from a load-more.
     */
    public void loadLivingRoom(long id, final boolean isRefresh, final boolean isLoadMore) {

        Subscription subscription = model.loanLivingData(id).compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<LivingRoomBean>(mContext, true) {
                    @Override
                    protected void onSuccess(LivingRoomBean result) {
                        handleLivingRoom(result);
                    }

                    protected void handleLivingRoom(LivingRoomBean livingRoomBean) {
                        // The message and the whole bean are written to the debug log before any
                        // branching. This runs whether or not isResult() is true.
                        LogUtils.debug("livingRoom", livingRoomBean.getMsg() + "--->" + livingRoomBean
                                .toString());
                        // A response with isResult() false is reported through showMessage with the
                        // server's message, the same way a transport failure is.
                        if (livingRoomBean.isResult()) {
                            view.showLivingRoom(livingRoomBean, isRefresh, isLoadMore);
                        } else {
                            view.showMessage(livingRoomBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }



    /**
     * onlineUserInfo must be non-null, because both callbacks call getList() on it. invitationList
     * may be null, and then it counts as zero. liveId is sent only to the virtual-user request.
     */
    public void loadOnlineUsers(final OnlinesBean onlineUserInfo, String liveId,
                                final List<LivingRoomBean.DataBean.InvitationListBean> invitationList) {
        // The request is made through ApiClient.getInstance() instead of model. It always asks for
        // page 1 with a size of 500.
        Subscription subscription = ApiClient.getInstance().getVirtualUserCount(liveId, 1, 500)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<VirtualUserBean>(mContext, false) {
                    @Override
                    protected void onSuccess(VirtualUserBean result) {
                        handleVirtualUsers(result);
                    }

                    protected void handleVirtualUsers(VirtualUserBean virtualUserBean) {
                        // If isSuccess() is false, neither showWatchTime nor showWatchCount runs,
                        // and totalCount keeps its previous value.
                        if (virtualUserBean.isSuccess()) {
                            if (onlineUserInfo.getList() != null && onlineUserInfo.getList().size() > 0) {
                                // Example: getTotal() 10, 5 virtual users, 3 invitations, and 2
                                // list entries whose "t" is "1" give 10 + 5 + 3 - 2 = 16.
                                totalCount = onlineUserInfo.getTotal() + virtualUserBean.getData() +
                                        (invitationList != null ? invitationList.size() : 0) - countTypeOneItems(onlineUserInfo);
                                view.showWatchTime(virtualUserBean.getData());
                            } else {
                                // With a null or empty list, getTotal() is not read and nothing is
                                // subtracted. For example, 5 virtual users and 3 invitations give
                                // 8.
                                totalCount = virtualUserBean.getData() + (invitationList != null ?
                                        invitationList.size() : 0);
                                view.showWatchTime(virtualUserBean.getData());
                            }
                            view.showWatchCount(totalCount);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The same formulas are used without virtual users, and showWatchTime is
                        // not called. For example, a total of 10, 3 invitations and 2 entries of
                        // type "1" give 11. With an empty list and no invitations the count is 0.
                        if (onlineUserInfo.getList() != null && onlineUserInfo.getList().size() > 0) {
                            totalCount = onlineUserInfo.getTotal() + (invitationList != null ? invitationList.size() : 0) -
                                    countTypeOneItems(onlineUserInfo);
                        } else {
                            totalCount = (invitationList != null ? invitationList.size() : 0);
                        }
                        view.showWatchCount(totalCount);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * type, liveId and page go to getOnlineNum. invitationList and activityId are held for the
     * chained call. activityId, not liveId, becomes the liveId argument of loadOnlineUsers.
     */
    public void loadOnlines(String type, String liveId, int page,
                            final List<LivingRoomBean.DataBean.InvitationListBean> invitationList,
                            final String activityId) {
        Subscription subscription = model.getOnlineNum(type, liveId, page)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OnlinesBean>(mContext, true) {
                    @Override
                    protected void onSuccess(OnlinesBean result) {
                        handleOnlines(result);
                    }

                    protected void handleOnlines(OnlinesBean onlineBean) {
                        // The virtual-user request starts only after this response arrives, so the
                        // two requests never overlap. The view's count appears only once the
                        // second one completes.
                        loadOnlineUsers(onlineBean, activityId, invitationList);
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Counts the list entries whose "t" field is the string "1". getList() must be non-null here.
     * Both callers check this before calling.
     */
    private int countTypeOneItems(OnlinesBean onlineBean) {
        matchCount = 0;
        for (int i = 0; i < onlineBean.getList().size(); i++) {
            try {
                // Each list entry is parsed as JSON text. Text that cannot be parsed, or an entry
                // without "t", makes org.json throw JSONException. That entry is then logged by
                // printStackTrace and not counted, and the loop moves on.
                JSONObject locationObject = new JSONObject(onlineBean.getList().get(i));
                String locationInfo = locationObject.getString("t");
                // The comparison is on strings, so only a value read as exactly "1" counts.
                if ("1".equals(locationInfo)) {
                    matchCount++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return matchCount;
    }

    /**
     * The last argument is always "1". activityId and follow are not checked here; on success they
     * are handed back to showRoomFollow.
     */
    public void loadLiveAlert(long liveId, final Long activityId, String uid, final boolean
            follow) {
        // On success the view gets back the same activityId and follow that were passed in, not
        // values from the response.
        Subscription subscription = model.liveAlert(liveId, activityId,uid, "1")
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<LiveAlertBean>(mContext, true) {
                    @Override
                    protected void onSuccess(LiveAlertBean result) {
                        handleLiveAlert(result);
                    }

                    protected void handleLiveAlert(LiveAlertBean liveAlertBean) {
                        if (liveAlertBean.isSuccess()) {
                            view.showRoomFollow(activityId, follow);
                        } else {
                            view.showMessage(liveAlertBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadLiveAlertStatus(long liveId, final Long activityId, final boolean follow) {
        // Same request as loadLiveAlert but without a uid. The result goes to showRoomUnfollow
        // instead of showRoomFollow.
        Subscription subscription = model.liveAlert(liveId, activityId, null, "1")
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<LiveAlertBean>(mContext, true) {
                    @Override
                    protected void onSuccess(LiveAlertBean result) {
                        handleLiveAlert(result);
                    }

                    protected void handleLiveAlert(LiveAlertBean liveAlertBean) {
                        if (liveAlertBean.isSuccess()) {
                            view.showRoomUnfollow(activityId, follow);
                        } else {
                            view.showMessage(liveAlertBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The result is handed to showWatchAwardResult without any success check, so the view has to
     * read the response itself. A failure is ignored and the view hears nothing.
     */
    public void loadWatchTimeAward(String type) {
        subscriptions.add(model.getWatchTimeAward(type).compose(SchedulerTransformer
        .schedulerTransformer()).subscribe(new ProgressSubscriber<BaseResponseData>(mContext, false) {
            @Override
            protected void onSuccess(BaseResponseData result) {
                handleAward(result);
            }

            protected void handleAward(BaseResponseData result) {
                view.showWatchAwardResult(result);
            }

            @Override
            protected void onFailure(String message) {

            }

        }));
    }

    /**
     * Takes no arguments. An unsuccessful answer and a transport failure both end in showMessage.
     */
    public void loadRoomOrder() {
        Subscription subscription = model.getRoomOrderData()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<RoomOrderBean>(mContext, false) {
                    @Override
                    protected void onSuccess(RoomOrderBean result) {
                        handleRoomOrder(result);
                    }

                    protected void handleRoomOrder(RoomOrderBean roomOrderBean) {
                        if (roomOrderBean.isSuccess()) {
                            view.showRoomOrder(roomOrderBean);
                        } else {
                            view.showMessage(roomOrderBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Same shape as loadRoomOrder: showRoomMagic runs only when isSuccess() is true.
     */
    public void loadRoomMagic() {

        Subscription subscription = model.getRoomMagicData()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<RoomMagicBean>(mContext, false) {
                    @Override
                    protected void onSuccess(RoomMagicBean result) {
                        handleRoomMagic(result);
                    }

                    protected void handleRoomMagic(RoomMagicBean roomMagicBean) {
                        if (roomMagicBean.isSuccess()) {
                            view.showRoomMagic(roomMagicBean);
                        } else {
                            view.showMessage(roomMagicBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The map is passed to the model unchanged as the request parameters.
     */
    public void loadBenefitRank(HashMap<String, String> map) {
        Subscription subscription = model.getBenefitRank(map)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, false) {
                    @Override
                    protected void onSuccess(BaseResponseData result) {
                        handleBenefitRank(result);
                    }

                    // onSuccess receives a raw BaseResponseData and passes it here, so getData()
                    // is read as a BenefitRankBean. Only the data part, not the wrapper, reaches
                    // showBenefitRank.
                    protected void handleBenefitRank(BaseResponseData<BenefitRankBean> result) {
                        if (result.isSuccess()) {
                            BenefitRankBean bean = result.getData();
                            view.showBenefitRank(bean);
                        } else {
                            view.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
