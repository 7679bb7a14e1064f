/*
 * Shows a live stream in a small floating system window that the user can drag, tap to reopen the
 * full live room, or close. onStartCommand reads the stream URL, title, room id and share fields
 * from the intent extras; initWindow then adds the overlay view, and initPlayer configures the
 * MiniViderPlayer inside it. Touches on the root layout move the window and are also fed to a
 * GestureDetector. A confirmed single tap that was not a drag removes the window, hands the same
 * extras back to LivingRoomActivity and stops the service. remove() releases the player and
 * detaches the view, and it is called from the tap, the back control and onDestroy.
 */
package com.caldatec.sixcourse.servers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pili.pldroid.player.PLMediaPlayer;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.videoplayer.player.MiniViderPlayer;

public class MiniPlayServer extends Service {
    private final String TAG = "MiniPlayServer";

    private FrameLayout rootLayout;
    private MiniViderPlayer videoPlayer;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private View view, loadingView;

    /**
     * These are kept from the start intent so they can be sent back unchanged when a tap reopens
     * LivingRoomActivity.
     */
    private String url, title, shareTitle, shareSubTitle, sharePic, shareUrl;
    private int roomId;

    /**
     * Set on ACTION_UP when the finger moved past the touch slop; the tap callback reads it to
     * ignore drags.
     */
    private boolean isDragging;
    private int curRawX;
    private int curRawY;
    /**
     * This is the screen position of the previous touch event; each ACTION_MOVE shifts the window
     * by the gap from here to the new position, then stores the new one.
     */
    private int lastRawDownX;
    private int lastRawDownY;

    /**
     * These mark where the gesture began and ended; only their difference matters, and it is
     * compared with the touch slop.
     */
    private int touchDownX;
    private int touchDownY;
    private int touchUpX;
    private int touchUpY;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system restarts the service with a null intent, parseIntent hits an exception it
        // catches, so no window appears.
        parseIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void parseIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            url = bundle.getString("URL");
            title = bundle.getString("TITLE");
            roomId = bundle.getInt("ROOM_ID");
            shareTitle = bundle.getString("shareTitle");
            shareSubTitle = bundle.getString("shareSubTitle");
            sharePic = bundle.getString("sharePic");
            shareUrl = bundle.getString("shareUrl");
            // The window is built only after every field is read, so the player already has the
            // URL and title it needs.
            initWindow();

        } catch (Exception e) {
            // A missing bundle or a failure while building the window ends here, and the service
            // keeps running without a window.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // remove() checks that the view is still attached, so after a tap or back press has
        // already removed it, this call does nothing.
        remove();
        stopForeground(true);
    }

    public void initWindow() {
        try {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowParams = new WindowManager.LayoutParams();
            // With LEFT|TOP gravity, x and y are pixel offsets from the screen's top-left corner,
            // so the window first appears 220 px right of and below it.
            windowParams.x = 220;
            windowParams.y = 220;
            // The size is 200 by 120 dp, converted to pixels so it looks the same on any screen
            // density.
            windowParams.width = UiUtils.dpToPx(this, 200);
            windowParams.height = UiUtils.dpToPx(this, 120);
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            // A system alert window floats above other apps, which requires the overlay
            // permission.
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Not focusable, so key input keeps going to whatever app is underneath the window.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowParams.format = PixelFormat.RGBA_8888;

            view = View.inflate(this, R.layout.live_windowitem, null);
            loadingView = view.findViewById(R.id.loading);
            // The detector is created before the touch listener that feeds it is attached.
            mGestureDetector = new GestureDetector(getApplicationContext(), new TapGestureListener());
            videoPlayer = (MiniViderPlayer) view.findViewById(R.id.pl_video);
            rootLayout = (FrameLayout) view.findViewById(R.id.fl_root);

            // Adding the view makes the window visible; the touch listener and the player are set
            // up afterwards on the attached view.
            windowManager.addView(view, windowParams);
            rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each new gesture counts as a tap until ACTION_UP shows otherwise.
                            isDragging = false;
                            // Raw screen coordinates drive dragging and tell a tap from a drag,
                            // because the window itself moves under the finger.
                            lastRawDownX = (int) event.getRawX();
                            lastRawDownY = (int) event.getRawY();
                            touchDownX = (int) event.getRawX();
                            touchDownY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            touchUpX = (int) event.getRawX();
                            touchUpY = (int) event.getRawY();
                            int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                            // a touch that moved beyond the touch slop counts as a drag, so it does not open the room
                            if (Math.abs(touchDownX - touchUpX) <= touchSlop && Math.abs(touchDownY - touchUpY) <= touchSlop) {
                                break;
                            }
                            isDragging = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            curRawX = (int) event.getRawX();
                            curRawY = (int) event.getRawY();
                            // The window moves by the change since the previous event, not since
                            // ACTION_DOWN, so it follows the finger; a move from raw x 300 to 310
                            // adds 10 to windowParams.x.
                            windowParams.x += (curRawX - lastRawDownX);
                            windowParams.y += (curRawY - lastRawDownY);
                            windowManager.updateViewLayout(view, windowParams);
                            // Storing the current point keeps the next delta relative to this
                            // event, so the movement does not add up twice.
                            lastRawDownX = curRawX;
                            lastRawDownY = curRawY;
                            break;
                    }

                    // Every event, drags included, reaches the detector; its confirmed single tap
                    // arrives after ACTION_UP, by which time isDragging is already settled.
                    return mGestureDetector.onTouchEvent(event);
                }
            });
            // initPlayer runs inside the same try, so a failure while setting up the player is
            // also only logged.
            initPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initPlayer() {
        // Network change listening is switched on so that the listener set below gets called.
        videoPlayer.setIsNeedNetChangeListen(true);
        videoPlayer.setVideoSource(url, title);
        // loadingView comes from the same inflated layout and is handed to the player as its
        // buffering indicator.
        videoPlayer.setBufferingIndicator(loadingView);
        videoPlayer.setOnBackClickListener(new MiniViderPlayer.BackClickListener() {
            @Override
            public void onClick(View currentView) {
                // The back control closes the floating player for good: the window is removed and
                // the service stops itself.
                remove();
                stopSelf();
            }
        });
        videoPlayer.setOnNetChangeListener(new MiniViderPlayer.NetChangeListener() {
            @Override
            public void onWifiConnected(PLMediaPlayer mMediaPlayer) {

            }

            @Override
            public void onMobileConnected(PLMediaPlayer mMediaPlayer) {
                // Warns that playback has switched to mobile data; a switch to Wi-Fi shows
                // nothing.
                Toast.makeText(getApplicationContext(), "请注意,当前网络状态切换为3G/4G网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkLost(PLMediaPlayer mMediaPlayer) {
                // Tells the user the network is unavailable and asks them to check the network
                // settings.
                Toast.makeText(getApplicationContext(), "当前网络不可用,检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void remove() {
        // The null checks cover a call made before initWindow ran or after it failed; the parent
        // check makes a second call do nothing, so the player is released only once.
        if (windowManager != null && view != null) {
            if (view.getParent() != null) {
                // The player is released before its view leaves the window.
                videoPlayer.releasePlayer();
                // removeViewImmediate detaches the view synchronously, before remove() returns.
                windowManager.removeViewImmediate(view);
            }
        }
    }

    /**
     * Created in initWindow and fed every touch event from the root layout.
     */
    GestureDetector mGestureDetector;

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // isDragging was set on ACTION_UP by the slop test, so only a press that stayed in
            // place reopens the room.
            if (!isDragging) {
                remove();
                Intent intent = new Intent(MiniPlayServer.this, LivingRoomActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                bundle.putString("TITLE", title);
                bundle.putInt("ROOM_ID", roomId);
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("shareSubTitle", shareSubTitle);
                bundle.putString("sharePic", sharePic);
                bundle.putString("shareUrl", shareUrl);
                // The extras are the same ones the service was started with, plus isMiniPlay set
                // to true.
                bundle.putBoolean("isMiniPlay", true);
                intent.putExtras(bundle);
                startActivity(intent);
                // The window was already removed above, so stopping here only ends the service,
                // and the remove() call in onDestroy does nothing.
                stopSelf();
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
