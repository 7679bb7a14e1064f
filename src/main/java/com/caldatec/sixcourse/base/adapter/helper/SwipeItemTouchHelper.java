/*
 * Lets a RecyclerView item be swiped left to reveal an action area on its right by moving the item
 * view's scrollX between 0 (closed) and the width the callback reports (open).
 * onInterceptTouchEvent picks the item under ACTION_DOWN and claims the gesture once a horizontal
 * drag starts. onTouchEvent then scrolls the item, and the item settles open or closed through one
 * ObjectAnimator, driven either by a fling the gesture detector reports or by the release
 * position. swipingView and swipeAnimator are shared by both paths: only one item is tracked at a
 * time, and touches are swallowed while the animator runs.
 */
package com.caldatec.sixcourse.base.adapter.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeItemTouchHelper implements RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {

    /**
     * The item currently tracked; it is null when no item is open or being dragged.
     */
    private View swipingView;
    /**
     * Overwritten on each move in onTouchEvent, so there it holds the previous x rather than the
     * down x.
     */
    private int downX;
    private int downY;
    private SwipeCallback callback;
    private GestureDetectorCompat gestureDetector;
    private int mTouchSlop;
    private boolean mIsDragging;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private Animator swipeAnimator;
    /**
     * Duration in milliseconds when the release position decides the outcome; flings shorten it.
     */
    private final int animDuration = 200;
    private int mActivePointerId;


    public SwipeItemTouchHelper(Context context, SwipeCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetectorCompat(context, this);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        Log.d("ItemSwipeHelper", "onInterceptTouchEvent: " + event.getAction());

        boolean isDrag = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = MotionEventCompat.getActionMasked(event);

        int state = rv.getScrollState();
        // Any list scroll closes the tracked item, since a positive velocity means close, and lets
        // the list handle the gesture normally.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            if (swipingView != null) {
                animateSwipe(100f);
                swipingView = null;
            }
            return false;
        }

        // 正在执行动画, 拦截点击, 防止界面错乱
        if (swipeAnimator != null && swipeAnimator.isRunning()) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                downX = (int) event.getX();
                downY = (int) event.getY();
                if (swipingView != null) {
                    // When an item is already open, a down outside its action area is claimed so
                    // that the item can be closed at finger up instead of the touch reaching the
                    // row beneath.
                    isDrag = !isPointInSwipeArea(x, y);
                } else {
                    // Null when the callback finds no swipeable child under the point; the rest of
                    // the gesture then stays with the list.
                    swipingView = callback.findChildView(x, y);
                    isDrag = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 这个要和GestureDetector处理的区分开, GestureDetector处理左右滑的事件, 竖滑放到RecyclerView去处理
                int diffX = x - downX;
                int diffY = y - downY;
                // Mostly vertical movement is left to the RecyclerView; horizontal movement of at
                // least the touch slop on a tracked item starts a drag. Example: slop 16, dx -20,
                // dy 5 starts a drag.
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    isDrag = false;
                } else {
                    mIsDragging = swipingView != null && Math.abs(diffX) >= mTouchSlop;
                    isDrag = mIsDragging;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on an open item closes it. A tap outside the action area is also consumed
                // so the row gets no click, while a tap inside the area passes through to the
                // action view.
                if (isItemOpen()) {
                    // 点击的不是右侧的侧滑区域时拦截该事件, 两种情况下都关闭该区域
                    if (!isPointInSwipeArea(x, y)) {
                        isDrag = true;
                    } else {
                        Log.d("ItemSwipeHelper", "click item");
                    }
                    animateSwipe(100f);
                }
                // Cleared even when a close animation has just started, because the animator
                // already holds its own target.
                swipingView = null;
                break;
        }
        return isDrag;
    }

    private boolean isItemOpen() {
        // Open means scrolled to exactly the full swipe width; a partly dragged item counts as
        // neither open nor closed.
        return swipingView != null && swipingView.getScrollX() == getMaxSwipeWidth();
    }

    private boolean isItemClosed() {
        return swipingView != null && swipingView.getScrollX() == 0;
    }

    private boolean isPointInSwipeArea(int x, int y) {
        if (swipingView == null) {
            return false;
        }
        int scrollX = swipingView.getScrollX();

        // The area runs horizontally from the item's width minus scrollX to that point plus the
        // swipe width, and vertically from the item's top to its bottom. Example: width 1080,
        // scrollX 300 and swipe width 300 give x from 780 to 1080.
        int l = swipingView.getWidth() - scrollX;
        int t = swipingView.getTop();
        int r = l + getMaxSwipeWidth();
        int b = swipingView.getBottom();
        Rect rect = new Rect(l, t, r, b);
        return rect.contains(x, y);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        Log.d("ItemSwipeHelper", "onTouchEvent: " + event.getAction());

        // 正在执行动画时不处理
        if (swipeAnimator != null && swipeAnimator.isRunning()) {
            return;
        }

        if (swipingView == null) {
            return;
        }

        // 优先处理onFling
        if (gestureDetector.onTouchEvent(event)) {
            mIsDragging = false;
            return;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which raises scrollX and opens the item.
                int newCusPosX = (int) (downX - event.getX());
                if (mIsDragging) {
                    scrollItem(newCusPosX);
                }
                downX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // A velocity of 0 settles the item by its position. When no animation starts,
                    // the item is already at an end, and a closed item is released at once.
                    if (!animateSwipe(0)) {
                        // 只有在没开启动画的情况下, 关闭item的同时释放swipingView, 否则要等动画结束
                        if (isItemClosed()) {
                            swipingView = null;
                        }
                    }
                    mIsDragging = false;
                }
                break;
        }
    }


    /**
     * 根据滑动偏移量scroll swipingView
     */
    private void scrollItem(int offset) {
        int curScrollX = swipingView.getScrollX();
        int curScrollY = swipingView.getScrollY();
        // The target is clamped to the range 0 to swipe width. Example: width 300, scrollX 250 and
        // offset 80 give 330, so the item scrolls to 300; an offset of -300 gives 0.
        int targetX = curScrollX + offset;
        if (targetX <= 0) { // can not draw in blank
            swipingView.scrollTo(0, curScrollY);
        } else {
            int maxSwipeWidth = getMaxSwipeWidth();
            if (Math.abs(targetX) < maxSwipeWidth) {
                swipingView.scrollTo(targetX, curScrollY);
            } else {
                swipingView.scrollTo(maxSwipeWidth, curScrollY);
            }
        }
    }


    /**
     * @param VelocityX fling速度, 为0时按当前滑动位置决定展开或关闭
     * @return 是否启动了动画
     */
    private boolean animateSwipe(float VelocityX) {
        int curScrollX = swipingView.getScrollX();
        int maxSwipeWidth = getMaxSwipeWidth();
        int animDelta = 0;
        int dtime = animDuration;
        // Only one settle animation runs at a time; a call made during one does nothing and
        // returns false.
        if (swipeAnimator != null) return false;

        if (VelocityX == 0) {
            dtime = animDuration;
            // Past half the width the item opens, otherwise it closes. Example: with width 300,
            // scrollX 150 closes and 151 opens.
            if (curScrollX <= maxSwipeWidth / 2)
                animDelta = 0;
            else
                animDelta = maxSwipeWidth;
        } else {
            // A rightward fling (positive velocity) closes the item and a leftward one opens it.
            if (VelocityX > 0)
                animDelta = 0;
            else
                animDelta = maxSwipeWidth;
            // 速度与最大fling速度的比值越大, 动画时间越短
            dtime = (int) (animDuration * (1 - Math.abs(VelocityX) / maxFlingVelocity));
        }
        // No animation starts when the item is already at the target, so callers must release the
        // item themselves in that case.
        if (animDelta != curScrollX) {
            swipeAnimator = ObjectAnimator.ofInt(swipingView, "scrollX", animDelta);
            swipeAnimator.setDuration(dtime);
            swipeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    swipeAnimator = null;
                    // 动画结束后再将view释放
                    if (isItemClosed()) {
                        swipingView = null;
                    }
                    Log.d("ItemSwipeHelper", "onAnimationEnd");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled animation leaves swipingView set.
                    swipeAnimator = null;
                    Log.d("ItemSwipeHelper", "onAnimationCancel");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            swipeAnimator.start();
            return true;
        }
        return false;
    }

    public int getMaxSwipeWidth() {
        // Needs swipingView to be non-null; the callback maps the view back to its holder to get
        // that row's swipe width.
        RecyclerView.ViewHolder vh = callback.getViewHolder(swipingView);
        return callback.getSwipeWidth(vh);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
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
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only speeds strictly between the system minimum and maximum count as a fling. The method
        // returns true only when no animation was started because the item was already at its end.
        // When an animation does start, it returns false and onTouchEvent continues; there
        // animateSwipe(0) sees the running animator and does nothing.
        if (Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityX) < maxFlingVelocity && !animateSwipe(velocityX)) {
            if (isItemClosed()) {
                swipingView = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Implemented by the owner of the list: it maps touch points and views back to rows and gives
     * each row's action width.
     */
    public interface SwipeCallback {
        /**
         * obtain swipe item width
         */
        int getSwipeWidth(RecyclerView.ViewHolder viewHolder);

        RecyclerView.ViewHolder getViewHolder(View swipingView);

        /**
         * Find swipeable child view which overlays the clicked point.
         */
        View findChildView(float x, float y);
    }
}
