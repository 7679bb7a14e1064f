/*
 * A LinearLayout that watches the touches passing through it for vertical flings and reports them
 * to a listener as a swipe up or a swipe down. Touches reach a GestureDetector both from
 * onInterceptTouchEvent(), so gestures that start on children are seen, and from onTouchEvent().
 * The detector calls back onFling(), which is the only gesture this class acts on.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports vertical flings to an {@link OnSwipeListener}.
 */
public class VerticalGestureDetector extends LinearLayout
        implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    private OnSwipeListener swipeListener;

    public VerticalGestureDetector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The cast selects the GestureDetector constructor that takes only a listener, and this
        // view is that listener.
        gestureDetector = new GestureDetector((GestureDetector.OnGestureListener) this);
    }

    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                           final float velocityX, final float velocityY) {
        // A swipe up means the finger moved more than 10 pixels upward with a vertical speed above
        // 10 pixels per second. Example: a start y of 500 and an end y of 300 give a difference of
        // 200, which is a swipe up.
        if (e1.getY() - e2.getY() > 10 && Math.abs(velocityY) > 10) {
            if (swipeListener != null)
                swipeListener.onSwipeUp();
            return true;
        } else if (e1.getY() - e2.getY() < -10 && Math.abs(velocityY) > 10) {
            if (swipeListener != null)
                swipeListener.onSwipeDown();
            return true;
        }
        return false;
    }

    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Because this returns the detector's result, the touch is taken from the children only
        // when the detector reports a handled event, such as a recognized fling.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Events no child consumed come here. Claiming them keeps the rest of the gesture
        // flowing to the detector.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnGesture(final OnSwipeListener listener) {
        swipeListener = listener;
    }

    public interface OnSwipeListener {
        void onSwipeUp();

        void onSwipeDown();
    }

    /**
     * Returning false keeps the down event from being claimed during interception, so children
     * still receive it.
     */
    public boolean onDown(final MotionEvent e) {
        return false;
    }

    public void onLongPress(final MotionEvent e) {

    }

    public boolean onScroll(final MotionEvent e1,
                            final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    public void onShowPress(final MotionEvent e) {

    }

    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

}
