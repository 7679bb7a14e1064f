/*
 * Records one voice clip at a time. startRecording releases any earlier MediaRecorder, sets up the
 * voice directory on first use, names the file after the current milliseconds and prepares an 8
 * kHz mono AMR-NB recorder. It then starts a thread that posts elapsed seconds while isRecording
 * holds. stopRecording and discardRecording both clear isRecording, which lets that thread leave
 * its loop within a second, and both release the recorder. A MediaRecorder error discards the file
 * and reports -2 to the listener. The path and name stay readable after stopping.
 */
package com.soltetia.voicerecorder.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.soltetia.voicerecorder.util.VoiceDirectory;
import com.soltetia.voicerecorder.widget.VoiceView;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 录 AMR 语音到 VoiceDirectory 的语音目录，录音中每秒把已录秒数（Integer）发给 handler。
 * stopRecording 返回录音秒数；文件不存在或为空（多为没有录音权限）时返回 401。
 */
public class VoiceRecorder {

    private static final int FILE_INVALID = 401;

    private final Handler handler;
    private MediaRecorder recorder;
    private VoiceView.RecordListener recordListener;
    private boolean isRecording = false;
    private long startTime;
    private String voiceFilePath;
    private String voiceFileName;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public void setRecordListener(VoiceView.RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void startRecording(Context context) {
        // Cleared first so that, if directory setup throws, no file from an earlier session is
        // left for discardRecording to delete.
        file = null;
        try {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            VoiceDirectory directory = VoiceDirectory.getInstance();
            if (directory.getVoiceDir() == null) {
                directory.setup(null, "audio", context);
            }
            // Timestamp names keep clips started in different milliseconds from overwriting each
            // other.
            voiceFileName = System.currentTimeMillis() + ".amr";
            file = new File(directory.getVoiceDir(), voiceFileName);
            voiceFilePath = file.getAbsolutePath();

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(voiceFilePath);
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    discardRecording();
                    if (recordListener != null) {
                        recordListener.onResult(voiceFilePath, -2);
                    }
                }
            });
            recorder.prepare();
        } catch (IOException e) {
            // A failed prepare surfaces as an unchecked exception, so isRecording stays false and
            // no ticker thread starts.
            throw new IllegalStateException("prepare recorder failed", e);
        }
        // Set before the thread below starts, so its loop runs at least once.
        isRecording = true;
        recorder.start();
        startTime = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        Message msg = Message.obtain();
                        // Seconds are truncated, so 2.9 s after start posts 2; the first message
                        // goes out at once with 0.
                        msg.obj = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // 线程被打断即停止计时
                }
            }
        }).start();
    }

    /**
     * 放弃本次录音并删除文件
     */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 没录到数据时 stop 会抛异常，文件照样删除
            }
            recorder.release();
            recorder = null;
        }
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        isRecording = false;
    }

    public int stopRecording() {
        if (recorder != null) {
            // Cleared before stop, so the ticker ends even when stop throws.
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 没录到数据
                recorder.release();
                recorder = null;
                if (file != null && file.exists() && file.isFile()) {
                    file.delete();
                }
                // When stop throws, the partial file is removed and the caller gets 401 instead of
                // a duration.
                return FILE_INVALID;
            }
            recorder.release();
            recorder = null;
            if (file == null || !file.exists() || !file.isFile()) {
                return FILE_INVALID;
            }
            // A file that exists but holds no bytes is deleted and reported as 401, the same as a
            // missing file.
            if (file.length() == 0) {
                file.delete();
                return FILE_INVALID;
            }
            // Duration runs up to this call, so 12.7 s of recording returns 12.
            return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        }
        // Zero means no recorder was active, which is distinct from the 401 failure code.
        return 0;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }
}
