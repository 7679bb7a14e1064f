/*
 * Enter animation that fades an item view from a starting alpha up to fully opaque; the default
 * start of 0 means fully transparent.
 */
package com.caldatec.sixcourse.base.adapter.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * @describe 透明度动画-渐显
 */
public class AlphaAnimator implements AnimatorProvider {

    private final float alpha;

    public AlphaAnimator() {
        this(0.0f);
    }

    /**
     * For example, 0.5f starts the row half transparent.
     */
    public AlphaAnimator(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", alpha, 1f)
        };
    }

}
