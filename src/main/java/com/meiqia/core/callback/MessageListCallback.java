/*
 * Callback that delivers a list of Message2 objects, or an error code and message.
 */
package com.meiqia.core.callback;

import com.meiqia.core.model.Message2;

import java.util.List;

public interface MessageListCallback extends ErrorCallback {
    void onMessages(List<Message2> messageList);
}
