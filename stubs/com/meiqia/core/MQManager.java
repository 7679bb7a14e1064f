/*
 * Stand-in for the Meiqia customer-chat SDK's MQManager (com.meiqia.core), a chat service that no
 * registry serves. No agent or server is reached: it holds the messages of the visitor's current
 * conversation in this process until endCurrentConversation ends it.
 */
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.SuccessCallback;
import com.meiqia.core.model.Message2;

import java.util.ArrayList;
import java.util.List;

public class MQManager {
    private static MQManager instance;

    private List<Message2> currentConversation;

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    /** The messages of the open conversation; one is opened when none is. */
    public synchronized List<Message2> getCurrentConversation() {
        if (currentConversation == null) {
            currentConversation = new ArrayList<>();
        }
        return currentConversation;
    }

    public void endCurrentConversation(SuccessCallback callback) {
        synchronized (this) {
            currentConversation = null;
        }
        callback.onSuccess();
    }
}
