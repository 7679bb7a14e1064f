/*
 * A NestedScrollView that forwards each change in its scroll offset to one optional listener,
 * passing the new and previous left and top values.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ObservableScrollView extends NestedScrollView {
    private ObservableScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public interface ObservableScrollListener {
        public void onScrolled(int left, int top, int oldLeft, int oldTop);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    public void setOnObservableScrollViewListener(
            ObservableScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * The base class runs first, and the listener is then called only if one is set; setting a new
     * listener replaces the old one.
     */
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (this.scrollListener != null)
            this.scrollListener.onScrolled(left, top, oldLeft, oldTop);
    }
}
