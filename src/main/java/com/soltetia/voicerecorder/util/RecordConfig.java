/*
 * Lazily created singleton that hands out the speaker policy which both voice players read before
 * each playback. getPolicy builds a DefaultSpeakerPolicy on first use, and since that policy
 * reports the speaker as enabled and nothing else here assigns the field, playback is routed to
 * the loudspeaker.
 */
package com.soltetia.voicerecorder.util;

/**
 * 录音服务自己的一些配置,支持扬声器切换设置
 */
public final class RecordConfig {

    private SpeakerPolicy policy;
    private final static String TAG = "c";

    protected class DefaultSpeakerPolicy implements SpeakerPolicy {
        public DefaultSpeakerPolicy(){
            super();
        }
        public boolean isSpeakerEnabled() {
            return true;
        }
    }

    public static interface SpeakerPolicy {
        boolean isSpeakerEnabled();
    }

    private static RecordConfig instance = null;

    private RecordConfig(){
        super();
    }

    public static synchronized RecordConfig getInstance(){
        if(instance == null){
            instance = new RecordConfig();
        }
        return instance;
    }


    public SpeakerPolicy getPolicy() {
        if(this.policy == null){
            this.policy = new DefaultSpeakerPolicy();
        }
        return this.policy;
    }

}
