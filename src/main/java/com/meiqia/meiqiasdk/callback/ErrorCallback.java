/*
 * Base failure callback for this package, reporting an integer code plus a message.
 */
package com.meiqia.meiqiasdk.callback;

public interface ErrorCallback {
    void onError(int code, String errorMessage);
}
