/*
 * Listener for start and stop notifications, neither of which takes arguments.
 */
package com.caldatec.sixcourse.live.callback;

public interface RoomStateListener {
    void onStart();
    void onStop();
}
