/*
 * Moves its content, header and footer together by one vertical offset, which touch handling sets
 * and onLayout applies. onInterceptTouchEvent takes over a gesture once the finger passes the
 * touch slop in a direction where the content cannot scroll any further. onTouchEvent then sets
 * the offset to half the finger distance, and release either settles at the header or footer
 * height and calls the listener, or springs back to 0. The refreshing and loading flags block new
 * pulls until finishRefreshAndLoad or resetState clears them.
 */
package com.caldatec.sixcourse.views.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载的容器。布局里的第一个子控件是内容，头部和尾部由 setHeader / setFooter 加入。
 * 拉过头部（尾部）高度后松手进入刷新（加载）状态并回调监听，直到 finishRefreshAndLoad 收起。
 */
public class SpringView extends ViewGroup {

    /**
     * 可拉动的方向：TOP 只能下拉刷新，BOTH 下拉刷新和上拉加载
     */
    public enum SpringGive {
        TOP, BOTH
    }

    /**
     * 头尾的移动方式：FOLLOW 头尾跟随内容移动
     */
    public enum SpringType {
        FOLLOW
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Set from the first inflated child; a SpringView built in code has none, so the pull checks
     * treat the content as never scrollable.
     */
    private View contentView;
    private View header;
    private View footer;
    private OnRefreshListener listener;
    /**
     * BOTH by default; TOP makes canPullUp false, so dragging never makes the offset negative.
     */
    private SpringGive give = SpringGive.BOTH;
    private SpringType type = SpringType.FOLLOW;

    private final int touchSlop;
    /**
     * The point the current drag is measured from; it is reset on down and again when interception
     * begins.
     */
    private float downY;
    /**
     * True from the moment a pull is recognised until the finger lifts; while it is true,
     * onInterceptTouchEvent keeps taking events away from the content.
     */
    private boolean dragging;
    /**
     * Set by release and cleared by finishRefreshAndLoad (resetState clears loading); while either
     * flag is set, no new pull starts and moves are ignored.
     */
    private boolean refreshing;
    private boolean loading;
    //内容的偏移，下拉为正，上拉为负
    private int offset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        // Added after the content, so it draws on top where they overlap; measure and layout reach
        // it through the field, not by child index.
        addView(header);
    }

    public void setFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer);
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setGive(SpringGive give) {
        this.give = give;
    }

    public void setType(SpringType type) {
        this.type = type;
    }

    /**
     * 结束刷新和加载，收起头部和尾部
     */
    public void finishRefreshAndLoad() {
        refreshing = false;
        loading = false;
        // Also collapses a pull in progress, since the offset returns to 0.
        moveTo(0);
    }

    /**
     * 取消正在进行的上拉加载，收起尾部
     */
    public void resetState() {
        // Acts when loading or when the content is still pulled up; a refresh in progress is left
        // alone.
        if (loading || offset < 0) {
            loading = false;
            moveTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        if (contentView != null) {
            // The content gets the parent's own specs, so MATCH_PARENT fills the view.
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            contentHeight = contentView.getMeasuredHeight();
        }
        // The header and footer take the full width and their natural height, which is also the
        // pull distance needed to trigger them.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (header != null) {
            header.measure(exactWidth, unspecified);
        }
        if (footer != null) {
            footer.measure(exactWidth, unspecified);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A wrap-content height follows the content alone: AT_MOST 800 with content of 1200
            // gives 800, and with content of 500 gives 500.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(contentHeight, height) : contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            // The content keeps the full view height and slides by offset; at offset 150 it spans
            // 150 to 150 plus the height.
            contentView.layout(0, offset, width, offset + height);
        }
        if (header != null) {
            // The header sits just above the content, off-screen at offset 0 and fully in view
            // once the offset reaches its height.
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            // The footer sits just below the content and comes into view as the offset goes
            // negative.
            footer.layout(0, height + offset, width, height + offset + footer.getMeasuredHeight());
        }
    }

    /**
     * A pull down needs a header, no refresh or load pending, and content already at its top.
     */
    private boolean canPullDown() {
        return header != null && !refreshing && !loading
                && (contentView == null || !contentView.canScrollVertically(-1));
    }

    /**
     * A pull up also needs give BOTH, a footer, and content scrolled to its bottom.
     */
    private boolean canPullUp() {
        return give == SpringGive.BOTH && footer != null && !refreshing && !loading
                && (contentView == null || !contentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts undragged, so the content gets its taps and scrolls.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag starts only after a move beyond the slop in a pullable direction, such as
                // a 30 px downward move with a 24 px slop while the content is at its top.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    // Resetting the origin stops the content from jumping by the slop distance
                    // when the drag begins.
                    downY = ev.getY();
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claims the gesture when no child took the down event, so later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // While refreshing or loading, moves are swallowed and the offset stays where
                // release left it.
                if (refreshing || loading) {
                    return true;
                }
                //阻尼：内容只移动手指距离的一半
                int move = (int) ((event.getY() - downY) / 2);
                // && binds before ||, so each direction is checked on its own, and a move in a
                // direction that may not pull is clamped to 0. A finger 300 px down gives a move
                // of 150.
                if (move > 0 && !canPullDown() || move < 0 && !canPullUp()) {
                    move = 0;
                }
                dragging = true;
                moveTo(move);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releases only when nothing is pending, so a header held for a refresh is not
                // snapped back.
                if (!refreshing && !loading) {
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    //松手：拉够距离就进入刷新/加载并回调，否则弹回
    private void release() {
        // A refresh triggers only when the pull reaches at least the header height: with a header
        // of 120, an offset of 150 settles at 120 and calls onRefresh, while 100 springs back to
        // 0.
        if (header != null && offset > 0 && offset >= header.getMeasuredHeight()) {
            refreshing = true;
            moveTo(header.getMeasuredHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (footer != null && offset < 0 && -offset >= footer.getMeasuredHeight()) {
            loading = true;
            // The same for pulling up: an offset of -130 with a footer of 120 settles at -120 and
            // calls onLoadMore.
            moveTo(-footer.getMeasuredHeight());
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            moveTo(0);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // There is no animation; the new position appears at the next layout pass, when onLayout
        // places the three children by offset.
        requestLayout();
    }
}
