/*
 * Click handler that plays a local voice file through MediaPlayer and swaps the icon and title
 * between idle and playing states. onClick either stops the active playback or calls playVoice,
 * which stops whichever listener is playing, picks the audio route from RecordConfig's speaker
 * policy and prepares the player asynchronously. The prepared, completion and error callbacks then
 * start playback or tear it down through stopPlayback. The playing flag, the path fields and the
 * current listener are static, so all instances share one playback at a time.
 */
package com.soltetia.voicerecorder.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetia.voicerecorder.R;
import com.soltetia.voicerecorder.util.RecordConfig;

import java.io.File;

/**
 * 语音播放的点击监听 统一放在该类
 */
public class VoicePlayClickListener implements View.OnClickListener {

    /**
     * useCustomIcon true keeps the caller's icon when playback starts; iconRes 0 means the default
     * listen icon is restored on stop.
     */
    private boolean useCustomIcon = false;
    private int iconRes = 0;

    // 音乐播放器
    MediaPlayer mediaPlayer = null;

    /**
     * Static flag shared by every instance; it turns true only once a player is prepared and
     * started, and stopPlayback clears it.
     */
    public static boolean playing = false;

    ImageView iconView;

    TextView title;

    Activity activity;

    private AnimationDrawable animation = null;

    /**
     * Static, so each constructor call and each playVoice replaces the path that onClick and
     * deleteVoiceFile of every instance use.
     */
    private static String voicePath = "";
    private static String playingPath = "";
    /**
     * The instance whose player is active; playVoice stops it before starting another, and
     * stopPlayback clears it only when called on that same instance.
     */
    private static VoicePlayClickListener currentPlayListener = null;

    // 在Activity中 创建监听调用该构造器
    public VoicePlayClickListener(TextView title, ImageView iconView,
                                  Activity activity, String path) {
        this.activity = activity;
        this.title = title;
        this.iconView = iconView;
        voicePath = path;
    }

    // 停止播放
    public void stopPlayback() {
        try {
            if (animation != null) {
                animation.stop();
            }
            if(iconRes != 0){
                iconView.setImageResource(iconRes);
            }else {
                iconView.setImageResource(R.drawable.solution_icon_listen);
            }
            if (title != null) {
                title.setText("点击试听");
            }
            // The audio mode is set back to normal only when a player existed, undoing the in-call
            // mode that the earpiece route sets.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
            }
            playing = false;
            playingPath = null;
            if (currentPlayListener == this) {
                currentPlayListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playVoice(String path) {
        voicePath = path;
        // The previous playback is stopped before the existence check, so a missing file still
        // ends whatever was playing.
        if (currentPlayListener != null) {
            currentPlayListener.stopPlayback();
        }
        // 不存在该地址文件 停止播放
        if (!new File(path).exists()) {
            return;
        }
        // 记录当前播放的文件
        playingPath = path;

        AudioManager audioManager = (AudioManager) (activity
                .getSystemService(Context.AUDIO_SERVICE));
        mediaPlayer = new MediaPlayer();
        // Set before preparation finishes, so another playVoice during preparation stops and
        // releases this player.
        currentPlayListener = this;
        if (RecordConfig.getInstance().getPolicy().isSpeakerEnabled()) {
            // ///////// 外音播放
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            // ////// 耳麦通话口播放
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }

        try {

            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(activity, "播放卡卡卡卡住了,请您慢点点~",
                            Toast.LENGTH_SHORT).show();
                    if (mediaPlayer != null) {
                        stopPlayback();
                    }
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // runs stopPlayback again on the already cleared state.
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    playing = true;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    showPlayingState();
                }

            });
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync resets the UI and releases the player
            // just created.
            stopPlayback();
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }

    /**
     * 设置播放中动画以及文字
     */
    private void showPlayingState() {
        if (!useCustomIcon) {
            iconView.setImageResource(R.drawable.voice_to_icon);
        }
        // The cast requires the icon's drawable to be an AnimationDrawable, either voice_to_icon
        // or the caller's custom icon.
        animation = (AnimationDrawable) iconView.getDrawable();
        animation.start();
        if (title != null) {
            title.setText("试听中...");
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the listener that is playing with a known path only stops, acting as a
        // toggle. Otherwise, state is reset and playback starts.
        if (playing) {
            if (playingPath != null && currentPlayListener == this) {
                stopPlayback();
                return;
            } else {
                stopPlayback();
            }
        }
        File voiceFile = new File(voicePath);
        if (voiceFile.exists() && voiceFile.isFile()) {
            playVoice(voicePath);
        } else {
            Log.e("VoicePlayClickListener", "file not exist");
        }
    }

    public void deleteVoiceFile() {
        try {
            // Deletes whichever path was set last by any instance, because voicePath is static;
            // directories and missing files are left alone.
            File voiceFile = new File(voicePath);
            if (voiceFile != null && voiceFile.exists() && !voiceFile.isDirectory()) {
                voiceFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
