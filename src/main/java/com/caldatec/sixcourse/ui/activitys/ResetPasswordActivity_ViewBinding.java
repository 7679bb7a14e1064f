package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

/**
 * Binds ResetPasswordActivity's views: the constructor fills the target's six view fields from the
 * source and attaches a click listener to the OK button. unbind clears those fields and the
 * listener, and may only be called once.
 */
public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when its view is missing or
    // has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'editOldPassword'", EditText.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'editNewPassword'", EditText.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'editConfirmPassword'", EditText.class);
    // The OK button is both stored in the field and sent clicks, so the lookup message names the
    // field and the onClick method.
    target.btnOk = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'"), R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // Quick repeated clicks are dropped before onClick runs, which keeps a double tap from
    // submitting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llOldpass = Utils.findRequiredViewAsType(source, R.id.ll_oldpass, "field 'llOldpass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editConfirmPassword = null;
    target.btnOk = null;
    target.llOldpass = null;

    // Clearing the button's listener removes its reference to the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
