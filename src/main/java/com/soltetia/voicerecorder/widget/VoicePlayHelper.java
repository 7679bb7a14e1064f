/*
 * Streams a voice clip from a URL with one MediaPlayer per helper and drives an icon and label
 * through loading, playing, idle and error states. play toggles: while a player is marked playing
 * it calls stopPlayVoice, otherwise it checks the network and calls playUrlVoice, which replaces
 * the player, picks the audio route from RecordConfig and prepares asynchronously. The helper is
 * its own listener, so onPrepared starts playback, onCompletion returns to idle, and onError shows
 * the error state and releases the player on a later handler turn. The playing flag is static and
 * therefore shared by all helpers.
 */
package com.soltetia.voicerecorder.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetia.voicerecorder.R;
import com.soltetia.voicerecorder.util.DeviceUtils;
import com.soltetia.voicerecorder.util.RecordConfig;

public class VoicePlayHelper implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {

    private AnimationDrawable animation = null;
    Context context;
    MediaPlayer mediaPlayer = null;
    /**
     * Static: a helper whose own player is non-null treats the next play call as a stop even when
     * the flag was set by another helper.
     */
    public static boolean playing = false;
    ImageView iconView;
    TextView textView;
    public String voiceUrl = "";

    public VoicePlayHelper(ImageView iconView, Context context,
                           String voiceUrl, TextView title) {
        this.context = context;
        this.iconView = iconView;
        this.textView = title;
        this.voiceUrl = voiceUrl;
    }


    public void setIconView(ImageView iconView){
        this.iconView = iconView;
    }


    public void setTextView(TextView textView){
        this.textView = textView;
    }


    /**
     * Resets the UI to idle and releases the player. If isPlaying throws (invalid player), the
     * error UI is shown.
     */
    public void stopPlayVoice() {
        try {
            stopAnimation();
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
            // isPlaying is checked on its own because it can throw for a player in an invalid
            // state; the release below still runs in that case.
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            } catch (Exception e) {
                showError();
            }
            // Only a playing player is stopped here. Any player is released and the field cleared.
            if (isPlaying) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playing = false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PlayVoiceHelper", "stopPlayVoice--->" + e.getMessage());
            // After a failure the field holds a fresh, unconfigured player, so later null checks
            // see a player that was never prepared.
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            showError();
        }
    }

    public void playUrlVoice(String path) {
        showLoading();
        voiceUrl = path;
        // Stops the current clip when a new one is requested while the flag and a player are both
        // set.
        if (playing && mediaPlayer != null) {
            stopPlayVoice();
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Releases any player left over, such as one that was never marked playing, before a new
        // one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            // Loudspeaker uses the media stream. Earpiece switches the device into MODE_IN_CALL
            // with the voice-call stream. The audio mode is device-wide and is restored in
            // stopPlayVoice.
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
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);


            // With no network the error state is shown and playing stays false; the new player is
            // kept but has no data source.
            if (!DeviceUtils.isNetworkConnected(context)) {
                Toast.makeText(context, "当前网络不可用,检查网络设置", Toast.LENGTH_SHORT).show();
                showError();
            } else {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                // Set before preparation finishes, so play pressed during loading counts as a
                // stop.
                playing = true;
            }

        } catch (Exception e) {
            Log.e("PlayVoiceHelper", "playUrlVoice--->" + e.getMessage());
            showError();
        }
    }

    /**
     * 设置默认状态
     */
    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
        if (iconView != null) {
            iconView.setImageResource(R.drawable.question_icon_audio3);
        }
        if (textView != null && textView instanceof TextView) {
            textView.setText("听解答");
        }
    }

    /**
     * 设置加载中图标以及文字
     */
    private void showLoading() {
        if (iconView != null) {
            if(animation != null){
                animation.stop();
            }
            iconView.setImageResource(R.drawable.void_loading);
            // The cast requires void_loading to be an AnimationDrawable; it is kept in the field
            // so the next state change can stop it.
            animation = (AnimationDrawable) iconView.getDrawable();
            animation.start();
        }

        if (textView != null) {
            textView.setText("加载中,请稍等...");
        }
    }

    /**
     * 设置播放中动画以及文字
     */
    public void showPlaying() {
        Log.d("PlayVoiceHelper", "showAnimation: voiceIconView != null----" + (iconView != null) + "voiceTextView != null--->" + (textView != null));
        if (iconView != null) {
            if(animation != null){
                animation.stop();
            }
            iconView.setImageResource(R.drawable.void_play);
            animation = (AnimationDrawable) iconView.getDrawable();
            animation.start();
        }

        if (textView != null) {
            textView.setText("播放中...");
        }
    }

    public void play() {
        // Toggle: with the shared flag set and a player present the tap stops playback; otherwise
        // the network is checked here and again inside playUrlVoice.
        if (playing && mediaPlayer != null) {
            stopPlayVoice();
        } else {
            if (voiceUrl != null) {
                Log.e("PlayVoiceHelper", "play+-->" + voiceUrl);
                if (!DeviceUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "当前网络不可用,检查网络设置", Toast.LENGTH_SHORT).show();
                    showError();
                } else {
                    playUrlVoice(voiceUrl);
                }
            } else {
                showError();
                Log.e("PlayVoiceHelper", "file not exist");
            }
        }
    }

    public void onCompletion(MediaPlayer mp) {

        if (mediaPlayer != null) {
            stopPlayVoice();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (animation != null) {
                animation.stop();
            }
            showError();
            if (mediaPlayer != null) {
                // Stop and release are posted to a handler on the current thread's looper instead
                // of running inside the callback, so they happen after onError returns; the posted
                // code rechecks the field because stopPlayVoice may have cleared it first.
                new Handler().post(new Runnable() {
                    public void run() {
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                });

            }
            playing = false;
        } catch (Exception e) {
            showError();
            e.printStackTrace();
        }
        // Returning false makes MediaPlayer call onCompletion as well.
        return false;
    }

    /**
     * 播放失败
     */
    private void showError() {
        if (iconView != null) {
            iconView.setImageResource(R.drawable.icon_error);
        }
        if (textView != null) {
            textView.setText("加载失败,重新加载...");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The field can be null when stopPlayVoice ran during preparation; the error state is then
        // shown instead of starting.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            showPlaying();
        } else {
            showError();
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

}
