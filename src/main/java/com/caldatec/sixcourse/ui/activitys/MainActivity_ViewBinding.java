/*
 * Binds MainActivity's four view fields to views found in the given source view, and sets them
 * back to null on unbind. findRequiredViewAsType fails if a required id is missing or has the
 * wrong view type.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TabStripView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.navigateTabBar = Utils.findRequiredViewAsType(source, R.id.navigateTabBar, "field 'navigateTabBar'", TabStripView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainContainer = null;
    target.navigateTabBar = null;
    target.activityMain = null;
    target.tv_question = null;

    this.target = null;
  }
}
