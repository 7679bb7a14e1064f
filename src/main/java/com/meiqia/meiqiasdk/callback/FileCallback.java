/*
 * Reports integer progress, a completed File, or an error code and message.
 */
package com.meiqia.meiqiasdk.callback;

import java.io.File;

public interface FileCallback extends ErrorCallback {
    void onProgress(int progress);

    void onComplete(File file);
}
