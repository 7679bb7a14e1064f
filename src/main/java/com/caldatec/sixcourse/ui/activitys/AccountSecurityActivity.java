/*
 * Shows whether a phone number and a third-party login are bound to the current user, and offers a
 * password change. refreshBindStatus reads the user from BaseApplication and rewrites the three
 * labels. It runs from initViews and from every onResume, so the labels update after returning
 * from a binding screen. Clicks are routed by view id, and the phone and password rows behave
 * differently depending on whether a phone number is bound.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.views.StatusBarUtils;

public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_third_login)
    TextView tvThirdLogin;
    @BindView(R.id.tv_update_password)
    TextView tvUpdatePassword;

    /**
     * Set by refreshBindStatus; onClick reads it, so it reflects the user as of the last refresh.
     */
    UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));

        refreshBindStatus();
    }

    private void refreshBindStatus() {
        user = BaseApplication.getCurrentUser();

        // isEmpty treats both null and "" as not bound.
        if (TextUtils.isEmpty(user.getPhone())) {
            tvBindPhone.setText("未绑定");
        }else {
            tvBindPhone.setText("已绑定"+Html
                    .fromHtml(String.format(getString(R.string.update_text))));
        }

        // Either a non-empty QQ user id or a non-empty Wx user id counts as bound.
        if (!TextUtils.isEmpty(user.getQqUserId())||!TextUtils.isEmpty(user.getWxUserId())) {
            tvThirdLogin.setText("已绑定");
        }else {
            tvThirdLogin.setText("未绑定");
        }
       tvUpdatePassword.setText(Html
                .fromHtml(String.format(getString(R.string.update_pass_text))));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBindStatus();
    }

    @OnClick({R.id.ll_bind_phone, R.id.ll_third_login, R.id.ll_update_password})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_bind_phone:
                // With no phone bound, the phone row opens BindPhoneActivity; with a phone, it
                // opens UpdateAccountActivity.
                if (TextUtils.isEmpty(user.getPhone())) {
                     startActivity(new Intent(this, BindPhoneActivity.class));
                    }else {
                    startActivity(new Intent(this, UpdateAccountActivity.class));
                }
                break;
            case R.id.ll_third_login:
                    startActivity(new Intent(this, BindThirdLoginActivity.class));
                break;
            case R.id.ll_update_password:
                // A password reset needs a bound phone, so without one only a toast is shown.
                if (TextUtils.isEmpty(user.getPhone())) {
                    showToast("请先绑定手机号！");
                } else {
                    startActivity(new Intent(this, ResetPasswordActivity.class));
                }
                break;
        }
    }
}
