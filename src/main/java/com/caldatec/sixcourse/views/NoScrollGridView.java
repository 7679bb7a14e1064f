/*
 * A GridView that measures itself tall enough to show every row instead of scrolling, for use
 * inside another scrolling container.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NoScrollGridView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * 以MeasureSpec.AT_MOST及极大的高度测量，使其显示全部内容而不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 处理MeasureSpec.AT_MOST的特殊情况，为了使GridView wrap_content
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The incoming height spec is replaced; Integer.MAX_VALUE >> 2 (536870911) is the largest
        // size that fits MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
