/*
 * Connects LoginActivity's annotated fields and click handler to views found under a root view,
 * and later disconnects them. The constructor looks up each required view by id and casts it to
 * the field's type, attaches a debouncing listener forwarding to target.onClick on the five
 * clickable views, and fills the two label strings from resources. unbind clears the fields,
 * detaches every listener and drops the target, so calling it twice throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; unbind treats a null here as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners later.
   */
  private View viewBtnLogin;

  private View viewIvQq;

  private View viewTxtRegister;

  private View viewTxtForgetPassword;

  private View viewIvWeixin;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editUserPassword = Utils.findRequiredViewAsType(source, R.id.edit_user_password, "field 'editUserPassword'", EditText.class);
    // btn_login is both a field and a click target, so it is found once, cast to Button for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener drops taps that follow one another too closely before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_tip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'login_tip'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "method 'onClick'");
    viewTxtForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    viewTxtRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'onClick'");
    viewIvWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Fills the two @BindString labels from the root view's resources.
    Resources res = source.getResources();
    target.loging = res.getString(R.string.loging);
    target.login = res.getString(R.string.login);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.editUserPhone = null;
    target.editUserPassword = null;
    target.btnLogin = null;
    target.login_tip = null;
    target.iv_logo = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTxtForgetPassword.setOnClickListener(null);
    viewTxtForgetPassword = null;
    viewTxtRegister.setOnClickListener(null);
    viewTxtRegister = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWeixin.setOnClickListener(null);
    viewIvWeixin = null;

    this.target = null;
  }
}
