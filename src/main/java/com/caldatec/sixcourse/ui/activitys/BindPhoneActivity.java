/*
 * Changes the account's phone number. The user types a number and a code; the send-code view calls
 * the inherited sendCode, and OK validates the input before calling changePhone. On success the
 * returned user, with the typed number set on it, becomes the current user and the screen closes.
 * The send-code view is also handed to PhoneCodeActivity through its own btnSendCode field. The
 * phone and authCode fields carry the submitted values from submitBindPhone into the success
 * callback.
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
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.PhoneUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.ButtonStateWatcher;
import com.caldatec.sixcourse.views.StatusBarUtils;

public class BindPhoneActivity extends PhoneCodeActivity {

    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    @BindView(R.id.tv_send_code)
    TextView btnSendCode;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Filled in submitBindPhone and read in the success callback, so the number saved is the one
     * sent, not later edits to the text box.
     */
    private String phone, authCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This class declares a field with the same name, which hides the parent's field, so the
        // parent's copy must be set through super.
        super.btnSendCode = btnSendCode;
        // The OK button's state is tied to both input fields.
        new ButtonStateWatcher(btnOk).watch(editUserPhone, editAuthCode);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_send_code, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // This local variable hides the phone field, so asking for a code leaves the field
                // unchanged.
                String phone = editUserPhone.getText().toString().trim();
                sendCode(phone); //获取验证码
                break;
            case R.id.btn_ok:
                submitBindPhone();
                break;
        }
    }

    /**
     * The checks run in order: empty number, bad format, empty code. The first failure shows a
     * message and returns before any request is made.
     */
    private void submitBindPhone() {
        phone = editUserPhone.getText().toString().trim();
        authCode = editAuthCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!PhoneUtils.isMobile(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        if (StringUtils.isEmpty(authCode)) {
            showToast("请输入验证码");
            return;
        }
        // The call goes through the scheduler transformer and then the result transformer. The
        // subscription is added to subscriptions, which the activity keeps.
        subscriptions.add(ApiClient.getInstance().changePhone(phone, authCode, 2)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {

                    @Override
                    protected void onSuccess(UserBean userBean) {
                        saveUser(userBean);
                    }

                    @Override
                    protected void onFailure(String code) {
                        showToast(code);
                    }


                    // The submitted number is set on the returned user before it is stored as the
                    // current user, and then the screen closes.
                    protected void saveUser(UserBean user) {
                        user.setPhone(phone);
                        BaseApplication.setCurrentUser(user);
                        close();
                    }
                }));


    }
}
