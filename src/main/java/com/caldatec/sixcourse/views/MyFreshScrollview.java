/*
 * A ScrollView that reports every scroll offset change to an optional listener and does not
 * intercept touch moves it judges horizontal, so a horizontally scrolling child gets the gesture.
 * The judgment is made from the displacement since ACTION_DOWN and is kept for the rest of the
 * gesture until ACTION_UP or ACTION_CANCEL.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyFreshScrollview extends ScrollView {
    //滚动变化监听器
    private ScrollViewListener scrollListener = null;

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface ScrollViewListener {
        void onScrolled(ScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public MyFreshScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldX, oldY);
        }

    }

    private float downY;
    private float downX;
    private boolean intercepting;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://记录按下时的坐标
                downY = ev.getY();
                downX = ev.getX();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move has been judged horizontal, every later move in the same gesture
                // skips the check and returns false.
                if (intercepting) {
                    return false; //已判定为横向滑动，不拦截
                }
                float nowY = ev.getY();
                float nowX = ev.getX();
                float y = Math.abs(nowY - downY);
                float x = Math.abs(nowX - downX);
                //横向滑动时交给子控件处理
                if (x >= y && y > 5 && x > 5) {
                    // Horizontal means both offsets are over 5 px and x is at least y. Example:
                    // down at (100,100) and a move to (120,108) gives x=20, y=8, so it is not
                    // intercepted. A move to (120,103) has y=3 and goes to the normal ScrollView
                    // handling.
                    intercepting = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
