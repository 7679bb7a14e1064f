/*
 * Connects a RechargeActivity to its inflated layout. The constructor finds each required view in
 * source by id, stores it in the matching field of target, and routes clicks on the terms view to
 * target.onClickTerms. A missing id or a view of the wrong type makes the lookup throw, so the
 * layout must contain all of them. unbind reverses this: it nulls the fields, detaches the click
 * listener and drops target, and it may run only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.NoScrollGridView;
import com.caldatec.sixcourse.views.TitleLayout;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it; the activity has no field for this
   * view.
   */
  private View viewTerms;

  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", LinearLayout.class);
    target.tipPay = Utils.findRequiredViewAsType(source, R.id.tip_pay, "field 'tipPay'", LinearLayout.class);
    target.zfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'zfb'", RadioButton.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", RadioButton.class);
    target.checkPay = Utils.findRequiredViewAsType(source, R.id.check_pay, "field 'checkPay'", RadioGroup.class);
    target.tipNum = Utils.findRequiredViewAsType(source, R.id.tip_num, "field 'tipNum'", LinearLayout.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", NoScrollGridView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", TextView.class);
    target.recharge_tip = Utils.findRequiredViewAsType(source, R.id.recharge_tip, "field 'recharge_tip'", TextView.class);
    target.mSelectCb = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mSelectCb'", CheckBox.class);
    viewTerms = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClickTerms'");
    // The debouncing listener ignores further clicks until the main thread has finished with an
    // accepted one, so a quick double tap calls onClickTerms only once.
    viewTerms.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTerms();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.name = null;
    target.money = null;
    target.tip = null;
    target.tipPay = null;
    target.zfb = null;
    target.wx = null;
    target.checkPay = null;
    target.tipNum = null;
    target.grid = null;
    target.btnGo = null;
    target.recharge_tip = null;
    target.mSelectCb = null;

    // Removing the listener stops the anonymous class from keeping target reachable through the
    // view after unbind.
    viewTerms.setOnClickListener(null);
    viewTerms = null;

    this.target = null;
  }
}
