/*
 * A RelativeLayout that runs its normal measure pass and then measures each child again with the
 * layout's own incoming width and height specs.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ScrollRelativeLayout extends RelativeLayout{


    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int count = getChildCount();
        for(int i=0;i<count;i++){
            View child = getChildAt(i);
            // This second measure is the last one, so each child's measured size follows the
            // parent's specs rather than its relative rules.
            child.measure(widthMeasureSpec,heightMeasureSpec);
        }

    }
}
