/*
 * A no-op SuccessCallback that silently ignores both success and error notifications.
 */
package com.meiqia.core.callback;

public class EmptyCallback implements SuccessCallback {
    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess() {
    }
}
