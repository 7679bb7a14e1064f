/*
 * Wires clicks on the tv_konw view to ImLecturerActivity.konw and removes that listener again on
 * unbind.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class ImLecturerActivity_ViewBinding<T extends ImLecturerActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener and drop the view reference.
   */
  private View viewKonw;

  public ImLecturerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_konw, "method 'konw'");
    viewKonw = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one double tap does not call konw
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.konw();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewKonw.setOnClickListener(null);
    viewKonw = null;

    this.target = null;
  }
}
