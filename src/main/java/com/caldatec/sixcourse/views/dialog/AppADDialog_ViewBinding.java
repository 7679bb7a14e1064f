/*
 * Binds the ad dialog's two image views by id, assigns them to the dialog's fields and routes
 * clicks on both to its onClick through debouncing listeners. unbind clears those fields and
 * listeners.
 */
package com.caldatec.sixcourse.views.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class AppADDialog_ViewBinding<T extends AppADDialog> implements Unbinder {
  protected T target;

  private View ivAdView;

  private View ivCancleView;

  public AppADDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    // The view is kept so unbind can remove its listener after the dialog's field is cleared.
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle' and method 'onClick'");
    target.ivCancle = Utils.castView(view, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
    ivCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAd = null;
    target.ivCancle = null;

    ivAdView.setOnClickListener(null);
    ivAdView = null;
    ivCancleView.setOnClickListener(null);
    ivCancleView = null;

    this.target = null;
  }
}
