/*
 * Connects the four share-panel buttons to SharePanel.onClick and later disconnects them. The
 * constructor finds each button by id in the inflated view and gives it a debouncing click
 * listener that forwards to the target. unbind removes the listeners and drops every reference,
 * and it may run only once.
 */
package com.caldatec.sixcourse.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class SharePanel_ViewBinding<T extends SharePanel> implements Unbinder {
  protected T target;

  private View wechatButton;

  private View momentButton;

  private View qqButton;

  private View cancelButton;

  public SharePanel_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all four buttons.
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onClick'");
    wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moment, "method 'onClick'");
    momentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    wechatButton.setOnClickListener(null);
    wechatButton = null;
    momentButton.setOnClickListener(null);
    momentButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    this.target = null;
  }
}
