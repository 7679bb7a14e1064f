/*
 * Custom wheel picker that draws a list of strings centred on the selected one, scaling size and
 * alpha down with distance from the middle. Dragging moves scrollOffset, and once the offset
 * passes half a row the selection shifts by one row. In loop mode this rotates the list itself;
 * otherwise it changes selectedIndex. On release a Timer task ticks every 10 ms and posts to a
 * Handler on the view's thread, which steps the offset back to zero and then reports the centred
 * string. Text sizes come from the measured height, so nothing is drawn before onMeasure runs or
 * while the list is empty.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    private Paint mPaint, otherPaint;            //选中的paint 其他的paint

    /**
     * Holds the very list passed to setData; in loop mode setSelected and dragging rotate it in
     * place, so the caller's list is reordered.
     */
    private List<String> items;

    private Context context;

    private int mViewHeight;                    //View高度
    private int mViewWidth;                     //View宽度
    private int selectedIndex;                  //选中item的index

    private boolean loop = true;                //是否循环滚动

    private float maxTextSize = 80;             //最大text字体size
    private float minTextSize = 40;             //最小text字体size

    private float maxAlpha = 255;               //最大text alpha值
    private float minAlpha = 120;               //最小text alpha值


    /**
     * Pixel shift applied to every drawn row; drawOtherItem adds it to each row's position so the
     * whole column moves together.
     */
    private float scrollOffset = 0;             //滑动偏移量 负数向上滑 正数向下滑

    private Timer scrollTimer;                  //滑动动画timer
    private ScrollTask scrollTask;              //滑动动画task

    private float lastTouchY;                   //最后点击的位置的Y坐标


    private boolean measured = false;           //是否测量完成

    private boolean canScroll = true;


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    /**
     * set on select listener 选中item回调事件
     */
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(String item);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 事件通知选中的item
     */
    private void notifySelected() {
        if (listener != null) {
            listener.onSelected(items.get(selectedIndex));
        }
    }

    /**
     * set picker data items  设置要选择的items
     *
     * @param items String List
     */
    public void setData(List<String> items) {
        this.items = items;
        // Starts a quarter of the way down the list, for example index 3 for 12 items; with an
        // empty list it is 0.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    /**
     * set selected item by index 设置要选中的items的index
     *
     * @param index 需要选中item的index
     */
    public void setSelected(int index) {
        selectedIndex = index;
        if (loop) {
            // In loop mode the list is rotated until the chosen item sits at index size/2. For 10
            // items and index 8, distance is -3, so three forward rotations move that item to
            // index 5 and selectedIndex ends at 5.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * set selected item by item 设置要选中的item
     *
     * @param item String
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 循环模式下把第一个item移到末尾
     */
    private void rotateForward() {
        if (loop) {
            final String temp = items.get(0);
            // Has an effect only in loop mode; the drag code calls it unconditionally and relies
            // on this check.
            items.remove(0);
            items.add(temp);
        }
    }

    /**
     * 循环模式下把最后一个item移到开头
     */
    private void rotateBackward() {
        if (loop) {
            final String temp = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, temp);
        }

    }

    /**
     * 测量View
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        // For a height of 700 px the centred text is 100 px and the smallest about 45.5 px; row
        // spacing elsewhere is minTextSize * 2.8, about 127 px.
        maxTextSize = mViewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    /**
     * 初始化
     */
    private void init() {
        scrollTimer = new Timer();
        items = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);                    //居中
        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels and nulls the timer, and a cancelled Timer cannot schedule again, so a
        // new one is made here and any leftover offset is snapped back.
        if (scrollTimer == null) {
            scrollTimer = new Timer();
            startSnapAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    /**
     * 绘制View
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && !items.isEmpty()) {
            drawData(canvas);

        }
    }

    /**
     * 绘制选中的文字及其上下的item
     */
    private void drawData(Canvas canvas) {
        // draw Selected Item  绘制选中item
        float scale = computeScale(mViewHeight / 4f, scrollOffset);     //缩放倍数
        float size = (maxTextSize - minTextSize) * scale + minTextSize; //字体size
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (mViewWidth / 2.0);
        float y = (float) (mViewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Shifting by half of top plus bottom puts the vertical middle of the text at y instead of
        // its baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));      //Y值
        canvas.drawText(items.get(selectedIndex), x, baseline, mPaint);

        //draw items above the selected
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawOtherItem(canvas, i, -1);
        }
        //draw items below the selected
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawOtherItem(canvas, i, 1);
        }
    }

    /**
     * @param canvas     画布
     * @param position   位置
     * @param type       Index type: -1 || 1
     *                   -1 上面的Index位置item
     *                   1  下面的Index位置item
     *                   根据Index type绘制 item
     */
    private void drawOtherItem(Canvas canvas, int position, int type) {
        // Distance from centre; since type is ±1, y becomes centre + type * spacing * position +
        // scrollOffset, so every row moves by the same offset.
        float d = minTextSize * 2.8f * position + type * scrollOffset;  //Y偏移量
        float scale = computeScale(mViewHeight / 4f, d);     //缩放倍数
        float size = (maxTextSize - minTextSize) * scale + minTextSize; //字体size
        otherPaint.setTextSize(size);
        otherPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (mViewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));      //Y值
        canvas.drawText(items.get(selectedIndex + type * position), (float) (mViewWidth / 2.0), baseline, otherPaint);
    }

    /**
     * 计算缩放倍数
     *
     * @param space  中间距离
     * @param offset 偏移量
     * @return float 缩放倍数
     */
    private float computeScale(float space, float offset) {
        // Quadratic falloff: 1 at the centre, 0 at space or beyond. With space 175 and offset
        // 87.5, scale is 1 - 0.25 = 0.75.
        float scale = (float) (1 - Math.pow(offset / space, 2));
        return scale < 0 ? 0 : scale;
    }

    /**
     * onTouch 事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                //移动过程中更新scrollOffset的值 偏移量
                scrollOffset += event.getY() - lastTouchY;
                // check Select位置 选中Item是否滚出选中区域
                if (scrollOffset > minTextSize * 2.8f / 2) {        //minTextSize * 2.8f -> Item的中间间距
                    // if Index == 0 && Loop -> false 选项第一个是选中的item
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) selectedIndex--;
                    rotateBackward();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < minTextSize * -2.8f / 2) {
                    // if Index == items.size()-1 选项最后一个是选中的item
                    if (!loop && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) selectedIndex++;
                    rotateForward();
                    scrollOffset += minTextSize * 2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Release starts the snap back; returning true keeps the gesture's later events
                // coming to this view.
                startSnapAnimation();
                break;
        }
        return true;
    }

    /**
     * action down事件处理
     *
     * @param event MotionEvent
     */
    private void onActionDown(MotionEvent event) {
        // cancel Abort the spring back animation
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // when Touch event record the location
        lastTouchY = event.getY();
    }

    /**
     * 停止滑动的时候 选中的item回弹到中间位置
     * scrollTimer -> 回弹动画
     */
    private void startSnapAnimation() {

        // An offset already at zero skips the timer, so no selection callback is sent in that
        // case.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // Runs on the timer's background thread; the task only posts messages, and all offset
        // changes happen in scrollHandler.
        scrollTimer.schedule(scrollTask, 0, 10);
    }


    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Each tick moves the offset 10 px toward zero, and once it is within 10 px it is
            // zeroed. From 35 the offset goes to 25, 15 and 5, then 0, and the callback fires.
            if (Math.abs(scrollOffset) < 10.0f) {
                scrollOffset = 0;
                // The null check makes the callback fire once, even if messages already queued by
                // the cancelled task still arrive.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    // when Selected item scroll to the center notify Item data change
                    notifySelected();
                }
            } else {
                // for scroll Animation
                scrollOffset = scrollOffset - (scrollOffset / Math.abs(scrollOffset)) * 10.0f;
            }
            invalidate();
        }
    };

    /**
     * ScrollTask 滑动动画 Task
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * 停止滑动
     *
     * @param canScroll false 停止滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false when scrolling is off drops the whole gesture, so onTouchEvent never
        // runs.
        return canScroll && super.dispatchTouchEvent(event);
    }


    /**
     * 设置是否需要循环
     *
     * @param isLoop boolean
     */
    public void setIsLoop(boolean isLoop) {
        // Does not rotate or reindex the current list; it only changes how later selection and
        // dragging treat the ends.
        this.loop = isLoop;
    }

}
