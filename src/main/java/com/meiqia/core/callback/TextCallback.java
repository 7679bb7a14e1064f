/*
 * Callback that delivers a text string, or an error code and message.
 */
package com.meiqia.core.callback;

public interface TextCallback extends ErrorCallback {
    void onText(String text);
}
