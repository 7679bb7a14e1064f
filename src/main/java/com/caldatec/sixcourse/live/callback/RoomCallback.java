/*
 * Callback pair called at the start and the end of a send, each with three strings and a Long.
 */
package com.caldatec.sixcourse.live.callback;

public interface RoomCallback {
    void onSendStart(String s, String s2, String s3, Long aLong);

    void onSendEnd(String s, String s2, String s3, Long aLong);

}
