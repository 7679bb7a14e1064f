/*
 * Handles JPush broadcasts. Registration, custom messages, received notifications, rich push
 * callbacks and connection changes are only logged, while an opened notification is turned into a
 * screen. For an opened notification, the JSON in EXTRA_EXTRA is parsed with Gson into a
 * JpushMessage. messageType then picks the activity and its extras, and for type 5 requestType
 * picks it instead. The live room, mission rewards and pre-judgment screens are shown only to a
 * logged-in user, and anyone else gets LoginActivity. Any exception while routing is caught and
 * printed, so a bad payload opens nothing.
 */
package com.caldatec.sixcourse.servers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.bean.JpushMessage;
import com.caldatec.sixcourse.ui.activitys.BannerShareWebActivity;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MissionRewardsActivity;
import com.caldatec.sixcourse.ui.activitys.NewsDetialActivity;
import com.caldatec.sixcourse.ui.activitys.PreJudgmentActivity;
import com.caldatec.sixcourse.ui.activitys.RiseFaillRecordActivity;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle is read once and, for the live room routes, reused as the extras of the
        // activity intent.
        Bundle bundle = intent.getExtras();
        // Calling equals on the constant means a null action does not throw; it simply falls
        // through to the last branch.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.debug("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.debug("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.debug("JPush", "[MyReceiver] 接收到推送下来的通知");
            LogUtils.debug("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
                // A missing extra makes Gson return null, and the getter call below then throws
                // into the catch; malformed JSON throws there as well.
                String string = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JpushMessage jpushMessage = new Gson().fromJson(string, JpushMessage.class);
                Integer messageType = jpushMessage.getMessageType();
                LogUtils.debug("JPush", "[MyReceiver] 用户点击打开了通知-->" + jpushMessage.toString() + "messageType-->" + messageType);

                // A payload without a message type opens nothing.
                if (messageType != null) {
                    switch (messageType) {
                        case 2:
                            int roomId = jpushMessage.getRoomId();
                            LogUtils.debug("JPush", "[MyReceiver] 用户点击打开了通知-->" + roomId);
                            if (BaseApplication.isLoggedIn()) {
                                Intent livingIntent = new Intent(context, LivingRoomActivity.class);
                                // The push extras themselves get ROOM_ID added, so
                                // LivingRoomActivity receives every JPush field along with the
                                // room.
                                bundle.putInt("ROOM_ID", roomId);
                                livingIntent.putExtras(bundle);
                                // NEW_TASK is required because a receiver's context is not an
                                // activity; CLEAR_TOP brings an existing instance in the task
                                // forward by finishing the activities above it.
                                livingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The floating player is stopped first so that it does not keep
                                // playing next to the opened room.
                                ServiceUtils.stopService(context, MiniPlayServer.class);
                                context.startActivity(livingIntent);
                            } else {
                                // Without a login the user lands on LoginActivity, and the room id
                                // is not passed along.
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(loginIntent);
                            }
                            break;
                        case 4:
                            // interactionType becomes the detail screen's type as is; putInt
                            // unboxes it, so a null value throws into the catch.
                            Integer interactionType = jpushMessage.getInteractionType();
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("type", interactionType);
                            // interactionId goes under the key liveQuestionId, the same key the
                            // type 5 question and interaction routes use.
                            bundle1.putInt("liveQuestionId", jpushMessage.getInteractionId());
                            Intent it = new Intent(context, DisabuseDetailActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.putExtras(bundle1);
                            context.startActivity(it);
                            break;
                        case 5:
                            // Type 5 branches again on requestType. Switching on a null Integer
                            // throws into the catch below, and values other than 0, 1, 2, 3, 4 and
                            // 6 open nothing.
                            Integer requestType = jpushMessage.getRequestType();
                            switch (requestType) {
                                case 0:
                                    Bundle bundleBanner = new Bundle();
                                    // Only the URL is set, while shareUrl and title go out as
                                    // empty strings.
                                    bundleBanner.putString("bannerurl", jpushMessage.getUrl() + "");
                                    bundleBanner.putString("shareUrl", "");
                                    bundleBanner.putString("title", "");
                                    Intent intentBanner = new Intent(context, BannerShareWebActivity.class);
                                    intentBanner.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentBanner.putExtras(bundleBanner);
                                    context.startActivity(intentBanner);
                                    break;
                                case 1:
                                    if (BaseApplication.isLoggedIn()) {
                                        // Here the live room id comes from requestId rather than
                                        // roomId, with the same login check and player stop as
                                        // type 2.
                                        Integer roomId1 = jpushMessage.getRequestId();
                                        Intent intentLive = new Intent(context, LivingRoomActivity.class);
                                        bundle.putInt("ROOM_ID", roomId1);
                                        intentLive.putExtras(bundle);
                                        intentLive.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ServiceUtils.stopService(context, MiniPlayServer.class);
                                        context.startActivity(intentLive);
                                    } else {
                                        Intent loginIntent = new Intent(context, LoginActivity.class);
                                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(loginIntent);
                                    }
                                    break;
                                case 2:
                                    Bundle bundle1Info = new Bundle();
                                    Integer newsId = jpushMessage.getRequestId();
                                    Intent itInfo = new Intent(context, NewsDetialActivity.class);
                                    // The news id is passed as a String built by concatenation,
                                    // unlike the int ids the other routes use.
                                    bundle1Info.putString("newsid", "" + newsId);
                                    bundle1Info.putString("shareUrl", "");
                                    itInfo.putExtras(bundle1Info);
                                    itInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(itInfo);
                                    break;
                                case 3:
                                    Intent intentQuestion = new Intent(context, DisabuseDetailActivity.class);
                                    int requestId = jpushMessage.getRequestId();
                                    Bundle bundle3 = new Bundle();
                                    // A question push fixes type at 0, while requestType 6 below
                                    // fixes it at 2 and message type 4 takes it from the payload.
                                    bundle3.putInt("type", 0);
                                    bundle3.putInt("liveQuestionId", requestId);
                                    intentQuestion.putExtras(bundle3);
                                    intentQuestion.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intentQuestion);
                                    break;
                                case 4:
                                    // Mission rewards needs a login, and the screen is opened
                                    // without extras.
                                    if (BaseApplication.isLoggedIn()) {
                                        Intent intentDetail = new Intent(context, MissionRewardsActivity.class);
                                        intentDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intentDetail);
                                    } else {
                                        Intent loginIntent = new Intent(context, LoginActivity.class);
                                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(loginIntent);
                                    }
                                    break;
                                case 6:
                                    Intent intentInterac = new Intent(context, DisabuseDetailActivity.class);
                                    int interacId = jpushMessage.getRequestId();
                                    Bundle bundleInterac = new Bundle();
                                    bundleInterac.putInt("type", 2);
                                    bundleInterac.putInt("liveQuestionId", interacId);
                                    intentInterac.putExtras(bundleInterac);
                                    intentInterac.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intentInterac);
                                    break;
                            }
                            break;
                        // Rise and fall records open with no login check and no extras.
                        case 6:
                            Intent intentFailRise = new Intent(context, RiseFaillRecordActivity.class);
                            intentFailRise.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentFailRise);
                            break;
                        // The pre-judgment page follows the same login rule as the live room.
                        case 7:
                            if (BaseApplication.isLoggedIn()) {
                                Intent intentJudgement = new Intent(context, PreJudgmentActivity.class);
                                intentJudgement.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentJudgement);
                            } else {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(loginIntent);
                            }
                            break;
                        // Any other message type is ignored.
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // This is reached on a missing or malformed payload and on any null value unboxed
                // above, and in those cases no screen is opened here.
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.debug("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.debug("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other JPush action is only logged.
            LogUtils.debug("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
