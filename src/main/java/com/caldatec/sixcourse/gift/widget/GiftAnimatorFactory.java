/*
 * Declares the three animator sets a GiftFrameLayout asks for on a child gift card view: its
 * entry, its exit and its combo-count animation.
 */
package com.caldatec.sixcourse.gift.widget;

import android.animation.AnimatorSet;
import android.view.View;

public interface GiftAnimatorFactory {

    /**
     * 返回礼物卡片进入动画Set
     */
    AnimatorSet createEnterAnimator(GiftFrameLayout parent, View child);

    /**
     * 返回礼物卡片离开动画Set
     */
    AnimatorSet createLeaveAnimator(GiftFrameLayout parent, View child);

    /**
     * 生成连击数字动画
     */
    AnimatorSet createComboAnimator(GiftFrameLayout parent, View child);
}
