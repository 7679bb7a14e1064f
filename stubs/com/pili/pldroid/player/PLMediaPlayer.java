/*
 * Stand-in for PLDroidPlayer's PLMediaPlayer (com.pili.pldroid.player), a native live-stream
 * renderer that no registry serves. It decodes nothing: it takes the data source and, through the
 * main looper as the real player calls back, reports prepared after prepareAsync(), and after
 * start() the rendering start (onInfo 3), buffering (onInfo 701, onBufferingUpdate 100, onInfo 702)
 * and completion, in that order; a live stream (option "live-streaming" 1) plays on until stopped.
 * With the option "start-on-prepared" set to 1 it starts by itself once prepared.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean startOnPrepared;
    private final boolean liveStreaming;
    private String dataSource;
    private SurfaceHolder display;
    private boolean screenOnWhilePlaying;
    private boolean prepared;
    private boolean playing;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;

    public PLMediaPlayer(Context context, AVOptions options) {
        startOnPrepared = options != null && options.getInteger("start-on-prepared", 0) == 1;
        liveStreaming = options != null && options.getInteger("live-streaming", 0) == 1;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    /** Reports onPrepared on the main looper; as with a native player, a source must be set first. */
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("prepareAsync called without a data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this);
                }
                if (startOnPrepared && !playing) {
                    start();
                }
            }
        });
    }

    /** Starts a prepared source; the rest of the stream is reported as it plays out. */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        if (display != null) {
            display.setKeepScreenOn(screenOnWhilePlaying);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                info(MEDIA_INFO_VIDEO_RENDERING_START);
                info(MEDIA_INFO_BUFFERING_START);
                if (playing && onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(PLMediaPlayer.this, 100);
                }
                info(MEDIA_INFO_BUFFERING_END);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || liveStreaming) {
                    return;
                }
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(PLMediaPlayer.this);
                }
            }
        });
    }

    private void info(int what) {
        if (playing && onInfoListener != null) {
            onInfoListener.onInfo(this, what, 0);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        display = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }
}
