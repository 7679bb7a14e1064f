/*
 * Butter Knife binding for ForgetPasswordActivity. The constructor looks up the title, the three
 * inputs and the two buttons by id, stores them on the activity, and routes clicks on the
 * send-code and OK views to its onClick. unbind clears the fields and those two listeners, and a
 * second call throws.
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
import com.caldatec.sixcourse.views.TitleLayout;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the listeners from these two views.
     */
    private View viewSendCode;
    private View viewOk;

    public ForgetPasswordActivity_ViewBinding (final T target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
        target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'editAuthCode'", EditText.class);
        target.editUserPass = Utils.findRequiredViewAsType(source, R.id.edit_user_pass, "field 'editUserPass'", EditText.class);
        // The view with id tv_send_code is stored in the field btnSendCode; findRequiredView
        // throws with this text if the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'btnSendCode' and method 'onClick'");
        target.btnSendCode = Utils.castView(view, R.id.tv_send_code, "field 'btnSendCode'", TextView.class);
        viewSendCode = view;
        // Debounced so that a repeat tap arriving before the first is handled is ignored; onClick
        // then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        target.title = null;
        target.editUserPhone = null;
        target.editAuthCode = null;
        target.editUserPass = null;
        target.btnSendCode = null;
        target.btnOk = null;

        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        // Clearing target last makes any later unbind throw.
        this.target = null;
    }
}
