/*
 * Shows a live classroom: it plays the room's pull stream and hosts the chat, lecturer and
 * benefit-rank tabs, plus subscription, sharing, marquee, magic-pager and danmaku overlays. The
 * presenter is attached in initData. It answers through the show* callbacks, and showLivingRoom is
 * the main one: it stores roomInfo and refreshes pullUrl, title, adminId and the share fields that
 * later taps and the back hand-off read. Lecturer switches reported through RoomCallback
 * (onSendStart/onSendEnd) replace pullUrl and restart playback. Timers and Rx subscriptions are
 * kept in fields and stopped in onDestroy, and guests also get a countdown that ends in a login
 * prompt.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.gongwen.marqueen.MarqueeView;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.PLMediaPlayer;
import com.tmall.ultraviewpager.UltraViewPager;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MarqueeAdapter;
import com.caldatec.sixcourse.base.adapter.FragmentStateListAdapter;
import com.caldatec.sixcourse.adapter.ViewPagerAdapter;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.BenefitRankBean;
import com.caldatec.sixcourse.bean.LecturerBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.bean.RoomOrderBean;
import com.caldatec.sixcourse.bean.ShareInfo;
import com.caldatec.sixcourse.contract.LivingRoomContract;
import com.caldatec.sixcourse.gift.widget.GiftFrameLayout;
import com.caldatec.sixcourse.live.callback.LivingRoomView;
import com.caldatec.sixcourse.live.callback.RoomCallback;
import com.caldatec.sixcourse.live.callback.RoomEventListener;
import com.caldatec.sixcourse.models.LivingRoomModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.presenter.LivingRoomPresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.ui.dialog.WechatJoinDialog;
import com.caldatec.sixcourse.ui.fragment.LiveVpFragment;
import com.caldatec.sixcourse.ui.fragment.views.BenefitRankView;
import com.caldatec.sixcourse.ui.fragment.views.ChatRoomView;
import com.caldatec.sixcourse.ui.fragment.views.LiveLecturerView;
import com.caldatec.sixcourse.utils.ActivityLifecycleTracker;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.views.SharePanel;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.chatroom.ChatKeyBoard;
import com.caldatec.sixcourse.views.chatroom.KeyboardHeightObserver;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.videoplayer.player.MiniViderPlayer;
import com.caldatec.videoplayer.player.MnViderPlayer;
import com.caldatec.videoplayer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the contract's View2, which receives presenter results, and as the RoomCallback that
 * ChatRoomView is built with in initTabs. Lecturer changes from the chat therefore come back into
 * this class.
 */
public class LivingRoomActivity extends BaseActivity<LivingRoomPresenter, LivingRoomModel> implements LivingRoomContract.View2, RoomCallback {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_order)
    LinearLayout mOrderLayout;
    @BindView(R.id.tv_order_share)
    TextView mOrderShareTv;
    @BindView(R.id.pl_video)
    MnViderPlayer mnViderPlayer;
    @BindView(R.id.all_vp)
    ViewPager allVp;
    @BindView(R.id.iv_join_group)
    ImageView iv_join_group;
    @BindView(R.id.change_name)
    TextView changeName;
    @BindView(R.id.change_teacher)
    LinearLayout changeTeacher;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;

    @BindView(R.id.title_people_num)
    TextView peopleNumTv;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.chat_msg_input_box)
    ChatKeyBoard chatMsgInputBox;
    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;
    @BindView(R.id.ll_cow)
    LinearLayout llCowLayout;
    @BindView(R.id.marqueeView)
    MarqueeView<RelativeLayout, RoomOrderBean.DataBean> marqueeView;
    @BindView(R.id.ultra_viewpage)
    UltraViewPager ultraViewPager;

    /**
     * The string "rtmp:" is the placeholder used when no real address is known. showLivingRoom
     * compares against it so that it does not restart a player already on the placeholder.
     */
    private String pullUrl = "";
    /**
     * Read from the "ROOM_ID" int extra, then replaced by the server's room id in showLivingRoom.
     * Subscribe and unsubscribe requests are skipped while it is 0.
     */
    private long roomId;
    private long userId;
    private String title = "";
    /**
     * Comes from the "isMiniPlay" extra. On back it chooses between starting the floating player
     * service and returning a result to the caller.
     */
    private boolean isMiniPlay = false;
    /**
     * Set by the player's exit-fullscreen listener. The next keyboard-shown event consumes it and
     * skips refreshing the input state.
     */
    private boolean exitFullScreen = false;

    /**
     * Holds the lecturer tab view. It is told about each loaded room and shown or hidden when
     * follow results arrive.
     */
    private RoomEventListener subscribeHelper;
    /**
     * Becomes true when the player reports it was created and false after a player error. The
     * back-press hand-off of the stream only happens while it is true.
     */
    private boolean playerReady;
    private GiftFrameLayout giftViewLeft;
    private GiftFrameLayout giftViewRight;
    /**
     * The first network callback only clears this flag. Every later Wi-Fi or mobile connection
     * reloads the room.
     */
    private boolean isFirstNetChange = true;
    /**
     * onSendStart and onSendEnd set this to true, then clear it again when the new pull address is
     * non-empty.
     */
    private boolean isPullUrlMissing = false;
    /**
     * Tracks the pause state: onPause sets it and onResume clears it.
     */
    private boolean isPaused = false;
    private boolean isActive = true;
    private CountDownTimer countDownTimer;
    private CountDownTimer heartbeatTimer;
    private CountDownTimer changeTeacherTimer;
    private int autoScrollDelay = 4 * 1000;

    /**
     * The number shown next to "人". showWatchCount replaces it outright, while changeViewerCount
     * and adjustPeopleNum change it step by step.
     */
    private int peopleNum = 1;
    private boolean isSubscribed = false;
    /**
     * The last value from showWatchTime or changeViewerCount. changeViewerCount subtracts it
     * before adding the new value, so that share is counted only once.
     */
    private int viewerCount;

    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String shareUrl;
    private int ultraViewPagerHeight;
    /**
     * The chat tab view. It receives each loaded room and is toggled into and out of loading by
     * keyboard events.
     */
    private LivingRoomView chatController;
    private int counter = 0;
    private boolean isLoaded = false;
    private FragmentStateListAdapter magicPagerAdapter;
    /**
     * The same list object is cleared and refilled on every magic refresh. Each refresh wraps it
     * in a new adapter.
     */
    private List<Fragment> magicFragments = new ArrayList<>();
    /**
     * The admin id of the current room, later replaced by the AdminId from lecturer-change events.
     * It is the id sent in subscribe and unsubscribe requests, and follow results are matched
     * against it.
     */
    private Long adminId;
    /**
     * The last magic data received. The expand button refuses to open the pager while this or its
     * data is null.
     */
    private RoomMagicBean magicBean;
    /**
     * Registered on the application in initViews and unregistered in onDestroy, so each activity
     * instance adds exactly one tracker.
     */
    private ActivityLifecycleTracker lifecycleCallback;
    private LiveLecturerView lecturerFragment;
    private BenefitRankView benefitFragment;

    /**
     * The guest login countdown. It is unsubscribed on resume once the user is logged in, and
     * again in onDestroy.
     */
    private Subscription countDownSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_room;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                roomId = extras.getInt("ROOM_ID");
                userId = BaseApplication.getCurrentUserId();
                // The second argument is true here, unlike the resume, recheck and reconnect
                // reloads, which pass false.
                presenter.loadLivingRoom(roomId, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        userId = BaseApplication.getCurrentUserId();
        // Sends an analytics event with the user id, as a string, for its label.
        MobclickAgent.onEvent(this, "Live_in", "" + userId);
        initTabs();
        loadRoomData();
        refreshData();
        initPlayerListeners();
        lifecycleCallback = new ActivityLifecycleTracker();

        // Registered on the application rather than on the activity, which is why onDestroy must
        // unregister it.
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallback);
        // guests get a login prompt once the countdown runs out
        if (!BaseApplication.isLoggedIn()) {
            startLoginCountdown();
        }
    }

    /**
     * The parser returns an empty Danmakus, so the view starts with no items and only shows ones
     * added later. Drawing begins in the prepared callback, after prepare has finished. The
     * context renders spanned text through SpannedCacheStuffer and routes prepare events to
     * danmakuCallback.
     */
    private void initDanmaku() {
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        mDanmakuView.enableDanmakuDrawingCache(true);
        mDanmakuView.setCallback(new DrawHandler.Callback() {

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void prepared() {
                // Starting is deferred until here because the view must finish preparing with the
                // parser and context first.
                mDanmakuView.start();
            }
        });
        danmakuContext = DanmakuContext.create();
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), danmakuCallback);
        mDanmakuView.prepare(parser, danmakuContext);
    }

    private DanmakuContext danmakuContext;

    /**
     * Only items whose text is Spanned are acted on. For each one, a new thread asks the view to
     * invalidate that item, and the view null check guards against teardown.
     */
    private BaseCacheStuffer.Proxy danmakuCallback = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
                new Thread() {
                    @Override
                    public void run() {
                        if (mDanmakuView != null) {
                            mDanmakuView.invalidateDanmaku(danmaku, false);
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
    };

    /**
     * Copies the launch extras into fields, then requests the first page of the benefit rank using
     * the paging values held statically on LivingRoomModel. If no extras are present, roomId stays
     * 0 and the request is sent with roomId "0". The room id is also stored in preferences as a
     * long.
     */
    private void loadRoomData() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String url = extras.getString("URL");
            String titleText = extras.getString("TITLE");
            shareTitle = extras.getString("shareTitle");
            shareSubTitle = extras.getString("shareSubTitle");
            sharePic = extras.getString("sharePic");
            shareUrl = extras.getString("shareUrl");
            roomId = extras.getInt("ROOM_ID");
            isMiniPlay = extras.getBoolean("isMiniPlay");
            // A missing "URL" extra becomes "rtmp:". showLivingRoom later treats that as "no
            // stream". A missing "TITLE" leaves title null.
            pullUrl = (url == null ? "rtmp:" : url);
            title = titleText;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("page.currentPage", String.valueOf(LivingRoomModel.currentPage));
        params.put("page.showCount", String.valueOf(LivingRoomModel.showCount));
        presenter.loadBenefitRank(params);
        PreferenceUtils.putConfig(getApplicationContext(), AppConfig.myRoomIdKey, (long) roomId);
        LogUtils.debug(TAG, "livingRoom" + pullUrl + "--->" + roomId + "--->" + userId);
        Logger.d("roomID:" + roomId);
    }

    private void initPlayerListeners() {
        mnViderPlayer.setIsNeedBatteryListen(true);
        mnViderPlayer.setIsNeedNetChangeListen(true);
        mnViderPlayer.setBufferingIndicator(loadingView);
        mnViderPlayer.setOnShareOnListener(new MnViderPlayer.OnShareClickListener() {
            @Override
            public void onClick(View v) {
                shareRoom();
            }
        });
        mnViderPlayer.setOnPlayerCreatedListener(new MnViderPlayer.OnPlayerCreatedListener() {
            // Online members are only loaded once room data including the chat room and the room
            // is present. The request passes "dms " plus the chat room key, the topic, 500, the
            // invitation list and the room id as a string.
            @Override
            public void onPlayerCreated(String roomName, String url) {
                playerReady = true;
                if (roomInfo != null && roomInfo.getData() != null && roomInfo.getData().getChatRoom() != null) {
                    if (roomInfo != null && roomInfo.getData() != null && roomInfo.getData().getRoom() != null) {
                        presenter.loadOnlines("dms " + roomInfo.getData().getChatRoom().getSKey(),
                                roomInfo.getData().getChatRoom().getTopic(), 500, roomInfo.getData().getInvitationList(), roomInfo.getData().getRoom().getRoomId() + "");
                    }
                }
            }
        });
        mnViderPlayer.setOnReCheckClickListener(new MnViderPlayer.OnReCheckClickListener() {
            @Override
            public void onReCheckClick(View view) {
                // The recheck button reloads the room with the same flags the network-reconnect
                // paths use.
                presenter.loadLivingRoom(roomId, false, true);
            }
        });
        mnViderPlayer.setOnNetChangeListener(new MiniViderPlayer.NetChangeListener() {
            // Wi-Fi and mobile callbacks share the same rule. The first one after registration
            // only clears isFirstNetChange, and every later one reloads the room so playback can
            // pick up a fresh address.
            @Override
            public void onWifiConnected(PLMediaPlayer mediaPlayer) {
                if (!isFirstNetChange) {
                    presenter.loadLivingRoom(roomId, false, true);
                }
                isFirstNetChange = false;
            }

            @Override
            public void onMobileConnected(PLMediaPlayer mediaPlayer) {
                if (!isFirstNetChange) {
                    presenter.loadLivingRoom(roomId, false, true);
                }
                isFirstNetChange = false;
                // Unless the "CANNOWIFIPLAY" preference is true (the default is false), the user
                // is asked whether to keep watching on mobile data. The toast is shown in both
                // cases.
                boolean canNowifiPlay = (boolean) PreferenceUtils.getConfig("CANNOWIFIPLAY", false);
                if (!canNowifiPlay) {
                    showDialog();
                }
                showToast("请注意,当前网络状态切换为3G/4G网络");
            }

            @Override
            public void onNetworkLost(PLMediaPlayer mediaPlayer) {
                showToast("当前网络不可用,检查网络设置");
            }
        });

        mnViderPlayer.setOnErrorListener(new MnViderPlayer.OnPlayerErrorListener() {
            @Override
            public void onError(PLMediaPlayer plMediaPlayer) {
                LogUtils.debug(TAG, "onError");
                // Clearing this flag stops onBackPressed from handing a failed stream to the
                // floating player or the caller.
                playerReady = false;
            }
        });
        mnViderPlayer.setExitFullScrollListener(new MnViderPlayer.ExitFullScrollListener() {
            @Override
            public void onExitFullScroll(boolean b) {
                Logger.d("exitFullScrollListener: " + b);
                exitFullScreen = b;
            }
        });
        mnViderPlayer.setOnclickPlayer(new MnViderPlayer.OnClickPlayerListener() {
            @Override
            public void onClickPlayer() {
                chatMsgInputBox.closePanels();
            }
        });
        mnViderPlayer.setOnclickOrder(new MnViderPlayer.OnClickOrderListener() {
            // Ignored until a room has loaded. isSubscribed picks between subscribing directly and
            // asking for confirmation before unsubscribing. The flag itself only changes when the
            // presenter reports a result or the room reloads.
            @Override
            public void onClickOrder(View view) {
                if (roomInfo == null || roomInfo.getData() == null || roomInfo.getData().getRoom() == null) {
                    return;
                }
                if (!isSubscribed) {
                    subscribeLecturer(adminId, true);
                } else {
                    confirmUnsubscribe(adminId);
                }
            }
        });
        initDanmaku();
    }

    @OnClick({R.id.iv_expend, R.id.iv_join_group})
    public void onClickExpendCow(View v) {
        int i = v.getId();
        if (i == R.id.iv_expend) {
            if (magicBean == null || magicBean.getData() == null) {
                showToast("暂时无竞彩");
                return;
            }
            llCowLayout.setVisibility(View.GONE);
            ultraViewPager.setVisibility(View.VISIBLE);
            if (marqueeView != null) {
                marqueeView.stopFlipping();
            }
        } else if (i == R.id.iv_join_group) {
            new WechatJoinDialog(this).show();
        }
    }

    @OnClick(R.id.share)
    public void onClickShare(View v) {
        shareRoom();
    }

    /**
     * Builds a full-width, centred dialog from dialog_sure_cancel. Confirming sends the
     * unsubscribe with isLogged true and then dismisses. Cancel, back or a tap outside only
     * dismiss, with no request.
     */
    private void confirmUnsubscribe(Long lecturerId) {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancel, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unsubscribeLecturer(lecturerId, true);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds three pages in this fixed order: chat, lecturer, benefit rank. The titles in
     * R.array.tab must line up with that order. The chat view is also the chatController, and the
     * lecturer view is also the subscribeHelper.
     */
    private void initTabs() {
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        List<View> views = new ArrayList<>();
        ChatRoomView chatRoomView = new ChatRoomView(this, chatMsgInputBox, this);
        views.add(chatRoomView.getView());
        chatController = chatRoomView;
        lecturerFragment = new LiveLecturerView(this);
        views.add(lecturerFragment.getView());
        subscribeHelper = lecturerFragment;
        benefitFragment = new BenefitRankView(this);
        views.add(benefitFragment.getView());
        String tabTitles[] = getResources().getStringArray(R.array.tab);

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views, tabTitles);
        allVp.setOffscreenPageLimit(1);
        allVp.setAdapter(vpAdapter);
        tabTitle.setupWithViewPager(allVp);

        allVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The chat input box is only visible on page 0. Leaving that page hides the soft
                // keyboard first, so the input does not stay focused behind a hidden box.
                if (position != 0) {
                    hideKeyboard(mContext);
                    chatMsgInputBox.setVisibility(View.GONE);
                } else {
                    chatMsgInputBox.setVisibility(View.VISIBLE);
                }
                if (position == 2) {
                    if (roomInfo != null && roomInfo.getData() != null) {
                        roomInfo.getData().getRoom();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // While the keyboard is up, the join-group icon is hidden and chat is put into loading. If
        // the keyboard appears right after leaving fullscreen, the flag is consumed and the input
        // state is not refreshed. When the keyboard hides, the icon comes back only if the face
        // toolbox is not open.
        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                Logger.d("keyBoardShow");
                iv_join_group.setVisibility(View.GONE);
                if (exitFullScreen) {
                    exitFullScreen = false;
                    return;
                }
                chatMsgInputBox.refreshInputState(true);
                chatController.setLoading(true);
            }

            @Override
            public void onKeyboardHidden(int height) {
                Logger.d("keyBoardHide");
                if (!chatMsgInputBox.isFaceToolboxVisible()) {
                    iv_join_group.setVisibility(View.VISIBLE);
                }
                chatMsgInputBox.refreshInputState(false);
                chatController.setLoading(false);
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (mnViderPlayer == null || mnViderPlayer.isScreenLocked()) {
            return;
        }
        if (mnViderPlayer.isFullScreen()) {
            mnViderPlayer.exitFullScreenMode();
        } else {
            mnViderPlayer.handleBackPressed();
            if (chatMsgInputBox.isAnyPanelShowing()) {
                chatMsgInputBox.closePanels();
            } else {
                // hand the stream over to the floating player or back to the caller
                boolean canMiniPlay = (boolean) PreferenceUtils.getConfig(getApplicationContext(), "CANMINIPLAY", true);
                if (playerReady && canMiniPlay) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", pullUrl);
                    bundle.putString("TITLE", title);
                    // roomId is narrowed to int because the receivers read "ROOM_ID" with getInt,
                    // as loadRoomData does.
                    bundle.putInt("ROOM_ID", (int) roomId);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareSubTitle", shareSubTitle);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("shareUrl", shareUrl);
                    // The floating service is used only when launched with isMiniPlay and overlay
                    // permission is granted. Otherwise the caller gets result code 5880 with the
                    // same bundle.
                    if (isMiniPlay && PermissionUtils.canDrawOverlays(this)) {
                        ServiceUtils.startService(this, MiniPlayServer.class, bundle);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(5880, intent);
                    }
                }
                // Runs whether or not the stream was handed on.
                close();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        presenter.loadLivingRoom(roomId, false, false);
        if (BaseApplication.isLoggedIn() && countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        chatController.destroy();

        if (giftViewLeft != null) giftViewLeft.release();
        if (giftViewRight != null) giftViewRight.release();
        super.onDestroy();
        mnViderPlayer.destroyPlayer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (changeTeacherTimer != null) {
            changeTeacherTimer.cancel();
        }
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
        if (mDanmakuView != null) {
            mDanmakuView.clear();
        }
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        if (lifecycleCallback != null) {
            BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    /**
     * The context must be an Activity, because it is cast directly. The keyboard is hidden only
     * when the input method is active and some view holds focus, since the window token comes from
     * the focused view.
     */
    public void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                if (activity.getCurrentFocus() != null) {
                    im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    private LivingRoomBean roomInfo;

    @Override
    public void showLivingRoom(LivingRoomBean bean, boolean isLogged, boolean disablePlayback) {
        roomInfo = bean;
        // Falls back to "主播不在家" when there is no lecturer or its nickname is empty.
        if (bean.getData().getLecturer() != null && !TextUtils.isEmpty(bean.getData().getLecturer().getNickName())) {
            titleName.setText(bean.getData().getLecturer().getNickName());
        } else {
            titleName.setText("主播不在家");
        }
        // A liveAlert of 1 means subscribed. It sets isSubscribed and marks the player's order
        // label selected with "已订阅". Anything else resets both to "订阅".
        if (bean.getData().getMessage() != null && bean.getData().getMessage().getLiveAlert() == 1) {
            isSubscribed = true;
            if (mnViderPlayer.getOrderTv() != null) {
                mnViderPlayer.getOrderTv().setText("已订阅");
                mnViderPlayer.getOrderTv().setSelected(true);
            }
        } else {
            isSubscribed = false;
            if (mnViderPlayer.getOrderTv() != null) {
                mnViderPlayer.getOrderTv().setText("订阅");
                mnViderPlayer.getOrderTv().setSelected(false);

            }
        }

        // Refreshes adminId, title and the share fields that shareRoom and the back hand-off read.
        if (bean.getData().getRoom() != null) {
            adminId = bean.getData().getRoom().getAdminId();
            LivingRoomBean.DataBean.RoomBean room = bean.getData().getRoom();
            sharePic = room.getSharePic();
            shareSubTitle = room.getShareSubTitle();
            shareTitle = room.getShareTitle();
            shareUrl = room.getShareUrl();
            title = bean.getData().getRoom().getRoomName();
        }

        if (bean.getData().getLecturer() != null) {
            pullUrl = bean.getData().getLecturer().getPullAddress() == null ? "rtmp:" : bean.getData().getLecturer().getPullAddress();
            if (mnViderPlayer != null) {
                mnViderPlayer.playVideo(pullUrl, title);
            }
        } else if (mnViderPlayer != null && !StringUtils.isEmpty(pullUrl) && ! "rtmp:".equals(pullUrl)) {
            pullUrl = "rtmp:";
            mnViderPlayer.playVideo(pullUrl, title);
        }
        // The heartbeat only runs while the room reports isLive == 1. Each such reload restarts it
        // from the beginning.
        if(bean.getData() != null && bean.getData().getRoom() != null
                && bean.getData().getRoom().getIsLive() == 1){
            startHeartbeat();
        }
        chatController.showRoom(bean, isLogged);

        if (subscribeHelper != null) subscribeHelper.onRoomChanged(bean);

        if (bean.getData() != null && bean.getData().getRoom() != null) {
            // From here on the server's room id replaces the one from the intent.
            setRoomId(bean.getData().getRoom().getRoomId());
        }


        if (bean.getData() != null && bean.getData().getRoom() != null) {
            String rollAdvice = bean.getData().getRoom().getRollAdvice();
            Logger.d("getRollAdvice: " + rollAdvice);
            if (mnViderPlayer != null) {
                mnViderPlayer.setAdText(rollAdvice);
            }
        }
    }

    /**
     * One 10-minute timer is created lazily. cancel followed by start restarts it from the full
     * 600,000 ms, so every live reload postpones the award. When it finishes, it requests the
     * watch-time award once with the current pullUrl and does not restart itself.
     */
    private void startHeartbeat(){
        if (heartbeatTimer == null) {
            heartbeatTimer = new CountDownTimer(10 * 60 * 1000, 1000) {

                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    LogUtils.debug(TAG, pullUrl);
                    presenter.loadWatchTimeAward(pullUrl);
                }
            };
        }
        heartbeatTimer.cancel();
        heartbeatTimer.start();
    }
    private int countdownSeconds = 180;

    /**
     * interval starts at 0 and emits 0, 1, 2 and so on each second. take(181) keeps 181 ticks, and
     * map turns each tick into the seconds left: tick 0 becomes 180, tick 5 becomes 175, and the
     * last tick becomes 0. Completion comes after about 180 seconds and, observed on the main
     * thread, opens the login dialog. Unsubscribing earlier prevents the dialog.
     */
    private void startLoginCountdown() {
        countDownSubscription = Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(countdownSeconds + 1)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return countDownValue((Long) o);
                    }

                    public Long countDownValue(Long second) {
                        return countdownSeconds - second;
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        showLoginDialog();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    public void updateCountdown(Long second) {

                    }
                });
    }

    /**
     * Reuses the dialog_sure_cancel layout with its own texts. Confirming opens LoginActivity, and
     * cancelling only dismisses.
     */
    private void showLoginDialog() {
        final CustomDialog dialog = new CustomDialog(LivingRoomActivity.this, R.layout.dialog_sure_cancel);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText("讲师大牛讲得这么棒，\n马上登录与大牛一起互动吧");
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText("残忍拒绝");
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        tv_sure.setText("立即登录");
        dialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                startActivity(LoginActivity.class);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns at once when notifications are already enabled for the app. Confirming opens this
     * package's application-details settings page, but only once a room has loaded; before that,
     * the tap leaves the dialog open.
     */
    private void showNotificationDialog() {
        if (NotificationManagerCompat.from(BaseApplication.getInstance()).areNotificationsEnabled()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(LivingRoomActivity.this, R.layout.dialog_sure_cancel);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText("您关闭了消息通知，\n开启后可接受讲师上麦的通知");
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText("暂时不了");
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        tv_sure.setText("立即开启");
        dialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                if (roomInfo == null || roomInfo.getData() == null ||
                        roomInfo.getData().getRoom() == null) {
                    return;
                }
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null));
                startActivity(settingsIntent);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each call builds a new adapter over the order list and restarts flipping with the
     * in_top/out_bottom animations.
     */
    private void showOrderMarquee(RoomOrderBean bean) {
        MarqueeAdapter factory = new MarqueeAdapter(this);
        factory.setData(bean.getData());
        marqueeView.setMarqueeFactory(factory);
        marqueeView.setAnimInAndOut(R.anim.in_top, R.anim.out_bottom);
        marqueeView.startFlipping();
    }

    /**
     * The old fragments are cleared and the old adapter is notified before the list is refilled,
     * so the pager drops stale pages. Each page gets its item as the "magic" parcelable and its
     * index as "position", which requires every list item to be Parcelable. The offscreen limit
     * equals the page count, so every page stays alive.
     */
    private void showMagicPager(RoomMagicBean bean) {
        if (magicFragments.size() > 0 && magicPagerAdapter != null) {
            magicFragments.clear();
            magicPagerAdapter.notifyDataSetChanged();
        }
        List<RoomMagicBean.DataBean.MagicListBean> list = bean.getData().getMagicList();
        for (int i = 0; i < list.size(); i++) {
            LiveVpFragment fragment = new LiveVpFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("magic", (Parcelable) bean.getData().getMagicList().get(i));
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            magicFragments.add(fragment);
        }

        magicPagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), magicFragments);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultraViewPager.setAdapter(magicPagerAdapter);
        ultraViewPager.initIndicator();
        ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.parseColor("#D50F1D"))
                .setNormalColor(Color.parseColor("#D9D9D9"))
                .setMargin(10, 0, 0, 10)
                .setRadius((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics()));
        ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        ultraViewPager.getIndicator().build();
        ultraViewPager.setOffscreenPageLimit(magicFragments.size());
        // 设置自动滚动  参数：轮播时长
        ultraViewPager.setAutoScroll(3000);
        // The cast requires the pager's parent to be a LinearLayout. The height read is the
        // layout-param value, which may be a size constant rather than measured pixels.
        ultraViewPagerHeight = ((LinearLayout.LayoutParams) ultraViewPager.getLayoutParams()).height;
    }

    /**
     * Hides the magic pager, shows the marquee row and resumes flipping.
     */
    public void showMarqueeLayout() {
        ultraViewPager.setVisibility(View.GONE);
        llCowLayout.setVisibility(View.VISIBLE);
        marqueeView.startFlipping();
    }

    /**
     * Requests magic and order data. The results come back through showRoomMagic and
     * showRoomOrder.
     */
    public void refreshData() {
        presenter.loadRoomMagic();
        presenter.loadRoomOrder();
    }

    @Override
    public void showWatchCount(int viewCount) {
        peopleNum = viewCount;
        peopleNumTv.setText(peopleNum + "人");

    }

    @Override
    public void showWatchTime(int count) {
        viewerCount = count;
    }

    public void subscribeLecturer(Long lecturerId, boolean isLogged) {
        String registId = AppConfig.registrationId;
        // AppConfig.registrationId is sent as the registration id when it is non-empty; otherwise
        // the push registration id is used. No request is made while roomId is 0.
        String registrationId = "".equals(registId) || registId == null ? JPushInterface.getRegistrationID(this) : registId;
        //订阅直播      roomID              教师ID      极光ID
        if (presenter != null && roomId != 0) {
            presenter.loadLiveAlert(roomId, lecturerId, registrationId, isLogged);
        }
    }

    /**
     * Sends no request while roomId is 0, the same guard subscribeLecturer uses.
     */
    public void unsubscribeLecturer(Long lecturerId, boolean isLogged) {
        if (presenter != null && roomId != 0) {
            presenter.loadLiveAlertStatus(roomId, lecturerId, isLogged);
        }
    }

    @Override
    public void showRoomFollow(Long lecturerId, boolean isSubUserRoom) {
        if (isSubUserRoom && mnViderPlayer.getOrderTv() != null) {
            mnViderPlayer.getOrderTv().setSelected(true);
            mnViderPlayer.getOrderTv().setText("已订阅");
            isSubscribed = true;
        } else if (lecturerId.equals(adminId)) {
            mnViderPlayer.getOrderTv().setSelected(true);
            mnViderPlayer.getOrderTv().setText("已订阅");
            isSubscribed = true;
        }
        subscribeHelper.onShow();
        mOrderLayout.setVisibility(View.VISIBLE);
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformer.<Long>schedulerTransformer())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        hideOrderLayout(aLong);
                    }

                    public void hideOrderLayout(Long aLong) {
                        mOrderLayout.setVisibility(View.GONE);
                    }
                });
        if (BaseApplication.isLoggedIn()) {
            showNotificationDialog();
        }
    }

    @Override
    public void showRoomUnfollow(Long lecturerId, boolean isSubUserRoom) {
        if (isSubUserRoom && mnViderPlayer.getOrderTv() != null) {
            mnViderPlayer.getOrderTv().setSelected(false);
            mnViderPlayer.getOrderTv().setText("订阅");
            isSubscribed = false;
        } else if (lecturerId.equals(adminId)) {
            mnViderPlayer.getOrderTv().setSelected(false);
            mnViderPlayer.getOrderTv().setText("订阅");
            isSubscribed = false;
        }
        subscribeHelper.onHide();

    }

    @Override
    public void showRoomOrder(RoomOrderBean bean) {
        showOrderMarquee(bean);
    }

    @Override
    public void showRoomMagic(RoomMagicBean bean) {
        magicBean = bean;
        showMagicPager(bean);
    }

    @Override
    public void showBenefitRank(BenefitRankBean bean) {
        if (bean == null) {
            return;
        }
        ArrayList<BenefitRankBean.Data> data = bean.getData();
        benefitFragment.setData(data);
    }

    @Override
    public void showWatchAwardResult(BaseResponseData bean) {
    }


    @Override
    public void showMessage(String s) {
        LogUtils.error("TAG", s);
        if (s != null && s.contains("牛币不足")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNoMoney", true);
            startActivityWithBundle(MissionRewardsActivity.class, bundle);
        } else if (s != null && s.contains("直播间不存在")) {
            showScanTipDialog("课堂不翼而飞了。");
        } else if ("系统维护中".equals(s)) {
            llCowLayout.setVisibility(View.GONE);
        } else {
            showToast(s);
        }
    }

    private android.support.v7.app.AlertDialog scanTipDialog;

    /**
     * Touching outside does not close the dialog. The first back press, not key repeats, finishes
     * the activity while the dialog is showing, and returning false still lets the dialog handle
     * the key. The OK button cancels the dialog and finishes. An empty message keeps the layout's
     * default text.
     */
    private void showScanTipDialog(String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_scantip, null);
        builder.setView(view);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    if (scanTipDialog != null && scanTipDialog.isShowing()) {
                        finish();
                    }
                }
                return false;
            }
        });
        scanTipDialog = builder.create();
        scanTipDialog.setCanceledOnTouchOutside(false);
        View btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setTag(msg);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scanTipDialog != null) {
                    scanTipDialog.cancel();
                }
                finish();
            }
        });
        if (!StringUtils.isEmpty(msg)) {
            TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvMsg.setText(msg);
        }
        scanTipDialog.show();
    }

    private void shareRoom() {
        // The processed URL is written back into shareUrl, so the next share passes the already
        // processed value through injectParams again.
        shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance()
                .setResultCallback(new SharePanel.ShareResultCallback() {
                    @Override
                    public void onShareSuccess() {
                        showToast("分享成功!");
                    }

                    @Override
                    public void onShareFailed() {
                    }
                })
                .setShareContent(shareTitle, shareSubTitle, sharePic, shareUrl)
                .show(getSupportFragmentManager(), "WXSharePanel");
    }

    /**
     * Shows the banner with the new nickname. The single timer is created lazily and hides the
     * banner when its 3-second countdown finishes.
     */
    private void showChangeTeacher(String nickname) {
        changeTeacher.setVisibility(View.VISIBLE);
        changeName.setText(nickname);
        if (changeTeacherTimer == null) {
            changeTeacherTimer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    changeTeacher.setVisibility(View.GONE);
                }
            };
        }
        changeTeacherTimer.start();
    }

    @Override
    public void onSendStart(String pullUrl, String roomName, String NickName, Long AdminId) {
        isPullUrlMissing = true;
        this.pullUrl = pullUrl;
        titleName.setText(NickName);
        showChangeTeacher(NickName);
        if (!TextUtils.isEmpty(pullUrl)) {
            isPullUrlMissing = false;
            mnViderPlayer.playVideo(this.pullUrl, title);
        }
        ArrayList<LecturerBean.DataBean> data;
        if (AdminId != null && lecturerFragment != null) {
            adminId = AdminId;
            data = lecturerFragment.getLecturers();
            if (data != null) {
                for (LecturerBean.DataBean bean : data) {
                    if (AdminId.longValue() == bean.getInvitedUserId()) {
                        if (bean.getIsSub() == 1) {
                            mnViderPlayer.getOrderTv().setSelected(true);
                            mnViderPlayer.getOrderTv().setText("已订阅");
                            isSubscribed = true;
                        } else {
                            mnViderPlayer.getOrderTv().setSelected(false);
                            mnViderPlayer.getOrderTv().setText("订阅");
                            isSubscribed = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSendEnd(String pullUrl, String roomName, String NickName, Long AdminId) {
        isPullUrlMissing = true;
        this.pullUrl = pullUrl;
        titleName.setText(NickName);
        if (!TextUtils.isEmpty(pullUrl)) {
            isPullUrlMissing = false;
            mnViderPlayer.playVideo(this.pullUrl, title);
        }
        ArrayList<LecturerBean.DataBean> data;
        if (AdminId != null && lecturerFragment != null) {
            adminId = AdminId;
            data = lecturerFragment.getLecturers();
            if (data != null) {
                for (LecturerBean.DataBean bean : data) {
                    if (AdminId.longValue() == bean.getInvitedUserId()) {
                        if (bean.getIsSub() == 1) {
                            mnViderPlayer.getOrderTv().setSelected(true);
                            mnViderPlayer.getOrderTv().setText("已订阅");
                            isSubscribed = true;
                        } else {
                            mnViderPlayer.getOrderTv().setSelected(false);
                            mnViderPlayer.getOrderTv().setText("订阅");
                            isSubscribed = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the previous viewerCount share for the new value. For example, peopleNum 10 with
     * viewerCount 3 and value 5 gives 10 - 3 + 5 = 12, and viewerCount becomes 5.
     */
    public void changeViewerCount(int value) {
        peopleNum = peopleNum - viewerCount + value;
        viewerCount = value;
        peopleNumTv.setText(peopleNum + "人");
    }

    /**
     * A type of 1 adds one viewer and any other value removes one. The result is not clamped.
     */
    public void adjustPeopleNum(int type) {
        peopleNum = peopleNum + (type == 1 ? 1 : -1);
        peopleNumTv.setText(peopleNum + "人");
    }

    /**
     * "停止观看" pauses, resets and stops the player before dismissing. "继续观看" only dismisses and
     * leaves playback running.
     */
    private void showDialog() {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.inflateView();
        alertDialog.setTitle("您正在使用非WI-FI网络");
        alertDialog.setMessage("继续观看将产生流量费用,建议您在WI-FI环境下观看。\n" +
                "(您可在[我的-设置]中取消该设置)");
        alertDialog.setNegativeButton("停止观看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mnViderPlayer.pauseVideo();
                mnViderPlayer.resetViews();
                mnViderPlayer.stopVideo();
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton("继续观看", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenWidth = NetworkUtils.getScreenWidth(this);
        int screenHeight = NetworkUtils.getScreenHeight(this);
        Logger.d("screenWidth: " + screenWidth);
        Logger.d("screenHeight: " + screenHeight);
        ViewGroup.LayoutParams params = mDanmakuView.getLayoutParams();
        if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
            params.width = screenWidth;
            params.height = screenWidth * 7 / 16;
            mDanmakuView.setLayoutParams(params);
            Logger.d("iv_join_group.setVisibility(View.VISIBLE)");
        } else {
            params.width = screenWidth;
            params.height = screenHeight;
            mDanmakuView.setLayoutParams(params);
            Logger.d("iv_join_group.setVisibility(View.GONE)");
        }
    }

    public void setRoomId(long roomId) {
        // Called by showLivingRoom so that later subscribe requests and back hand-offs use the
        // server's room id.
        this.roomId = roomId;
    }

    @Override
    public void stopLoading() {
    }
}
