/*
 * Binds YDActivity's vp, btnStart and tvJumpMain from the source view by id.
 * Utils.findRequiredViewAsType fails with the named field if a view is missing or of the wrong
 * type. unbind clears the three fields and the target, so a second call throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class YDActivity_ViewBinding<T extends YDActivity> implements Unbinder {
  protected T target;

  public YDActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", TextView.class);
    target.tvJumpMain = Utils.findRequiredViewAsType(source, R.id.tv_jump_main, "field 'tvJumpMain'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.vp = null;
    target.btnStart = null;
    target.tvJumpMain = null;

    this.target = null;
  }
}
