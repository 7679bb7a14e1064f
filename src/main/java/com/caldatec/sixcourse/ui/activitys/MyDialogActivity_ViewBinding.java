/*
 * Connects MyDialogActivity's message text and confirm button to the views with ids tv_msg and
 * btn_sure, and fails if either view is missing or has another type. unbind clears both fields and
 * the target, and throws IllegalStateException if it is called again.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class MyDialogActivity_ViewBinding<T extends MyDialogActivity> implements Unbinder {
  protected T target;

  public MyDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMsg = null;
    target.btnSure = null;

    this.target = null;
  }
}
