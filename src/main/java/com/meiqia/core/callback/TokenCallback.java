/*
 * Callback that delivers a token string, or an error code and message.
 */
package com.meiqia.core.callback;

public interface TokenCallback extends ErrorCallback {
    void onToken(String token);
}
