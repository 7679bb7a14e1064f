/*
 * Binds ReportFormsActivity's views: the constructor looks up each required view in the source and
 * assigns it to the target's field, and unbind clears them again. Only the back arrow gets a click
 * listener, which forwards to the activity's onClick.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class ReportFormsActivity_ViewBinding<T extends ReportFormsActivity> implements Unbinder {
  protected T target;

  private View viewTitleBack;

  public ReportFormsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the view is missing from the
    // layout.
    target.titleBack = Utils.castView(view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'"), R.id.title_back, "field 'titleBack'", ImageView.class);
    // The view is kept so unbind can remove its listener later.
    viewTitleBack = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbTitle = Utils.findRequiredViewAsType(source, R.id.cb_title, "field 'cbTitle'", CheckBox.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.allVp = Utils.findRequiredViewAsType(source, R.id.all_vp, "field 'allVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBack = null;
    target.cbTitle = null;
    target.rlTitleBar = null;
    target.tabTitle = null;
    target.allVp = null;

    // Removing the listener drops the listener's reference to the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;

    this.target = null;
  }
}
