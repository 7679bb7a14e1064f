/*
 * Binds the account-update screen's views to the activity. The constructor looks up the phone
 * field, code field, send-code text and OK button by id in source, stores them on target, and
 * routes taps on the last two to target.onClick. unbind() clears those fields and listeners and
 * drops target, so only the first call works; a second one throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class UpdateAccountTwoActivity_ViewBinding<T extends UpdateAccountTwoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set on it.
   */
  private View sendCodeView;

  private View okButtonView;

  public UpdateAccountTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'editAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = Utils.castView(view, R.id.tv_send_code, "field 'btnSendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener drops a tap that closely follows another, so one press reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    okButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUserPhone = null;
    target.editAuthCode = null;
    target.btnSendCode = null;
    target.btnOk = null;

    // Removing the listeners lets the views stop holding the activity after unbinding.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
