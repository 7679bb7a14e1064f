/*
 * Binds five views of LiuLiuGuessFragment's layout, found by id, to its fields. unbind sets them
 * back to null and throws if it is called again after clearing.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;

public class LiuLiuGuessFragment_ViewBinding<T extends LiuLiuGuessFragment> implements Unbinder {
  protected T target;

  public LiuLiuGuessFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.allVp = Utils.findRequiredViewAsType(source, R.id.all_vp, "field 'allVp'", ViewPager.class);
    // The loadedTip id is bound to the loadingTip field.
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.title = null;
    target.tabTitle = null;
    target.allVp = null;
    target.loadingTip = null;

    this.target = null;
  }
}
