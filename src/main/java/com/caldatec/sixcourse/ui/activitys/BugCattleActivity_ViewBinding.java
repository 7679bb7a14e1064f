/*
 * Links four view fields of BugCattleActivity to its layout by id and wires two clickable views to
 * its titleBack and raiders methods. Clicks pass through DebouncingOnClickListener, which ignores
 * a click that follows another too closely. The clicked views are kept in fields so unbind can
 * detach their listeners before the fields and target are cleared; once unbind has run, calling it
 * again throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class BugCattleActivity_ViewBinding<T extends BugCattleActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener it set.
   */
  private View titleBackView;

  private View raidersView;

  /**
   * The target is final so the click listeners below can call it.
   */
  public BugCattleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rbInstantOrder = Utils.findRequiredViewAsType(source, R.id.rb_instant_order, "field 'rbInstantOrder'", RadioButton.class);
    target.rbCommissioned = Utils.findRequiredViewAsType(source, R.id.rb_commissioned, "field 'rbCommissioned'", RadioButton.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    View view;
    // Fails if the layout has no view with this id, since the click binding is required.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'titleBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_raiders, "method 'raiders'");
    raidersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.raiders(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbInstantOrder = null;
    target.rbCommissioned = null;
    target.rgOrder = null;
    target.vpContent = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    raidersView.setOnClickListener(null);
    raidersView = null;

    this.target = null;
  }
}
