/*
 * Callback that delivers a list of Message objects, or an error code and message.
 */
package com.meiqia.meiqiasdk.callback;

import com.meiqia.meiqiasdk.model.Message;

import java.util.List;

public interface MessageListCallback extends ErrorCallback {
    void onMessages(List<Message> messageList);
}
