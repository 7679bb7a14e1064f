/*
 * Callback that delivers an integer queue position, or an error code and message.
 */
package com.meiqia.core.callback;

public interface QueuePositionCallback extends ErrorCallback {
    void onQueuePosition(int position);
}
