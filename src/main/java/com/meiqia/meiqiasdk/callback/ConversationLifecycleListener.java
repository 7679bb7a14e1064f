/*
 * Hooks for observing an MQConversationActivity's lifecycle; each method receives the activity,
 * and onPostCreate and onSaveState also receive the Bundle used to restore or save state.
 * Implementers must provide all seven methods, or extend the no-op adapter instead.
 */
package com.meiqia.meiqiasdk.callback;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public interface ConversationLifecycleListener {
    void onCreate(MQConversationActivity conversationActivity);

    void onResume(MQConversationActivity conversationActivity);

    void onPause(MQConversationActivity conversationActivity);

    void onStop(MQConversationActivity conversationActivity);

    void onDestroy(MQConversationActivity conversationActivity);

    void onPostCreate(MQConversationActivity conversationActivity, Bundle savedInstanceState);

    void onSaveState(MQConversationActivity conversationActivity, Bundle outState);
}
