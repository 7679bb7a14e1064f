/*
 * Second step of changing the phone number: takes the new phone and its code, checks them, and
 * calls changePhone with step 2. It follows the same layout pattern and click flow as
 * UpdateAccountActivity, which starts it. On success the returned UserBean becomes the current
 * user and the screen closes; on failure only the server message is shown.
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

public class UpdateAccountTwoActivity extends PhoneCodeActivity {

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;

    @BindView(R.id.tv_send_code)
    TextView btnSendCode;

    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    private String phone, authCode;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Fills the parent's btnSendCode field, which the subclass field of the same name hides,
        // so the parent's code works on the bound view.
        super.btnSendCode = btnSendCode;
        new ButtonStateWatcher(btnOk).watch(editUserPhone, editAuthCode);

        // 设置状态栏
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone_two;
    }

    @OnClick({R.id.tv_send_code, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // This local phone shadows the field, which is set only on submit. The trimmed
                // text goes to sendCode without the checks done on submit.
                String phone = editUserPhone.getText().toString().trim();
                sendCode(phone);
                break;
            case R.id.btn_ok:
                // 校验验证码
                submitPhoneVerification();

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void submitPhoneVerification() {
        // Trimmed values are kept in the fields. Checks stop at the first failure: empty phone,
        // then a format rejected by PhoneUtils.isMobile, then empty code.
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
        // Step 2 on the same call that the first screen makes with 1.
        subscriptions.add(ApiClient.getInstance()
                .changePhone(phone, authCode, 2)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleUpdateResult((BaseResponseData<UserBean>) data);
                    }


                    @Override
                    protected void onFailure(String reason) {
                        showToast(reason);
                    }
                }));
    }

    protected void handleUpdateResult(BaseResponseData<UserBean> result) {
        if (result.isResult()) {
            // The response's UserBean replaces the stored current user before close(), so later
            // readers of the current user see the updated data.
            BaseApplication.setCurrentUser(result.getData());
            close();
        } else {
            // Unlike the first step, the message is shown only on failure, and the screen stays
            // open for another try.
            showToast(result.getMsg());
        }
    }
}
