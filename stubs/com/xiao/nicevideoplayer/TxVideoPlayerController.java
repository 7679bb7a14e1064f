// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer, the fork this app uses), which no registry serves: only the members this app calls.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The controls over a NiceVideoPlayer, built in code: the cover image with title, length and a
 * start button before playing; a share button; while playing a bar to pause/resume and to enter or
 * leave full screen; a status line while preparing or after an error. The start and share buttons
 * are reported to the listener with the row position and action 1 (play) or 0 (share).
 */
public class TxVideoPlayerController extends FrameLayout {

    public interface OnShareOrPlayBtnListener {
        void onShareOrPlayBtnClick(View tag, int position, int action);
    }

    private static final int ACTION_SHARE = 0;
    private static final int ACTION_PLAY = 1;

    private NiceVideoPlayer player;
    private OnShareOrPlayBtnListener listener;
    private int position;
    private final ImageView image;
    private final TextView title;
    private final TextView length;
    private final TextView startButton;
    private final TextView status;
    private final LinearLayout bottomBar;
    private final TextView pauseButton;
    private final TextView fullScreenButton;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = label(context, Gravity.TOP | Gravity.START);
        length = label(context, Gravity.BOTTOM | Gravity.END);
        status = label(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        startButton = label(context, Gravity.CENTER);
        startButton.setText("\u25B6");
        startButton.setTextSize(36f);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.start();
                if (listener != null) {
                    listener.onShareOrPlayBtnClick(v, position, ACTION_PLAY);
                }
            }
        });
        TextView share = label(context, Gravity.TOP | Gravity.END);
        share.setText("分享");
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareOrPlayBtnClick(v, position, ACTION_SHARE);
                }
            }
        });
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.END);
        pauseButton = new TextView(context);
        pauseButton.setTextColor(Color.WHITE);
        pauseButton.setPadding(24, 12, 24, 12);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setPadding(24, 12, 24, 12);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isFullScreen()) {
                    player.exitFullScreen();
                } else {
                    player.enterFullScreen();
                }
            }
        });
        bottomBar.addView(pauseButton);
        bottomBar.addView(fullScreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onStateChanged(NiceVideoPlayer.STATE_IDLE, false);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /** The video's length in milliseconds, shown as mm:ss on the cover. */
    public void setLenght(long length) {
        long seconds = length / 1000;
        this.length.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The list row this controller's player stands in, handed back with each button action. */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setShareOrPlayBtnListener(OnShareOrPlayBtnListener listener) {
        this.listener = listener;
    }

    /** The cover image, shown until the video plays. */
    public ImageView imageView() {
        return image;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int state, boolean fullScreen) {
        boolean idle = state == NiceVideoPlayer.STATE_IDLE;
        image.setVisibility(idle ? VISIBLE : GONE);
        length.setVisibility(idle ? VISIBLE : GONE);
        startButton.setVisibility(idle || state == NiceVideoPlayer.STATE_COMPLETED
                || state == NiceVideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        status.setText(state == NiceVideoPlayer.STATE_PREPARING ? "正在准备…"
                : state == NiceVideoPlayer.STATE_ERROR ? "播放错误" : "");
        bottomBar.setVisibility(state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED ? VISIBLE : GONE);
        pauseButton.setText(state == NiceVideoPlayer.STATE_PLAYING ? "暂停" : "播放");
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 12, 24, 12);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }
}
