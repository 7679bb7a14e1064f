/*
 * ScrollView that passes a touch stream on to its children unless the drag is mainly vertical,
 * using a GestureDetector to classify each gesture. verticalScroll starts true, is switched to
 * false only by a non-vertical onScroll, and is reset on ACTION_UP.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HorizationScrollView extends ScrollView{

    private GestureDetector mGestureDetector;
    private boolean verticalScroll;

    public HorizationScrollView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        verticalScroll = true;
        setFadingEdgeLength(0);
    }

    public HorizationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        verticalScroll = true;
        setFadingEdgeLength(0);
    }

    public HorizationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        verticalScroll = true;
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when ScrollView itself would and the detector's scroll check reports
        // vertical; because of the && test, the detector sees an event only after the first check
        // passes.
        int action = ev.getAction();
        // Reset on release so the next gesture is classified afresh.
        if(action == MotionEvent.ACTION_UP){
            verticalScroll = true;
        }
        //只有纵向滑动时才拦截事件
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once a gesture is classed horizontal it stays so until ACTION_UP; e.g. distanceX 5
            // and distanceY 3 set it to false.
            if(verticalScroll){
                if(Math.abs(distanceY) >= Math.abs(distanceX)) {
                    verticalScroll = true;//y轴的偏移不小于x轴
                }else {
                    verticalScroll = false;
                }
            }
            return verticalScroll;
        }
    }
}
