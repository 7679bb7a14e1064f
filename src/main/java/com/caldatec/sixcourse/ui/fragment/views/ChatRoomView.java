/*
 * Drives the chat panel of a live-room screen. It inflates the chat layout, joins an MQTT chat
 * topic using keys from the room data, and turns incoming JSON payloads into list items, room
 * events and keyboard state. showRoom is the entry point: it stores the room keys and calls
 * connectMqtt. The connect result comes back to onSuccess in this class, which subscribes to the
 * topic, adds the welcome line and asks ShieldPresenter for shield and ranking checks; those
 * results return through refreshRankingVisible and showLiveRanking. Outgoing text and images are
 * serialized by buildMessageJson and published on the same topic. A mute change for the current
 * user forces a disconnect and reconnect, so the join payload carries the new speak flag.
 */
package com.caldatec.sixcourse.ui.fragment.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.ChatMessageAdapter;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.LiveRankingBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.bean.SendMessageBean;
import com.caldatec.sixcourse.contract.LiveRankingContract;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.presenter.ShieldPresenter;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.MyDialogActivity;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.ToastUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.live.callback.LivingRoomView;
import com.caldatec.sixcourse.live.callback.RoomCallback;
import com.caldatec.sixcourse.views.chatroom.ChatActionListener;
import com.caldatec.sixcourse.views.chatroom.ChatKeyBoard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Implements the ranking view, the room view and both Paho listener interfaces, so the connect
 * result, incoming messages and a lost connection all arrive on this object.
 */
public class ChatRoomView implements LiveRankingContract.View2, LivingRoomView, IMqttActionListener, MqttCallback {

    /**
     * The context is cast to LivingRoomActivity in several places, so it must be that activity.
     */
    private Context context;
    ChatKeyBoard chatKeyBoard;


    LinearLayout giftPlaceLayout;

    RecyclerView messageRecycler;

    ScrollView scrollView;

    TextView newMsgText;


    //推送消息相关参数
    private MqttAndroidClient mqttClient;
    /**
     * Set from the room's chat-room data in showRoom. pubKey is the MQTT user name and subKey the
     * password. topic is the chat topic, and with a "__present__" prefix it is the presence topic.
     * connectMqtt dereferences subKey, so showRoom must run before any connect.
     */
    private String topic, subKey, pubKey, sKey;
    /**
     * The broker URI can be overridden through the sixcourse.mqtt.uri system property.
     */
    private String serverUri = System.getProperty("sixcourse.mqtt.uri", "tcp://mqtt.dms.aodianyun.com");
    /**
     * Current user id when logged in, otherwise a random guest id; it goes into the join payload
     * and into the from field of each sent message.
     */
    private String clientId = "";
    /**
     * QoS 0 for every publish and subscribe, which means at most once delivery with no retry.
     */
    private int qos = 0;
    /**
     * Passed as the Paho user-context object on connect, publish, subscribe and disconnect; the
     * shown code never reads it back.
     */
    String mqttUserId = "1";

    /**
     * Raw payloads shared by reference with the adapter. Every append here must be followed by a
     * notify call for the list to redraw.
     */
    private List<MqttMessage> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;


    private RoomCallback roomListener;
    private LivingRoomBean livingRoomBean;

    private String url = "";//头像
    private String gradeIcon;//等级图标
    private Integer gradeId;//等级

    /**
     * Speak flag kept as a string. It is sent in the join payload and handed to the keyboard, and
     * type 7 messages overwrite it.
     */
    private String speakState = "0";//更新直播间model中的是否被禁言属性

    /**
     * Set while the emoji panel is on page 1; buildMessageJson then addresses outgoing messages to
     * ADMIN.
     */
    private boolean isAdmin = false;
    /**
     * Counts successful chat-topic subscriptions since the last reset. The welcome line is added
     * only when it reaches 1, so reconnects do not repeat it.
     */
    private int welcomeCount = 0;
    private ToastUtils toaster = new ToastUtils();

    /**
     * Room-level talk setting, taken from showRoom and from type 11 messages. A value of 1 skips
     * per-user mute handling in type 7 messages.
     */
    private int isTalk;//是否允许观众发言

    private boolean sendEnabled = true;

    private TextWatcher inputWatcher;

    /** A tap on a chat message closes the keyboard's panels; every message adapter gets it. */
    private final OnItemClickListener closePanelsOnTap = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, Object o, int position) {
            chatKeyBoard.closePanels();
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
            return false;
        }
    };

    private ShieldPresenter roomPresenter;
    private LiveRankingBean liveRankingBean;

    View view;


    private LinearLayout manageMsgLayout;

    private WebView manageMsgWebView;

    private ImageView manageMsgCancel;

    private LinearLayout adLayout;

    private TextView adText;

    private ImageView adCancel;

    private RelativeLayout adImgLayout;

    private ImageView adImgCancel;

    private ImageView adImage;

    private LinearLayoutManager layoutManager;
    /**
     * Word limit from the room data, passed to the keyboard each time setupInput is called.
     */
    private int wordCount;
    /**
     * Taken from the room data, replaced by stream-start messages and cleared by stream-end
     * messages.
     */
    private Long adminId;
    private long userId;

    /**
     * Set by stream start and end messages and cleared on a lost connection; showRoom connects
     * only while it is false.
     */
    private boolean liveStarted = false;

    /**
     * Inflates the layout without a parent, so the caller must attach getView() itself. The
     * presenter gets this object as its view, so its results come back to refreshRankingVisible,
     * showLiveRanking and showMessage.
     */
    public ChatRoomView(Context context, ChatKeyBoard chatKeyBoard, RoomCallback roomListener) {
        this.context = context;
        this.chatKeyBoard = chatKeyBoard;
        this.roomListener = roomListener;
        view = LayoutInflater.from(context).inflate(R.layout.vg_chat_room, null);
        userId = BaseApplication.getCurrentUserId();
        roomPresenter = new ShieldPresenter(context, ChatRoomView.this);
        if (toaster == null) {
            toaster = new ToastUtils();
        }
        initViews();
    }

    public View getView() {
        return view;
    }

    protected void initViews() {
        giftPlaceLayout = view.findViewById(R.id.ll_gift_place);
        messageRecycler = view.findViewById(R.id.message_recycler);
        scrollView = view.findViewById(R.id.scrollView);
        newMsgText = view.findViewById(R.id.tv_newMsg);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecycler.setLayoutManager(layoutManager);
        // liveRankingBean is still null here. showLiveRanking later replaces this adapter with one
        // built on the ranking data.
        adapter = new ChatMessageAdapter(context, messages, liveRankingBean);
        messageRecycler.setAdapter(adapter);
        messageRecycler.setFocusable(true);


        //管理员消息
        manageMsgLayout = view.findViewById(R.id.ll_manage_msg);
        manageMsgWebView = view.findViewById(R.id.wv_manager_msg);
        manageMsgCancel = view.findViewById(R.id.iv_cancel);


        //广告
        adLayout = view.findViewById(R.id.ll_ad);
        adText = view.findViewById(R.id.tv_ad_text);
        adCancel = view.findViewById(R.id.iv_ad_cancel);

        //图片广告
        adImgLayout = view.findViewById(R.id.ll_ad_img);
        adImgCancel = view.findViewById(R.id.iv_ad_img_cancel);
        adImage = view.findViewById(R.id.iv_ad);

        // Avatar, grade icon and grade are read only when a user with an icon exists. Otherwise
        // url is empty and the grade fields stay null, so sent messages carry an empty image and a
        // null level.
        if (BaseApplication.getCurrentUser() != null && BaseApplication.getCurrentUser().getIcon() != null) {
            url = BaseApplication.getCurrentUser().getIcon();
            gradeIcon = BaseApplication.getCurrentUser().getGradeIcon();
            gradeId = BaseApplication.getCurrentUser().getGradeId();
        } else {
            url = "";
        }

        messageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the bottom by any scroll hides the new-message banner that
                // scrollOrShowNewMsg may have shown.
                if (isScrolledToBottom(messageRecycler)) {
                    newMsgText.setVisibility(View.GONE);
                }
            }
        });

        // Rebuilt adapters in showLiveRanking get the same listener attached again.
        adapter.setOnItemClickListener(closePanelsOnTap);
    }

    // 判断视频简介是否有QQ群号
    private void checkQqNumbers() {
        if (livingRoomBean != null && livingRoomBean.getData().getRoom() != null) {
            if (TextUtils.isEmpty(livingRoomBean.getData().getRoom().getQqNum1()) && TextUtils.isEmpty(livingRoomBean.getData().getRoom().getQqNum2())) {
                return;
            }

        }
    }

    // 判断RecycleView是否滑动到了最底部
    private static boolean isScrolledToBottom(RecyclerView recyclerView) {
        return recyclerView != null &&
                (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange();
    }


    /**
     * Builds the join payload, creates the client on first use and starts an asynchronous connect
     * whose result arrives in onSuccess or onFailure of this class. The keyboard listener and
     * input watcher are set up again on every call.
     */
    private void connectMqtt(String speak) {
        setKeyBoardListener();
        if (BaseApplication.isLoggedIn()) {
            clientId = BaseApplication.getCurrentUserId() + "";
        } else {
            // Math.random()*9+1 lies in [1,10), so after truncation the number runs from 100000 to
            // 999999; a random value of 0.5 gives "y550000".
            clientId = "y" + (int) ((Math.random() * 9 + 1) * 100000);
        }
        // Set from the current user id even for guests, unlike clientId.
        mqttUserId = BaseApplication.getCurrentUserId() + "";

        String nickName = "";
        String phone = "";
        if (BaseApplication.getCurrentUser() != null) {
            nickName = BaseApplication.getCurrentUser().getNickName();
            phone = BaseApplication.getCurrentUser().getPhone();
        } else {
            // Guest nickname with a four-digit suffix from 1000 to 9999, using the same scaling as
            // the guest id.
            nickName = "游客" + (int) ((Math.random() * 9 + 1) * 1000);
        }
        String imgName = "";
        try {
            // Keeps only the file name after the last slash, so "a/b/c.png" gives "c.png". With no
            // slash, lastIndexOf is -1 and the whole url is kept.
            imgName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            LogUtils.error("TAG", "截取字符串Exception-->" + e.getMessage());
        }
        SendMessageBean.Builder builder = SendMessageBean.create();
        SendMessageBean message = builder.addClientId(clientId)
                .addType("2")
                .addName(TextUtils.isEmpty(nickName) ? phone : nickName)
                .addImage(imgName)
                .addSpeak(speak)
                .addDevice("A")
                .build();
        LogUtils.error("message", new Gson().toJson(message));
        if (mqttClient == null) {
            // The serialized join payload, including the speak flag, becomes the MQTT client id.
            // The client is only made while null, so a new speak flag takes effect only after
            // disconnectMqtt nulls the client and reconnects.
            mqttClient = new MqttAndroidClient(BaseApplication.getAppContext(), serverUri, new Gson().toJson(message));
        }
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions, so onSuccess must subscribe
        // again after every connect. Connect timeout is 5 seconds and keep-alive is 60 seconds.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(5);
        mqttConnectOptions.setKeepAliveInterval(60);
        mqttConnectOptions.setPassword(subKey.toCharArray());
        mqttConnectOptions.setUserName(pubKey);
        mqttClient.setCallback(this);
        // When already connected, no new connect is started; the call only refreshes the callback
        // and the keyboard listeners.
        if (!mqttClient.isConnected()) {
            try {
                mqttClient.connect(mqttConnectOptions, mqttUserId, this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches a watcher to the input view returned by the keyboard, which colors the send button
     * by whether any text is present. The previous watcher is removed first so repeated connects
     * do not stack watchers. If setupInput returns null, nothing is attached.
     */
    private void addInputWatcher() {
        if (chatKeyBoard.setupInput("" + isTalk, speakState, wordCount) == null) return;

        chatKeyBoard.setupInput("" + isTalk, speakState, wordCount).removeTextChangedListener(inputWatcher);
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One or more characters make the button white; an emptied box turns it grey.
                if (s.length() >= 1) {
                    setSendButtonActive();
                } else {
                    setSendButtonInactive();
                }
            }
        };
        chatKeyBoard.setupInput("" + isTalk, speakState, wordCount).addTextChangedListener(inputWatcher);
    }


    protected void setSendButtonActive() {
        chatKeyBoard.getSendBtnBox().setTextColor(Color.WHITE);
    }

    protected void setSendButtonInactive() {
        chatKeyBoard.getSendBtnBox().setTextColor(ContextCompat.getColor(context, R.color.calendar_grad));
    }


    /**
     * Routes keyboard actions. Text and image sends publish on the topic, the emoji page sets
     * isAdmin, and toggling the emoji panel scrolls to the latest message.
     */
    private void setKeyBoardListener() {
        chatKeyBoard.setOnOperationListener(new ChatActionListener() {
            @Override
            public void onSendText(String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Blank text is never published, and the send button is greyed after every
                    // send attempt.
                    if (sendEnabled)
                        sendTextMessage(text);
                }
                setSendButtonInactive();
            }

            @Override
            public void onSendImage(String url) {
                sendSimpleMessage(url);

            }

            @Override
            public void onEmojiPageChanged(int page) {
                isAdmin = page == 1;
            }

            @Override
            public void onEmojiToggle() {
                messageRecycler.scrollToPosition(messages.size() - 1);
            }
        });
        addInputWatcher();
    }

    /**
     * Publishes a plain text message (type 1) on the chat topic. Nothing is added to the list
     * here; chat items are added only in messageArrived.
     */
    private void sendTextMessage(String body) {

        try {
            byte[] bytes = buildMessageJson(1, body, BaseApplication.getCurrentUser().getNickName(), url, false, gradeId).getBytes();
            // A disconnected client gets a toast instead of a publish. A failure reported later by
            // the publish listener also shows a toast.
            if (!mqttClient.isConnected()) {
                toaster.showShort(context, "聊天室连接失败");
                return;
            }
            mqttClient.publish(topic, bytes, qos, false, mqttUserId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    Log.d("TAG", "发送消息成功");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable throwable) {
                    Log.e("TAG", token.getException() + "");
                    toaster.showShort(context, "发送消息失败");
                }

            });

        } catch (MqttException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same flow as sendTextMessage but with message type 2, so buildMessageJson wraps the image
     * reference in square brackets.
     */
    private void sendSimpleMessage(String body) {

        try {
            byte[] bytes = buildMessageJson(2, body, BaseApplication.getCurrentUser().getNickName(), url, false, gradeId).getBytes();
            if (!mqttClient.isConnected()) {
                toaster.showShort(context, "聊天室连接失败");
                return;
            }
            mqttClient.publish(topic, bytes, qos, false, mqttUserId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    Log.d("TAG", "发送消息成功");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable throwable) {
                    Log.e("TAG", token.getException() + "");
                    toaster.showShort(context, "发送消息失败");
                }

            });

        } catch (MqttException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes an outgoing chat message with Gson. The isAdmin parameter fills the sender's
     * admin flag ("1" or "0"). The field this.isAdmin, set from the emoji page, decides whether
     * the to field is "ADMIN". Any type other than 1 wraps the body, so type 2 with "smile" gives
     * "[smile]". The time is in whole seconds since the epoch, and an empty name falls back to the
     * current user's phone.
     */
    private String buildMessageJson(int messageType, String body, String name, String image, boolean isAdmin, Integer level) {

        SendMessageBean.Builder builder = SendMessageBean.create();
        SendMessageBean jsonBody = builder.addBody(messageType != 1 ? "[" + body + "]" : body)
                .addExtra("")
                .addFrom(new SendMessageBean.ClientInfo(isAdmin ? "1" : "0", clientId))
                .addImage(image)
                .addMesType("1")
                .addName(TextUtils.isEmpty(name) ? BaseApplication.getCurrentUser().getPhone() : name)
                .addCmd("tismsg")
                .addTime(System.currentTimeMillis() / 1000 + "")
                .addTo(this.isAdmin ? "ADMIN" : "")
                .addV("")
                .addLv(level)
                .build();


        return new Gson().toJson(jsonBody);
    }


    /**
     * Reconnects with the current speak flag while a client exists and the topic is not empty;
     * destroy's disconnect callbacks null the client and blank the topic, which stops this.
     * liveStarted is cleared so a later showRoom can connect again.
     */
    @Override
    public void connectionLost(Throwable throwable) {
        if (mqttClient != null && !"".equals(topic)) {
            connectMqtt(speakState);
        }
        liveStarted = false;
    }

    /**
     * Parses each payload as JSON, so a non-JSON payload throws JSONException out of the callback.
     * The type field selects a room event. Separately, a payload with body and to becomes a chat
     * item, and one with cmd, state and clientId adjusts the viewer count.
     */
    @Override
    public void messageArrived(String s, MqttMessage mqttMessage) throws UnsupportedEncodingException, JSONException {
        String msg = new String(mqttMessage.getPayload());
        JSONObject jsonObject = new JSONObject(msg);
        String body = "";
        String to = "";
        String type = "";
        LogUtils.error("messageArdrived", jsonObject.toString());
        if (jsonObject.has("type")) {
            type = jsonObject.getString("type");
        }


        switch (type) {
            case "8"://踢人
                // A kick applies only when shield is 1 and the target is the current user.
                if (jsonObject.has("shield") && jsonObject.has("userId")) {
                    int shield = (int) jsonObject.getInt("shield");
                    long shieldUserId = (long) jsonObject.getLong("userId");
                    if (shield == 1 && shieldUserId == userId) {
                        kickOut(true);
                    }
                }
                break;
            case "7"://禁言状态
                if (jsonObject.has("speak") && jsonObject.has("userId") && jsonObject.has("cause")) {
                    int speak = (int) jsonObject.getInt("speak");
                    // The speak flag is stored on every client, even when the target is another
                    // user.
                    speakState = speak + "";
                    long sUserId = (long) jsonObject.getLong("userId");
                    String cause = jsonObject.getString("cause");
                    // Per-user mute runs only when the room-level setting is not 1. The targeted
                    // user gets the dialog when muted, an isSpeak event, and a disconnect that
                    // reconnects with the new speak flag.
                    if (isTalk != 1) {//允许观众发言，对个人做出禁言操作
                        if (userId == sUserId) {
                            if (speak == 1) {
                                showSpeakDialog(cause);
                            }
                            ((LivingRoomActivity) context).subscriptions.postEvent("isSpeak", "isSpeak");
                            disconnectMqtt();
                            chatKeyBoard.applyUserState(isTalk + "", speak + "");
                        }
                    }
                }
                break;
            case "6"://直播间观看人数变化
                if (jsonObject.has("virtualUserNum")) {
                    int virtualUserNum = (int) jsonObject.getInt("virtualUserNum");
                    ((LivingRoomActivity) context).changeViewerCount(virtualUserNum);
                }
                break;
            case "1"://开推
                if (jsonObject.has("liveUrl") && jsonObject.has("headUrl") && jsonObject.has("nickName") && jsonObject.has("adminId")) {
                    String liveUrl = (String) jsonObject.get("liveUrl");
                    String headUrl = (String) jsonObject.get("headUrl");
                    String nickName = (String) jsonObject.get("nickName");
                    // Stores the streamer's admin id and resets the welcome counter, so the next
                    // successful subscribe adds the welcome line again.
                    adminId = (Long) jsonObject.getLong("adminId");
                    roomListener.onSendStart(liveUrl, headUrl, nickName, adminId);
                    welcomeCount = 0;
                    liveStarted = true;
                }
                break;
            case "2"://断推
                if (jsonObject.has("liveUrl") && jsonObject.has("headUrl") && jsonObject.has("nickName")) {
                    String liveUrl = (String) jsonObject.get("liveUrl");
                    String headUrl = (String) jsonObject.get("headUrl");
                    String nickName = (String) jsonObject.get("nickName");
                    // The admin id is cleared before the end callback, so onSendEnd always
                    // receives null.
                    adminId = null;
                    roomListener.onSendEnd(liveUrl, headUrl, nickName, adminId);
                    welcomeCount = 0;
                    liveStarted = true;
                }
                break;
            case "11":
                if (jsonObject.has("isTalk")) {
                    // Updates the room-level talk setting and passes it, with the stored speak
                    // flag, to the keyboard without reconnecting.
                    isTalk = (int) jsonObject.getInt("isTalk");
                    ((LivingRoomActivity) context).subscriptions.postEvent("isSpeak", "isSpeak");
                    chatKeyBoard.applyUserState(isTalk + "", speakState);
                }
                break;
            default:

                break;
        }
        //消息
        if (jsonObject.has("body") && jsonObject.has("to")) {
            body = jsonObject.getString("body");
            to = jsonObject.getString("to");
        }
        //观看人数
        if (jsonObject.has("cmd") && jsonObject.has("state") && jsonObject.has("clientId")) {
            int state = (int) jsonObject.getInt("state");
            ((LivingRoomActivity) context).adjustPeopleNum(state);
        }
        // The raw MqttMessage is stored, not the parsed JSON, so the adapter receives the whole
        // payload.
        if (!TextUtils.isEmpty(body)) {//聊天消息
            messages.add(mqttMessage);

            // A message addressed to the current user id is also URL-decoded as UTF-8 and shown in
            // the admin-message panel.
            if (to.equals(String.valueOf(userId))) {//管理员消息
                showManageMsg(URLDecoder.decode(body, "UTF-8"));
            }
            adapter.notifyItemInserted(messages.size() - 1);
            scrollOrShowNewMsg();
        }

    }


    /**
     * Shows the HTML in the web view and hides the panel after 10 seconds or when the cancel icon
     * is tapped.
     */
    private void showManageMsg(String body) {
        manageMsgLayout.setVisibility(View.VISIBLE);
        String htmlData = wrapHtml(body);
        manageMsgWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        Observable.timer(10000, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        manageMsgLayout.setVisibility(View.GONE);
                    }
                });
        manageMsgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageMsgLayout.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Wraps the body in a minimal HTML page with a fixed background color, for
     * loadDataWithBaseURL.
     */
    private String wrapHtml(String body) {
        String result =
                "<html>" +
                        "<head>" +
                        "<title>1231456</title>" +
                        "</head>" +
                        "<body bgcolor=\"#FEFAE5\">" + body + "</body></html>";
        return result;

    }


    /**
     * Does nothing unless a connected client exists. On a successful disconnect it closes the
     * client, releases its resources, nulls it and reconnects with the current speakState, so a
     * fresh client with a new join payload is created.
     */
    private void disconnectMqtt() {
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.disconnect(mqttUserId, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        Log.e("TAG", "断开连接成功");
                        LogUtils.error("TAG", "mSpeak--->" + speakState);
                        mqttClient.close();
                        mqttClient.unregisterResources();
                        mqttClient = null;
                        connectMqtt(speakState);
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable throwable) {
                        Log.e("TGA", "断开连接失败");
                    }
                });

            } catch (MqttException e) {
                LogUtils.error("TAG", "断开异常");
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }

    /**
     * Connect succeeded, so this subscribes to the chat topic and the presence topic. The finally
     * block asks the presenter for the shield check and the ranking even if subscribing throws; it
     * reads livingRoomBean, which showRoom sets before connecting.
     */
    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        try {
            mqttClient.subscribe(topic, qos, mqttUserId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // With the room-level talk setting at 1, the keyboard is refreshed on every
                    // successful subscribe.
                    if (isTalk == 1) {
                        chatKeyBoard.applyUserState(isTalk + "", speakState);
                    }
                    welcomeCount++;
                    if (welcomeCount == 1) {//第一次欢迎信息
                        String body = livingRoomBean.getData().getRoom().getWelcomWord();
                        String name = livingRoomBean.getData().getRoom().getRoomName();
                        String image = livingRoomBean.getData().getRoom().getRoomLogo();
                        // The welcome line is built as an admin message with the room's name and
                        // logo. It is added locally, not published, so only this client shows it.
                        byte[] bytes = buildMessageJson(1, body, name, image, true, gradeId).getBytes();
                        messages.add(new MqttMessage(bytes));
                        adapter.notifyDataSetChanged();
                    }
                    Log.d("onSuccess", "进入聊天室成功" + token.toString());
                }

                @Override
                public void onFailure(IMqttToken token, Throwable throwable) {
                    toaster.showShort(context, "聊天室连接异常");
                }
            });
            mqttClient.subscribe("__present__" + topic, qos, mqttUserId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    Log.d("onSuccess", "进入聊天室成功" + token.toString());
                }

                @Override
                public void onFailure(IMqttToken token, Throwable throwable) {
                    toaster.showShort(context, "聊天室连接异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (roomPresenter != null) {
                roomPresenter.checkShield(AppInfoUtils.getDeviceUuid(BaseApplication.getInstance()), livingRoomBean.getData().getRoom().getRoomId());
                leaveRoom(livingRoomBean.getData().getRoom().getRoomId());
            }
        }
    }

    /**
     * Asks the presenter to load the room's ranking; the result returns through showLiveRanking.
     */
    public void leaveRoom(Long roomId) {
        if (roomPresenter != null) {
            roomPresenter.loadRanking(roomId);
        }
    }

    /**
     * Connect failed: shows a toast and still runs the shield check for this device and room.
     */
    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        toaster.showShort(context, "聊天室连接异常");
        if (roomPresenter != null) {
            roomPresenter.checkShield(AppInfoUtils.getDeviceUuid(BaseApplication.getInstance()), livingRoomBean.getData().getRoom().getRoomId());

        }
    }

    /**
     * Releases the presenter and listener, then disconnects. Both disconnect outcomes null the
     * client and blank the topic. A client that is not connected is left as it is.
     */
    @Override
    public void destroy() {

        if (roomPresenter != null) {
            roomPresenter.destory();
            roomPresenter = null;
        }
        if (roomListener != null) {
            roomListener = null;
        }

        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.disconnect(mqttUserId, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        LogUtils.debug("TAG", "断开连接成功");
                        mqttClient = null;
                        topic = "";
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable throwable) {
                        Log.e("TGA", "断开连接失败");
                        mqttClient = null;
                        topic = "";
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the chat keys, speak flag, talk setting, admin id and word limit from the room data.
     * A fore-enter disconnects (which reconnects on success), resets the welcome counter and
     * clears the list. Otherwise it connects only while liveStarted is false.
     */
    @Override
    public void showRoom(LivingRoomBean room, boolean foreEnter) {
        this.livingRoomBean = room;
        subKey = livingRoomBean.getData().getChatRoom().getSubKey();
        pubKey = livingRoomBean.getData().getChatRoom().getPubKey();
        sKey = livingRoomBean.getData().getChatRoom().getSKey();
        topic = livingRoomBean.getData().getChatRoom().getTopic();
        speakState = "" + livingRoomBean.getData().getUser().getSpeak();
        isTalk = livingRoomBean.getData().getRoom().getIsTalk();
        adminId = livingRoomBean.getData().getRoom().getAdminId();
        livingRoomBean.getData().getBarrageCurrency();
        wordCount = livingRoomBean.getData().getRoom().getWordCount();
        if (foreEnter) {
            disconnectMqtt();
            welcomeCount = 0;
            adapter.clear();
        } else {
            if (!liveStarted) {
                connectMqtt(speakState);
                checkQqNumbers();
            }
        }

        setupStickAd();

    }

    /**
     * stickType 1 shows a text banner, and 2 shows an image banner whose image URL comes from the
     * stick text. A missing room or stickType hides both, and any other value leaves them as they
     * were. Tapping a banner opens the stick URL in StudyWebActivity with an empty title, unless
     * the URL is empty.
     */
    private void setupStickAd() {

        if (livingRoomBean.getData().getRoom() != null && livingRoomBean.getData().getRoom().getStickType() != null) {
            if (livingRoomBean.getData().getRoom().getStickType() == 1) {
                adLayout.setVisibility(View.VISIBLE);
                adImgLayout.setVisibility(View.GONE);
                adText.setText(livingRoomBean.getData().getRoom().getStickText());
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(livingRoomBean.getData().getRoom().getStickUrl())) {
                            return;
                        }
                        Intent toWebActivity = new Intent(context, StudyWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", livingRoomBean.getData().getRoom().getStickUrl());
                        bundle.putString("title", "");
                        toWebActivity.putExtras(bundle);
                        context.startActivity(toWebActivity);
                    }
                });


            } else if (livingRoomBean.getData().getRoom().getStickType() == 2) {
                adImgLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                ImageLoader.loadUrlWithCallback(livingRoomBean.getData().getRoom().getStickText(), adImage, null);
                adImgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(livingRoomBean.getData().getRoom().getStickUrl())) {
                            return;
                        }
                        Intent toWebActivity = new Intent(context, StudyWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", livingRoomBean.getData().getRoom().getStickUrl());
                        bundle.putString("title", "");
                        toWebActivity.putExtras(bundle);
                        context.startActivity(toWebActivity);
                    }
                });
            }
        } else {
            adLayout.setVisibility(View.GONE);
            adImgLayout.setVisibility(View.GONE);
        }


        // Cancel icons only hide their banner; the next showRoom can show it again.
        adCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adLayout.setVisibility(View.GONE);
            }
        });

        adImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adImgLayout.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Scrolls to the newest message; the pull-to-refresh flag is ignored.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {
        messageRecycler.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void stopLoading() {

    }

    /**
     * Chooses between auto-scroll and the new-message banner after an insert. With 10 visible rows
     * and 30 items, 10-29 is not 0; if the list is not at the bottom, 29-10 >= 1 shows the banner.
     * When visible rows equal items minus one, or the list is at the bottom, it hides the banner
     * and scrolls to the last item.
     */
    private void scrollOrShowNewMsg() {
        if ((layoutManager.getChildCount() - (layoutManager.getItemCount() - 1)) != 0 &&
                !isScrolledToBottom(messageRecycler)) {
            if ((layoutManager.getItemCount() - 1) - layoutManager.getChildCount() >= 1) {
                newMsgText.setVisibility(View.VISIBLE);
                newMsgText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageRecycler.scrollToPosition(messages.size() - 1);
                        newMsgText.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            newMsgText.setVisibility(View.GONE);
            messageRecycler.scrollToPosition(messages.size() - 1);
        }
    }


    /**
     * Shows the mute reason in a dialog inflated through the activity's inflater; its button only
     * cancels the dialog.
     */
    private void showSpeakDialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View exitView = ((LivingRoomActivity) context).getLayoutInflater().inflate(R.layout.speak_dialog, null);
        builder.setView(exitView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        exitView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                dialog.cancel();
            }
        });
        TextView msg = (TextView) exitView.findViewById(R.id.tv_msg);
        msg.setText(data);
    }


    /**
     * goRoom true gives the kicked-out message and false the no-access message. destroy runs
     * before the dialog activity starts and before the room activity finishes.
     */
    private void kickOut(boolean goRoom) {
        Intent intent = new Intent(context, MyDialogActivity.class);
        if (!goRoom)
            intent.putExtra("msg", "您暂无该课堂的访问权限");
        else
            intent.putExtra("msg", "您已经被管理员踢出该房间");
        destroy();
        context.startActivity(intent);
        ((LivingRoomActivity) context).finish();
    }

    /**
     * A true value kicks the user out with the no-access message; false does nothing.
     */
    @Override
    public void refreshRankingVisible(boolean show) {
        if (show) {
            kickOut(false);
        }
    }


    /**
     * Replaces the adapter with one built on the new ranking data over the same messages list. The
     * tap listener is attached again because a new adapter has none.
     */
    @Override
    public void showLiveRanking(LiveRankingBean bean) {
        this.liveRankingBean = bean;
        adapter = null;
        adapter = new ChatMessageAdapter(context, messages, this.liveRankingBean);
        adapter.setOnItemClickListener(closePanelsOnTap);
        messageRecycler.setAdapter(adapter);
    }

    /**
     * Empty messages are ignored; anything else is shown as a short toast.
     */
    @Override
    public void showMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        toaster.showShort(context, message);
    }


}
