/*
 * A SeekBar that ignores all touches, so users cannot drag it and only code can change its
 * progress.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoMoveSeekBar extends AppCompatSeekBar{

    public NoMoveSeekBar(Context context) {
        super(context);
    }
    public NoMoveSeekBar(Context context, AttributeSet attrs) {
        // Uses the platform seekBarStyle as the default style.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public NoMoveSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 屏蔽触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


}
