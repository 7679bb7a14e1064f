/*
 * Supplies the animators that BaseRecyclerAdapter runs on an item view when it first appears.
 */
package com.caldatec.sixcourse.base.adapter.anim;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {

    Animator[] getAnimators(View view);

}
