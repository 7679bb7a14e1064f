/*
 * Compound view that shows the microphone image, a hint and an elapsed-seconds counter for a
 * VoiceRecorder. The recorder is given this view's handler and posts messages whose obj is the
 * elapsed seconds as an Integer; handleMessage shows each count and, once it reaches maxTime,
 * stops recording and reports the result to the listener. stopRecording hides the view, releases
 * the wake lock if held and returns the recorder's result.
 */
package com.soltetia.voicerecorder.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltetia.voicerecorder.R;
import com.soltetia.voicerecorder.recorder.VoiceRecorder;

/**
 * 显示录音和计时得自定义view
 */
@SuppressLint("HandlerLeak")
public class VoiceRecorderView extends RelativeLayout {

    protected Context context;

    protected ImageView micImage;
    protected TextView recordingHint;

    protected PowerManager.WakeLock wakeLock;
    protected VoiceRecorder recorder;

    // 录音最大时长
    private int maxTime = 10;

    protected boolean recording = false;
    // 取消录音提示
    protected String releaseToCancelHint = "";
    protected String moveUpToCancelHint = "";

    private TextView time;

    private RecordListener listener;


    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        time = (TextView) findViewById(R.id.time);

        recorder = new VoiceRecorder(handler);
        // A screen-dim wake lock, released in stopRecording only if it is held.
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "voice");

        releaseToCancelHint = context.getString(R.string.release_to_cancel);
        moveUpToCancelHint = context.getString(R.string.move_up_to_cancel);
    }

    public int stopRecording() {
        setVisibility(GONE);
        if (wakeLock.isHeld())
            wakeLock.release();
        return recorder.stopRecording();
    }

    public String getVoiceFilePath() {
        return recorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return recorder.getVoiceFileName();
    }

    public void setShowReleaseToCancelHint(String showReleaseToCancelHint) {
        this.releaseToCancelHint = showReleaseToCancelHint;
    }

    public void setShowMoveUpToCancelHint(String showMoveUpToCancelHint) {
        this.moveUpToCancelHint = showMoveUpToCancelHint;
    }

    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The cast unboxes obj, so a message without an Integer obj throws here.
            int sec = (int) msg.obj;
            if (time != null) {
                time.setText(sec + "''");
            }
            // With maxTime 10 the tick carrying 10 ends the recording; the >= test also ends it if
            // a tick skips past the limit.
            if (sec >= maxTime) {
                int result = stopRecording();
                if (listener != null) {
                    listener.onStop();
                    listener.onResult(getVoiceFilePath(), result);
                }
            }
        }
        ;
    };

    public void setVoiceTime(String strTime) {
        if (time != null) {
            time.setText(strTime);
        }
    }

    public interface RecordListener {
        void onStop();

        void onResult(String path, int length);
    }
}
