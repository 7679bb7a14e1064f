/*
 * Stand-in for the Meiqia customer-chat SDK's core SuccessCallback (com.meiqia.core.callback),
 * the part of the SDK that the copied callbacks name but do not hold (EmptyCallback implements it).
 */
package com.meiqia.core.callback;

public interface SuccessCallback extends ErrorCallback {
    void onSuccess();
}
