/*
 * Reports a Message's status change as an integer, or its failure with code and error.
 */
package com.meiqia.meiqiasdk.callback;

import com.meiqia.meiqiasdk.model.Message;

public interface ItemCallback {
    void onItemUpdated(Message item, int status);

    void onFailure(Message item, int code, String error);
}
