/*
 * Callback that delivers a single string id, or an error code and message.
 */
package com.meiqia.core.callback;

public interface IdCallback extends ErrorCallback {
    void onId(String id);
}
