/*
 * Connects BigViewPageImageActivity's back button, download button and pager to their fields, and
 * sends clicks on the two buttons to its onClick. The layout must already be inflated, because
 * every lookup here is required. unbind clears the fields and listeners once; a second call
 * throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class BigViewPageImageActivity_ViewBinding<T extends BigViewPageImageActivity>
        implements Unbinder {

  /**
   * Set to null by unbind, which is how a repeated unbind is recognised.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewTitleBack;
  private View viewIvDown;

  public BigViewPageImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    // The debouncing listener ignores a further click that comes before the last one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    viewIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The pager gets no click handler; the activity only needs the field.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBack = null;
    target.ivDown = null;
    target.view_pager = null;

    // Removing the listeners breaks the link from these views back to the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewIvDown.setOnClickListener(null);
    viewIvDown = null;

    this.target = null;
  }
}
