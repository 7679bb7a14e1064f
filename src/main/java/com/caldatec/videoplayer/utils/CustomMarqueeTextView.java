/*
 * Scrolls one line of text right to left by drawing it itself: startMarquee sets the start offset
 * and turns the loop on, and each onDraw draws the text at the offset, moves it left and schedules
 * the next frame. Before startMarquee it draws as a normal TextView.
 */
package com.caldatec.videoplayer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 单行跑马灯文字：startMarquee 后文字从右往左循环滚动，滚出左边后从右边（控件宽度，
 * 尚未测量时用屏幕宽度）重新进入。
 */
public class CustomMarqueeTextView extends TextView {

    /**
     * 2 px every 30 ms, about 67 px per second.
     */
    private static final float STEP = 2;
    private static final long FRAME_DELAY = 30;

    private WindowManager windowManager;
    private boolean running;
    private float offsetX;

    public CustomMarqueeTextView(Context context) {
        super(context);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used only for the start position while the view has no width yet.
     */
    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void startMarquee() {
        offsetX = startX();
        running = true;
        invalidate();
    }

    private float startX() {
        if (getWidth() > 0) {
            return getWidth();
        }
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        // With neither a width nor a window manager the text starts at the left edge.
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = getText().toString();
        // Drawn at the baseline, so vertical placement follows normal layout while horizontal
        // gravity and padding are ignored.
        canvas.drawText(text, offsetX, getBaseline(), paint);
        offsetX -= STEP;
        // Wraps once the text's right end passes the left edge; e.g. 300 px of text in a 720 px
        // view restarts at 720 after about 510 frames, roughly 15 s.
        if (offsetX < -paint.measureText(text)) {
            offsetX = startX();
        }
        // Once started, the loop keeps requesting a frame every 30 ms for as long as the view is
        // drawn.
        postInvalidateDelayed(FRAME_DELAY);
    }
}
