/*
 * Builds the property animators for the gift banner: a horizontal slide, a scale-and-fade bounce
 * for the count text, and a rise-and-fade. A helper chains two animators and starts them straight
 * away.
 */
package com.caldatec.sixcourse.gift.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

public class GiftAnimators {

    /**
     * 水平移动
     */
    public static ObjectAnimator createTranslationX(View target, float begin, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", begin, end);
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * 组合
     */
    public static ObjectAnimator createScaleBounce(TextView target) {
        // Both axes shrink from 1.8x to 0.8x and settle at 1x while alpha dips to 0 and returns to
        // 1, all within 200 ms, with the values spread evenly over that time.
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f,1f)
        ).setDuration(200);
    }

    /**
     * 透明度与位移
     */
    public static ObjectAnimator createTranslateFade(View target, float fromY, float toY, int duration, int startDelay) {
        // Alpha always runs from 1 to 0, so the view ends transparent at any duration, including
        // 0.
        ObjectAnimator alphaAndtranslation = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        alphaAndtranslation.setStartDelay(startDelay);
        alphaAndtranslation.setDuration(duration);
        return alphaAndtranslation;
    }


    /**
     * 顺序播放
     */
    public static AnimatorSet playInSequence(ObjectAnimator first, ObjectAnimator then) {
        AnimatorSet result = new AnimatorSet();
        // then begins when first ends; the set is started here, so callers receive it already
        // running.
        result.play(first).before(then);
        result.start();
        return result;
    }
}
