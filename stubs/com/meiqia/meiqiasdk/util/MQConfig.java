/*
 * Stand-in for the Meiqia customer-chat SDK's MQConfig (com.meiqia.meiqiasdk.util): holds the
 * lifecycle callback that MQConversationActivity reports to.
 */
package com.meiqia.meiqiasdk.util;

import com.meiqia.meiqiasdk.callback.ConversationLifecycleAdapter;
import com.meiqia.meiqiasdk.callback.ConversationLifecycleListener;

public class MQConfig {
    private static ConversationLifecycleListener activityLifecycleCallback = new ConversationLifecycleAdapter();

    public static void registerActivityLifecycleCallback(ConversationLifecycleListener callback) {
        activityLifecycleCallback = callback;
    }

    public static ConversationLifecycleListener getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
