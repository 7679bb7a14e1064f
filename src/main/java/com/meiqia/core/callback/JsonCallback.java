/*
 * Callback that delivers a JSON array response, or an error code and message.
 */
package com.meiqia.core.callback;

import org.json.JSONArray;

public interface JsonCallback extends ErrorCallback {
    void onJsonArray(JSONArray response);
}
