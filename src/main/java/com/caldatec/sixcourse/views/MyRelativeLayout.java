/*
 * A RelativeLayout that passes every touch it receives to a GestureDetector and classifies flings
 * as left, right, up or down. On each new touch-down it gives the TouchInterceptor the direction
 * of the previous fling, then resets it to NONE. After an up or down fling the next down is not
 * reported, until a left or right fling turns reporting back on.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.caldatec.sixcourse.listener.TouchInterceptor;
import com.caldatec.sixcourse.utils.LogUtils;

public class MyRelativeLayout extends RelativeLayout implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;
    private TouchInterceptor sideClickListener;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
    }

    public void setOtherSideClickListener(TouchInterceptor sideClickListener) {
        this.sideClickListener = sideClickListener;
    }

    /**
     * Always returns true, so this layout consumes every touch that reaches its onTouchEvent; the
     * detector's return value is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The direction passed is the one set by the last onFling, not this touch's; it is reset
     * afterward, so a down with no fling in between reports NONE.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (sideClickListener != null&&gestureEnabled) {
            sideClickListener.dispatchTouch(e, flingDirection);
        }
        flingDirection = Direction.NONE;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    /**
     * Flings must move more than 20 px along an axis; with a velocity threshold of 0, any nonzero
     * velocity on that axis passes.
     */
    private int flingDistance = 20;
    private int flingVelocity = 0;
    public enum Direction {
        LEFT, TOP, BOTTOM, RIGHT, NONE;
    }
    private Direction flingDirection = Direction.NONE;

    /**
     * Set false by an up or down fling and true by a left or right fling; onDown reports to the
     * listener only while it is true.
     */
    private boolean gestureEnabled=true;//上一次为上下滑动时为false，按下时不回调

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.debug("onFling", "onFling");
        // Horizontal tests come first, so a diagonal fling that moves more than 20 px in x counts
        // as left or right. Example: x going from 200 to 150 moves 50 px left, which is more than
        // 20, so the result is LEFT.
        if (e1.getX() - e2.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) {
            LogUtils.debug("onFling", "向左手势");
            gestureEnabled=true;
            flingDirection = Direction.LEFT;
        } else if (e2.getX() - e1.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) {
            LogUtils.debug("onFling", "向右手势");
            gestureEnabled=true;
            flingDirection = Direction.RIGHT;
        } else if (e1.getY() - e2.getY() > flingDistance && Math.abs(velocityY) > flingVelocity) {
            gestureEnabled=false;
            LogUtils.debug("onFling", "向上手势");
            flingDirection = Direction.TOP;
        } else if (e2.getY() - e1.getY() > flingDistance && Math.abs(velocityY) > flingVelocity) {
            gestureEnabled=false;
            LogUtils.debug("onFling", "向下手势");
            flingDirection = Direction.BOTTOM;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }
}
