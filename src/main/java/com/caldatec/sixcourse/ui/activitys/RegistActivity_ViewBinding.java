/*
 * Binds RegistActivity to its layout. Fields get their views by id, four views route clicks to the
 * activity's single onClick, and the register and registering strings are read from resources.
 * Each lookup throws if its id is missing or the view has another type. unbind clears the fields,
 * detaches all four listeners and drops the target; a second call throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewSendCode;

  private View viewOk;

  private View viewTerms;

  private View viewSelect;

  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editUserPass = Utils.findRequiredViewAsType(source, R.id.edit_user_pass, "field 'editUserPass'", EditText.class);
    target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'editAuthCode'", EditText.class);
    // The send-code and OK views serve both as fields and as click sources, so each is found once
    // and then cast to its field type.
    viewSendCode = Utils.findRequiredView(source, R.id.tv_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = Utils.castView(viewSendCode, R.id.tv_send_code, "field 'btnSendCode'", TextView.class);
    // Each listener forwards the clicked view, which lets onClick tell the four apart by id;
    // debouncing ignores further clicks until the main thread has finished with an accepted one.
    viewSendCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(viewOk, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", TitleLayout.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'etInviteCode'", EditText.class);
    target.mSelectCb = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mSelectCb'", CheckBox.class);
    // The terms and select views have no field in the activity; only their clicks are bound.
    viewTerms = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClick'");
    viewTerms.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSelect = Utils.findRequiredView(source, R.id.ll_select, "method 'onClick'");
    viewSelect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strings are read from the layout's resources at bind time, and unbind does not clear
    // them.
    Resources res = source.getResources();
    target.registering = res.getString(R.string.registering);
    target.register = res.getString(R.string.register);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUserPhone = null;
    target.editUserPass = null;
    target.editAuthCode = null;
    target.btnSendCode = null;
    target.btnOk = null;
    target.titleLayout = null;
    target.etInviteCode = null;
    target.mSelectCb = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;

    this.target = null;
  }
}
