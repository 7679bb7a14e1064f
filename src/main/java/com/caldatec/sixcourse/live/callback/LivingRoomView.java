/*
 * Contract for a room screen: show room data with a flag for reloading, switch a loading state,
 * and tear down.
 */
package com.caldatec.sixcourse.live.callback;

import com.caldatec.sixcourse.bean.LivingRoomBean;

public interface LivingRoomView {
    void showRoom(LivingRoomBean res, boolean reload);
    void setLoading(boolean loading);
    void destroy();
}
