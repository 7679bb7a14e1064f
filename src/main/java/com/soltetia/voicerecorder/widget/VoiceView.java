/*
 * Compound view that starts and stops a VoiceRecorder on alternate toggleRecording calls, shows
 * elapsed seconds and a countdown for the last minute, and reports results through RecordListener.
 * startRecording needs mounted external storage, takes a screen-dim wake lock and shows the view;
 * stopRecording hides it, releases the lock and returns the recorder's result code. The recorder
 * posts elapsed seconds to this view's handler, which ends recording by itself at maxTime.
 */
package com.soltetia.voicerecorder.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetia.voicerecorder.R;
import com.soltetia.voicerecorder.recorder.VoiceRecorder;
import com.soltetia.voicerecorder.util.DeviceUtils;

@SuppressLint("HandlerLeak")
public class VoiceView extends RelativeLayout {

    protected Context context;

    protected ImageView micImage;

    protected PowerManager.WakeLock wakeLock;

    protected VoiceRecorder recorder;

    // 录音最大时长
    private int maxTime = 180;

    protected boolean recording = false;

    private TextView time;

    protected TextView excessTimeView;

    private RecordListener listener;

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceView(Context context) {
        super(context);
        init(context);
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.ease_voice_recorder, this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        excessTimeView = (TextView) findViewById(R.id.excess_time);
        time = (TextView) findViewById(R.id.time);
        excessTimeView.setVisibility(GONE);

        recorder = new VoiceRecorder(handler);
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "voice");
    }

    /**
     * The listener is also handed to the recorder and is replaced on every call.
     */
    public void toggleRecording(RecordListener recordListener) {
        excessTimeView.setVisibility(GONE);
        listener = recordListener;
        if (recorder != null) {
            recorder.setRecordListener(recordListener);
        }

        if (recorder != null && !recorder.isRecording()) {
            startRecording();
        } else if (recorder != null && recorder.isRecording()) {
            // onStop fires before the result is known, even when stopping then fails.
            if (listener != null) {
                listener.onStop();
            }
            try {
                int sec = stopRecording();
                // A positive result is the recorded length in seconds and is passed on with the
                // file path. Otherwise -2 is passed on as a failure, 401 gives a
                // missing-permission message, and any other value gives a too-short message if the
                // recorder has really stopped.
                if (sec > 0) {
                    // 返回刚录制文件结果数据
                    if (listener != null) {
                        listener.onResult(getVoiceFilePath(), sec);
                    }
                } else {
                    // 录制失败，可返回公共数据，目前为-2
                    if (sec == -2) {
                        if (listener != null) {
                            listener.onResult(getVoiceFilePath(), -2);
                        }
                    } else {
                        // 401 表示没有录音权限
                        if (sec == 401) {
                            Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                        } else {
                            // 录音时长太短 录音实际未开始录音也都是
                            if (recorder != null && !recorder.isRecording()) {
                                Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startRecording() {
        if (!DeviceUtils.isSdCardMounted()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            wakeLock.acquire();
            this.setVisibility(View.VISIBLE);
            recorder.startRecording(context);// 启动录音
        } catch (Exception e) {
            // If starting throws, the lock is freed, the partial recording is discarded, the
            // listener gets -2 and the view is hidden again.
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (recorder != null) {
                recorder.discardRecording();
            }
            if (listener != null) {
                listener.onResult(getVoiceFilePath(), -2);
            }
            this.setVisibility(View.GONE);
            Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public int stopRecording() {
        this.setVisibility(View.GONE);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (recorder != null) {
            return recorder.stopRecording();
        } else {
            // -2 is the same failure code that toggleRecording forwards to the listener.
            return -2;
        }
    }

    public String getVoiceFilePath() {
        return recorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return recorder.getVoiceFileName();
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }

    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int sec = (int) msg.obj;
            if (time != null) {
                time.setText(sec + "''");
            }
            // Example: with maxTime 180 the label appears at 120 seconds showing 60'' left and
            // counts down to 0'' at 180.
            if (sec >= maxTime - 60) {
                excessTimeView.setVisibility(VISIBLE);
                excessTimeView.setText("还剩" + (maxTime - sec) + "''");
            }
            // Reaching maxTime stops recording without a toggle; the listener gets onStop and then
            // the path with the stop result, and the next toggleRecording starts a new recording
            // if the recorder reports it is no longer recording.
            if (sec >= maxTime) {
                int result = stopRecording();
                if (listener != null) {
                    listener.onStop();
                    listener.onResult(getVoiceFilePath(), result);
                }
            }
        };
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
