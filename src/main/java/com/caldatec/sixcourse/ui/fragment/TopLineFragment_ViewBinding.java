/*
 * Binds TopLineFragment's tab bar, view pager and loading tip by id into its fields, and clears
 * them in unbind(). A missing id or a wrong view type makes the constructor throw.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;

public class TopLineFragment_ViewBinding<T extends TopLineFragment> implements Unbinder {
  protected T target;

  public TopLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.all_vp, "field 'vp'", ViewPager.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works only once; the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabTitle = null;
    target.vp = null;
    target.loadedTip = null;

    this.target = null;
  }
}
