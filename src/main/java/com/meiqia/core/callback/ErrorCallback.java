/*
 * Base callback contract that reports a failure as a numeric code plus a message.
 */
package com.meiqia.core.callback;

public interface ErrorCallback {
    void onError(int code, String errorMessage);
}
