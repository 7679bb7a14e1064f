/*
 * Single-method listener exposing a no-argument onRefresh hook for refresh events.
 */
package com.meiqia.meiqiasdk.callback;

public interface RefreshListener {
    void onRefresh();
}
