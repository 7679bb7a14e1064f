/*
 * Wires AccountSecurityActivity's three labels into its fields and routes clicks on its three row
 * views to its onClick. The row views are kept in fields so unbind can detach their listeners. A
 * missing id or a view of the wrong class throws during construction.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity has no field for this row.
   */
  private View bindPhoneView;
  private View thirdLoginView;
  private View updatePasswordView;

  public AccountSecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvThirdLogin = Utils.findRequiredViewAsType(source, R.id.tv_third_login, "field 'tvThirdLogin'", TextView.class);
    target.tvUpdatePassword = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'tvUpdatePassword'", TextView.class);
    bindPhoneView = Utils.findRequiredView(source, R.id.ll_bind_phone, "method 'onClick'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not open two screens.
    bindPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    thirdLoginView = Utils.findRequiredView(source, R.id.ll_third_login, "method 'onClick'");
    thirdLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    updatePasswordView = Utils.findRequiredView(source, R.id.ll_update_password, "method 'onClick'");
    updatePasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBindPhone = null;
    target.tvThirdLogin = null;
    target.tvUpdatePassword = null;

    // Removing the listener drops its reference to the activity along with the view reference.
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    thirdLoginView.setOnClickListener(null);
    thirdLoginView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;

    // Clearing the target makes any later unbind throw at the check above.
    this.target = null;
  }
}
