/*
 * Callback that delivers a text string through onText, or an error code and message.
 */
package com.meiqia.meiqiasdk.callback;

public interface StringCallback extends ErrorCallback {
    void onText(String text);
}
