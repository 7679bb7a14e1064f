/*
 * Listener for show and hide events and for a change to different room data.
 */
package com.caldatec.sixcourse.live.callback;

import com.caldatec.sixcourse.bean.LivingRoomBean;

public interface RoomEventListener {
    void onShow();
    void onHide();
    void onRoomChanged(LivingRoomBean res);
}
