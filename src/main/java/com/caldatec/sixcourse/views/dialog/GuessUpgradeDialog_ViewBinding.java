/*
 * Connects GuessUpgradeDialog's view fields and click handlers to the views of an inflated layout,
 * and undoes the connection later. The constructor looks up each view by id, assigns it to the
 * matching field on the dialog and attaches click listeners. ll_share calls check, and the five
 * share and close views call onClick. It keeps its own references to the clickable views so unbind
 * can remove their listeners. After it has nulled every field, a second unbind throws.
 */
package com.caldatec.sixcourse.views.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class GuessUpgradeDialog_ViewBinding<T extends GuessUpgradeDialog> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewLlShare;

  private View viewTvVx;

  private View viewTvPyq;

  private View viewTvQq;

  private View viewTvMsg;

  private View viewIvClose;

  /**
   * ButterKnife's Utils lookups throw if a required id is missing from source or has the wrong
   * type. The quoted field description goes into that error message.
   */
  public GuessUpgradeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLeverMsg = Utils.findRequiredViewAsType(source, R.id.tv_lever_msg, "field 'tvLeverMsg'", TextView.class);
    target.ivIconOpen = Utils.findRequiredViewAsType(source, R.id.iv_icon_open, "field 'ivIconOpen'", CheckBox.class);
    // ll_share is both a field and a click source, so it is looked up once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'check'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    // A DebouncingOnClickListener ignores quick repeat taps, so one tap reaches check only once
    // and doesn't toggle the panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vx, "field 'tvVx' and method 'onClick'");
    target.tvVx = Utils.castView(view, R.id.tv_vx, "field 'tvVx'", TextView.class);
    viewTvVx = view;
    // tv_vx, tv_pyq, tv_qq, tv_msg and iv_close all call the same onClick, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pyq, "field 'tvPyq' and method 'onClick'");
    target.tvPyq = Utils.castView(view, R.id.tv_pyq, "field 'tvPyq'", TextView.class);
    viewTvPyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onClick'");
    target.tvMsg = Utils.castView(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only: showing and hiding it is handled by check.
    target.llShareShow = Utils.findRequiredViewAsType(source, R.id.ll_share_show, "field 'llShareShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvLeverMsg = null;
    target.ivIconOpen = null;
    target.llShare = null;
    target.tvVx = null;
    target.tvPyq = null;
    target.tvQq = null;
    target.tvMsg = null;
    target.ivClose = null;
    target.llShareShow = null;

    // Removing each listener means the views no longer keep the dialog reachable through the
    // anonymous listener classes.
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewTvVx.setOnClickListener(null);
    viewTvVx = null;
    viewTvPyq.setOnClickListener(null);
    viewTvPyq = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
