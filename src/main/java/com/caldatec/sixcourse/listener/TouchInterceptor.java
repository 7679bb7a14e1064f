/*
 * Callback that receives a touch event together with a direction value defined by
 * MyRelativeLayout.
 */
package com.caldatec.sixcourse.listener;

import android.view.MotionEvent;

import com.caldatec.sixcourse.views.MyRelativeLayout;

public interface TouchInterceptor {
    void dispatchTouch(MotionEvent event, MyRelativeLayout.Direction direction);
}
