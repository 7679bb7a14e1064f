/*
 * No-op implementation of ConversationLifecycleListener: all seven hooks have empty bodies, so a
 * subclass can override only the lifecycle events it needs instead of implementing every method.
 */
package com.meiqia.meiqiasdk.callback;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class ConversationLifecycleAdapter implements ConversationLifecycleListener {

    @Override
    public void onCreate(MQConversationActivity conversationActivity) {

    }

    @Override
    public void onResume(MQConversationActivity conversationActivity) {

    }

    @Override
    public void onPause(MQConversationActivity conversationActivity) {

    }

    @Override
    public void onStop(MQConversationActivity conversationActivity) {

    }

    @Override
    public void onDestroy(MQConversationActivity conversationActivity) {

    }

    @Override
    public void onPostCreate(MQConversationActivity conversationActivity, Bundle savedInstanceState) {

    }

    /**
     * Ignores outState, so nothing is saved unless a subclass overrides this and writes to the
     * Bundle.
     */
    @Override
    public void onSaveState(MQConversationActivity conversationActivity, Bundle outState) {

    }
}
