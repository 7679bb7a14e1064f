/*
 * Signals completion without a value through onSuccess, or failure through inherited onError.
 */
package com.meiqia.meiqiasdk.callback;

public interface SuccessCallback extends ErrorCallback {
    void onSuccess();
}
