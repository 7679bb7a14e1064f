/*
 * Connects AppUpdateFragmentDialog's views and click handling to a root view, and later removes
 * those links. The constructor looks up each required view by id, casts it to its field type and
 * stores it on the target. It also wires the cancel, close and update views to the target's
 * onClick through debounced listeners. The three clickable views are kept in fields so that unbind
 * can remove their listeners; unbind then clears the target's fields and its own reference to the
 * target.
 */
package com.caldatec.sixcourse.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class AppUpdateFragmentDialog_ViewBinding<T extends AppUpdateFragmentDialog> implements Unbinder {
  protected T target;

  private View cancelButton;

  private View closeButton;

  private View updateButton;

  public AppUpdateFragmentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout; the quoted text names the
    // field or method in that error.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.btn_cancel, "field 'tvCancel'", TextView.class);
    cancelButton = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap on update does
    // not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The update button has no field on the target, so it is looked up only to attach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTip = null;
    target.tvCancel = null;
    target.line = null;
    target.btnClose = null;

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // referencing the dialog.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    updateButton.setOnClickListener(null);
    updateButton = null;

    this.target = null;
  }
}
