/*
 * Live-stream player view built in code: a full-size SurfaceView for video, overlaid with a top
 * control bar, a bottom marquee ad line and a centred clickable error message. A PLMediaPlayer is
 * created each time the surface is created; playVideo stores the URL and starts the source at once
 * only if that player exists, otherwise surfaceCreated starts it when the surface arrives. Player
 * callbacks drive the buffering indicator and the error text, and tapping the error text hands
 * retrying back to the host through OnReCheckClickListener. Full-screen mode changes the host
 * Activity's orientation, window flags and this view's size, and the lock toggle hides the other
 * bar items until unlocked or full screen is left.
 */
package com.caldatec.videoplayer.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldatec.videoplayer.R;
import com.caldatec.videoplayer.utils.NetworkUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

/**
 * 直播间播放器：画面加一层控制条（标题、电量、订阅、分享、锁屏、全屏）、底部滚动广告、
 * 出错时的"点击重试"。全屏时横屏并铺满窗口，锁屏后控制条隐藏、返回键无效。
 */
public class MnViderPlayer extends FrameLayout implements SurfaceHolder.Callback,
        PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,
        PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener {

    private static final String TAG = "MnViderPlayer";

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Replaced on every surfaceCreated and nulled by destroyPlayer; public controls check it for
     * null before use.
     */
    private PLMediaPlayer mediaPlayer;

    private LinearLayout controlBar;
    private TextView titleText;
    private TextView batteryText;
    private TextView orderText;
    private TextView lockText;
    private TextView adText;
    private TextView errorText;
    /**
     * Supplied by the host and may stay null, in which case showBuffering does nothing.
     */
    private View bufferingIndicator;

    private String videoUrl;
    private String title;
    private boolean fullScreen;
    /**
     * Changed only by the lock button and exitFullScreenMode; leaving full screen always clears
     * it.
     */
    private boolean screenLocked;
    /**
     * Copy of the size before full screen, restored on exit; null until the first
     * enterFullScreenMode.
     */
    private ViewGroup.LayoutParams normalParams;

    /**
     * Battery listening is off and network listening on by default; both take effect at the next
     * playVideo, which registers the receivers.
     */
    private boolean isNeedBatteryListen;
    private boolean isNeedNetChangeListen = true;
    /**
     * Null while not registered; the null checks in registerReceivers keep repeated playVideo
     * calls from registering twice.
     */
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver netChangeReceiver;

    private OnShareClickListener shareClickListener;
    private OnPlayerCreatedListener playerCreatedListener;
    private OnReCheckClickListener reCheckClickListener;
    private MiniViderPlayer.NetChangeListener netChangeListener;
    private OnPlayerErrorListener playerErrorListener;
    private ExitFullScrollListener exitFullScrollListener;
    private OnClickPlayerListener clickPlayerListener;
    private OnClickOrderListener clickOrderListener;

    public MnViderPlayer(Context context) {
        this(context, null);
    }

    public MnViderPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        // The player is created only once the surface exists, in surfaceCreated.
        surfaceHolder.addCallback(this);
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While locked a tap leaves the bar as it is but still reaches the host's click
                // listener.
                if (!screenLocked) {
                    controlBar.setVisibility(controlBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
                if (clickPlayerListener != null) {
                    clickPlayerListener.onClickPlayer();
                }
            }
        });

        controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x66000000);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Weight 1 makes the title take the bar's leftover width; the buttons keep their natural
        // width.
        titleText = addBarText("", 1);
        batteryText = addBarText("", 0);
        orderText = addBarText("订阅", 0);
        orderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickOrderListener != null) {
                    clickOrderListener.onClickOrder(v);
                }
            }
        });
        TextView shareText = addBarText("分享", 0);
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onClick(v);
                }
            }
        });
        lockText = addBarText("锁屏", 0);
        // The lock button is shown only in full screen; enterFullScreenMode makes it visible.
        lockText.setVisibility(GONE);
        lockText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking hides the other bar items as INVISIBLE, which keeps their space so the
                // lock button does not shift; unlocking shows them again.
                screenLocked = !screenLocked;
                lockText.setText(screenLocked ? "解锁" : "锁屏");
                for (int i = 0; i < controlBar.getChildCount(); i++) {
                    View child = controlBar.getChildAt(i);
                    if (child != lockText) {
                        child.setVisibility(screenLocked ? INVISIBLE : VISIBLE);
                    }
                }
            }
        });
        TextView fullScreenText = addBarText("全屏", 0);
        fullScreenText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    exitFullScreenMode();
                } else {
                    enterFullScreenMode();
                }
            }
        });

        adText = new TextView(context);
        adText.setTextColor(Color.WHITE);
        adText.setSingleLine(true);
        adText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats without limit; the marquee only scrolls while the view is selected, which
        // setAdText sets.
        adText.setMarqueeRepeatLimit(-1);
        adText.setVisibility(GONE);
        addView(adText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is hidden before the host is told, so a retry that fails again shows
                // it anew.
                errorText.setVisibility(GONE);
                if (reCheckClickListener != null) {
                    reCheckClickListener.onReCheckClick(v);
                }
            }
        });
    }

    private TextView addBarText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        // 10dp of padding converted to pixels, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Width 0 with a positive weight lets the weight decide the width; weight 0 falls back to
        // wrap_content.
        controlBar.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * 订阅按钮，由直播间设置文字和选中状态
     */
    public TextView getOrderTv() {
        return orderText;
    }

    public void setAdText(String text) {
        adText.setText(text);
        // A null or empty text hides the ad line.
        adText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        adText.setSelected(true);
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        // The old indicator is hidden before it is replaced so it does not stay on screen.
        if (this.bufferingIndicator != null) {
            this.bufferingIndicator.setVisibility(GONE);
        }
        this.bufferingIndicator = bufferingIndicator;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void showError(String message) {
        showBuffering(false);
        errorText.setText(message);
        errorText.setVisibility(VISIBLE);
    }

    /**
     * 播放直播流
     */
    public void playVideo(String url, String title) {
        // URL and title are stored first so surfaceCreated can start this source if the surface
        // comes later.
        this.videoUrl = url;
        this.title = title;
        titleText.setText(title);
        // With no URL the error text is shown, and because it is visible surfaceCreated will not
        // start playback either.
        if (TextUtils.isEmpty(url)) {
            showError("直播暂未开始，点击重试");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), getContext().getString(R.string.mnPlayerNoNetHint), Toast.LENGTH_SHORT).show();
            showError("网络不可用，点击重试");
            return;
        }
        // Mobile data only triggers a warning; playback goes on.
        if (NetworkUtils.isMobileConnected(getContext())) {
            Toast.makeText(getContext(), getContext().getString(R.string.mnPlayerMobileNetHint), Toast.LENGTH_SHORT).show();
        }
        errorText.setVisibility(GONE);
        showBuffering(true);
        // Registration repeats on each call that gets this far; the null checks inside make
        // repeats no-ops.
        registerReceivers();
        // Without a player the surface is not ready yet; surfaceCreated starts the source later,
        // since the error text is now hidden.
        if (mediaPlayer != null) {
            startSource();
        }
    }

    private void startSource() {
        try {
            // The player is stopped if needed and reset so a new data source can be set on it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(videoUrl);
            // Preparation is asynchronous and nothing here calls start; onPrepared or onError
            // reports the outcome.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "startSource: " + e.getMessage());
            showError("播放失败，点击重试");
        }
    }

    public void pauseVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stopVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * 回到未播放的样子：隐藏缓冲，显示"点击重试"
     */
    public void resetViews() {
        // Does not stop or release the player; it only changes the overlay.
        showError("已停止播放，点击重试");
    }

    /**
     * 释放播放器和广播监听
     */
    public void destroyPlayer() {
        if (mediaPlayer != null) {
            // After this, pause and stop calls do nothing until surfaceCreated builds a new
            // player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unregisterReceivers();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isScreenLocked() {
        return screenLocked;
    }

    /**
     * 竖屏下按返回：收起控制条
     */
    public void handleBackPressed() {
        // Only hides the bar; the host decides whether back also leaves the screen.
        controlBar.setVisibility(GONE);
    }

    private void enterFullScreenMode() {
        // Orientation and window flags need an Activity; from any other context the call does
        // nothing and the mode flag stays unchanged.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        fullScreen = true;
        // The size is copied before the same LayoutParams object is edited in place below.
        normalParams = new ViewGroup.LayoutParams(getLayoutParams());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        lockText.setVisibility(VISIBLE);
        if (exitFullScrollListener != null) {
            // Notified with false on entering full screen.
            exitFullScrollListener.onExitFullScroll(false);
        }
    }

    public void exitFullScreenMode() {
        // Returns early when not in full screen, so normalParams is always set when the restore
        // below runs.
        if (!fullScreen || !(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        fullScreen = false;
        // Leaving full screen always unlocks: the lock button is reset to its lock label and
        // hidden, and every other bar item is shown again.
        screenLocked = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = normalParams.width;
        params.height = normalParams.height;
        setLayoutParams(params);
        lockText.setText("锁屏");
        lockText.setVisibility(GONE);
        for (int i = 0; i < controlBar.getChildCount(); i++) {
            if (controlBar.getChildAt(i) != lockText) {
                controlBar.getChildAt(i).setVisibility(VISIBLE);
            }
        }
        if (exitFullScrollListener != null) {
            exitFullScrollListener.onExitFullScroll(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A new surface gets a new player; any previous one is reset and released first.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        AVOptions options = new AVOptions();
        // Options are fixed at construction, so changing one takes effect only with the next
        // player built here.
        options.setInteger("mediacodec", 2);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        options.setInteger("start-on-prepared", 1);
        mediaPlayer = new PLMediaPlayer(getContext(), options);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        // Starts only when a URL is stored and no error is showing, so a failed or empty source is
        // not retried on its own, while a stream that was playing restarts when the surface comes
        // back.
        if (!TextUtils.isEmpty(videoUrl) && errorText.getVisibility() != VISIBLE) {
            startSource();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only pauses; the player itself is replaced on the next surfaceCreated.
        pauseVideo();
    }

    @Override
    public void onPrepared(PLMediaPlayer player) {
        // Clears the overlays and reports title and URL to the host once the stream is ready.
        showBuffering(false);
        errorText.setVisibility(GONE);
        if (playerCreatedListener != null) {
            playerCreatedListener.onPlayerCreated(title, videoUrl);
        }
    }

    @Override
    public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
        // 701 开始缓冲，702 缓冲结束
        if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showBuffering(true);
        } else if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showBuffering(false);
        }
        // Returning true reports the info as handled.
        return true;
    }

    @Override
    public void onCompletion(PLMediaPlayer mp) {
        // For a live stream, completion is treated as the broadcast ending and shown as a retry
        // prompt.
        showError("直播已结束，点击重试");
    }

    @Override
    public boolean onError(PLMediaPlayer mp, int errorCode) {
        Log.i(TAG, "onError: " + errorCode);
        // The message depends on whether NetworkUtils reports a connection at the moment of the
        // error.
        showError(NetworkUtils.isNetworkConnected(getContext()) ? "播放失败，点击重试" : "网络不可用，点击重试");
        if (playerErrorListener != null) {
            playerErrorListener.onError(mp);
        }
        // Returning true reports the error as handled.
        return true;
    }

    public void setIsNeedBatteryListen(boolean need) {
        isNeedBatteryListen = need;
    }

    public void setIsNeedNetChangeListen(boolean need) {
        isNeedNetChangeListen = need;
    }

    private void registerReceivers() {
        if (isNeedBatteryListen && batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // ACTION_BATTERY_CHANGED is sticky, so the current level arrives as soon as
                    // the receiver is registered. Level is turned into a percent, e.g. level 45 of
                    // scale 50 shows 90%; a scale of 0 or less shows the raw level.
                    batteryText.setText("电量" + (scale > 0 ? level * 100 / scale : level) + "%");
                }
            };
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        if (isNeedNetChangeListen && netChangeReceiver == null) {
            netChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Without a host listener network changes are ignored, loss included.
                    if (netChangeListener == null) {
                        return;
                    }
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    // No active network, or one not available, counts as lost: the retry message
                    // shows and the host is told. Types other than Wi-Fi and mobile are not
                    // reported.
                    if (info != null && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            // The current player is passed as is and may be null if the surface
                            // has not been created yet.
                            netChangeListener.onWifiConnected(mediaPlayer);
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            netChangeListener.onMobileConnected(mediaPlayer);
                        }
                    } else {
                        showError("网络不可用，点击重试");
                        netChangeListener.onNetworkLost(mediaPlayer);
                    }
                }
            };
            getContext().registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterReceivers() {
        if (batteryReceiver != null) {
            // Fields are nulled so a later playVideo registers the receivers again.
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    public void setOnShareOnListener(OnShareClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        this.playerCreatedListener = listener;
    }

    public void setOnReCheckClickListener(OnReCheckClickListener listener) {
        this.reCheckClickListener = listener;
    }

    public void setOnNetChangeListener(MiniViderPlayer.NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void setOnErrorListener(OnPlayerErrorListener listener) {
        this.playerErrorListener = listener;
    }

    public void setExitFullScrollListener(ExitFullScrollListener listener) {
        this.exitFullScrollListener = listener;
    }

    public void setOnclickPlayer(OnClickPlayerListener listener) {
        this.clickPlayerListener = listener;
    }

    public void setOnclickOrder(OnClickOrderListener listener) {
        this.clickOrderListener = listener;
    }

    public interface OnShareClickListener {
        void onClick(View v);
    }

    /**
     * 播放器准备好（开始播放）时回调
     */
    public interface OnPlayerCreatedListener {
        void onPlayerCreated(String roomName, String url);
    }

    public interface OnReCheckClickListener {
        void onReCheckClick(View view);
    }

    public interface OnPlayerErrorListener {
        void onError(PLMediaPlayer mediaPlayer);
    }

    /**
     * 全屏切换回调：退出全屏为 true，进入全屏为 false
     */
    public interface ExitFullScrollListener {
        void onExitFullScroll(boolean exit);
    }

    public interface OnClickPlayerListener {
        void onClickPlayer();
    }

    public interface OnClickOrderListener {
        void onClickOrder(View view);
    }
}
