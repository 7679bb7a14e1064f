/*
 * Resets the user's password. The screen collects a phone number, a verification code and a new
 * password; the send-code view asks the inherited sendCode for a code, and the OK button runs
 * submit. submit checks the inputs in turn and stops at the first problem with a toast. It then
 * calls resetPassword and shows the server's message, closing the screen only when the result flag
 * is set.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.PhoneUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.ButtonStateWatcher;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

import rx.Subscription;

public class ForgetPasswordActivity extends PhoneCodeActivity{
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    @BindView(R.id.edit_user_pass)
    EditText editUserPass;
    @BindView(R.id.tv_send_code)
    TextView btnSendCode;
    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * Snapshot of the inputs, taken on each submit.
     */
    private String phone, authCode,password;
    private long userId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password_mine;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Hands the bound send-code view to PhoneCodeActivity's field of the same name, which this
        // subclass hides with its own field.
        super.btnSendCode = btnSendCode;
        new ButtonStateWatcher(btnOk).watch(editUserPhone,editAuthCode,editUserPass);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this,StatusBarUtils.getStatusBarMode(this));
    }

    @Override
    public void initData() {
    }


    @OnClick({R.id.tv_send_code, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The phone text is trimmed before it is handed to sendCode.
                sendCode(editUserPhone.getText().toString().trim());
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    private void submit() {
        phone = editUserPhone.getText().toString().trim();
        authCode = editAuthCode.getText().toString().trim();
        password = editUserPass.getText().toString().trim();
        userId = BaseApplication.getCurrentUserId();
        // The checks run in this order and each failure returns, so only the first problem is
        // reported: empty phone, bad phone format, empty code, empty password, then password
        // format.
        if (StringUtils.isEmpty(phone)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        if (!PhoneUtils.isMobile(phone)) {
            showToast("\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (StringUtils.isEmpty(authCode)) {
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u5bc6\u7801");
            return;
        }
        if (!PhoneUtils.isValidPassword(password)){
            showToast("\u5bc6\u7801\u81f3\u5c116\u4f4d\u6570");
            return;
        }
        // The argument order is phone, password, code, which differs from the order the inputs are
        // read.
        Subscription subscription = ApiClient.getInstance().resetPassword(phone, password, authCode)
                .compose(SchedulerTransformer.<BaseResponseData<UserBean>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<UserBean>>(mContext, true) {

                    @Override
                    protected void onSuccess(BaseResponseData<UserBean> response) {
                        handleResult(response);
                    }

                    protected void handleResult(BaseResponseData<UserBean> data) {
                        String message = data.getMsg();
                        // The server message is shown whether or not the reset worked; only a true
                        // isResult closes the screen.
                        showToast(message);
                        if (data.isResult()){
                            close();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Failures reported by the subscriber show its error text.
                        showToast(errorMsg);
                    }
                });
        // Added to the inherited subscriptions collection.
        subscriptions.add(subscription);
    }
}
