/*
 * Registers a new account with a phone number, SMS code and password, then logs straight in with
 * the same credentials. initViews reads the title, invite code and room id from the intent, hands
 * the send-code view to the parent class, and starts two background requests that only adjust the
 * register button text and the invite-code hint. A tap on the OK button runs register, which
 * validates input locally before calling the register API. Its success triggers
 * loginAfterRegister, which stores the token, invite code and current user, broadcasts a login
 * event and closes this screen. The register button is disabled while a request runs and
 * re-enabled on any failure.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.RegisterCurrencv;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.PhoneUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.ButtonStateWatcher;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

import rx.Subscription;
import rx.functions.Action0;

/**
 * 注册
 */
public class RegistActivity extends PhoneCodeActivity {

    /**
     * One handler serves four views and dispatches on the view id; any other id does nothing.
     */
    @OnClick({R.id.btn_ok, R.id.tv_send_code, R.id.tv_terms, R.id.ll_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                register();
                break;
            case R.id.tv_send_code:
                // Sends the phone text as it is now; register reads the field again later, so the
                // number used can differ if the user edits it in between.
                sendCode(editUserPhone.getText().toString().trim());
                break;
            case R.id.tv_terms:
                // Opens the user agreement in StudyWebActivity, passing the page address and title
                // as the url and title extras.
                Intent intent = new Intent(this, StudyWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://h5.terms.example/h5app/GVRP.html");
                bundle.putString("title", "用户协议");
                intent.putExtras(bundle);

                startActivity(intent);
                break;
            case R.id.ll_select:
                // Tapping the row toggles the checkbox, so taps beside the box count too; register
                // stops while the box is unchecked.
                mSelectCb.setChecked(!mSelectCb.isChecked());
                break;
        }
    }

    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_user_pass)
    EditText editUserPass;
    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    @BindView(R.id.tv_send_code)
    TextView btnSendCode;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.title)
    TitleLayout titleLayout;
    @BindView(R.id.edt_invite_code)
    EditText etInviteCode;
    @BindView(R.id.iv_select)
    CheckBox mSelectCb;

    private String phone;
    private String authCode;
    private String password;
    private String inviteCode;
    @BindString(R.string.register)
    String register;
    @BindString(R.string.registering)
    String registering;

    /**
     * 当从直播间进来的时候，房间号要传过来.
     */
    private String roomId = "";

    @Override
    public void initViews(Bundle savedInstanceState) {
        //发送验证码
        super.btnSendCode = btnSendCode;
        initFromIntent();

        loadCurrency();
        //根据接口设置邀请码提示信息
        loadInviteHint();
        // The watcher gets btnOk and the phone, code and password fields; the invite-code field is
        // not among them.
        ButtonStateWatcher watcher = new ButtonStateWatcher(btnOk);
        watcher.watch(editUserPhone, editAuthCode, editUserPass);

        //添加浸入式标题栏支持
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * 从Intent加载页面参数
     */
    private void initFromIntent(){
        // Extras may be absent, so each read checks bundle for null; a missing title falls back to
        // the default registration title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("title") != null) {
            String title = bundle.getString("title");
            titleLayout.setTitle(title);
        } else {
            titleLayout.setTitle("注册");
        }

        //检查是否带邀请码
        etInviteCode.setEnabled(true);
        if (bundle != null && bundle.getString("inviteCode") != null) {
            String inviteCode = bundle.getString("inviteCode");
            etInviteCode.setText(inviteCode);
            etInviteCode.setEnabled(false);  //设置不允许编辑
        }

        if (bundle != null && bundle.getString("roomId") != null) {
            // Used only after a successful login, where a non-empty value opens the live room.
            roomId = bundle.getString("roomId");
        }

    }
    /**
     * 加载获赠金币信息
     */
    private void loadCurrency(){
        subscriptions.add(ApiClient.getInstance().getRegisterCurrency()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<RegisterCurrencv>(mContext, true) {
                    @Override
                    protected void onSuccess(RegisterCurrencv registerCurrencv) {
                        handleCurrency(registerCurrencv);
                    }

                    protected void handleCurrency(RegisterCurrencv registerCurrencv){
                        // Only a response whose result flag is true changes the button; a false
                        // flag or a failed request leaves the text set by the layout.
                        if (registerCurrencv.isResult()){
                            if (registerCurrencv.getData() != null && "1".equals(registerCurrencv.getData().getEnable())){
                                if (registerCurrencv.getData().getCurrency() != null && registerCurrencv.getData().getCurrency() != 0){
                                    btnOk.setText("免费注册");
                                }else {
                                    btnOk.setText("免费注册");
                                }
                            } else {
                                btnOk.setText("免费注册");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                })
        );
    }

    /**
     * 加载邀请码提示信息
     */
    private void loadInviteHint(){
        Subscription subscription =
                ApiClient.getInstance().getCurrency()
                        .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, false) {
                            @Override
                            protected void onSuccess(BaseResponseData data) {
                                onInviteResponse(data);
                            }

                            protected void onInviteResponse(BaseResponseData data) {
                                // The hint changes only when the response reports success;
                                // otherwise the layout's hint stays.
                                if (data.isSuccess()) {
                                    etInviteCode.setHint("邀请码(选填)");
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });

        subscriptions.add(subscription);
    }

    /**
     * 执行注册
     */
    private void register() {
        // Stored in fields because loginAfterRegister reuses phone and password after the register
        // call returns.
        phone = editUserPhone.getText().toString().trim();
        authCode = editAuthCode.getText().toString().trim();
        password = editUserPass.getText().toString().trim();
        inviteCode = etInviteCode.getText().toString().trim();

        // Checks run in a fixed order, and the first failure shows its toast and stops, so an
        // empty phone is reported before a bad code or password.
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

        if (StringUtils.isEmpty(password)) {
            showToast("请输入您的密码");
            return;
        }

        if (!PhoneUtils.isValidPassword(password)) {
            showToast("密码格式必须为6-16位字符");
            return;
        }

        // The agreement checkbox is checked last, after all field checks pass.
        if (!mSelectCb.isChecked()) {
            showToast("您需要阅读《用户协议》并勾选同意");
            return;
        }

        // The invite code is sent even when empty. doOnSubscribe puts the button into its disabled
        // in-progress state as the request starts, so further taps cannot start a second
        // registration.
        subscriptions.add(ApiClient.getInstance().register(phone, password, authCode, inviteCode)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        setRegisteringButton();

                    }
                })
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void onSuccess(UserBean userBean) {
                        onRegisterSuccess(userBean);
                    }

                    protected void onRegisterSuccess(UserBean userBean){
                        // A successful registration does not close the screen by itself; that
                        // happens only after the automatic login succeeds.
                        String successMsg = getResources().getString(R.string.register_success);
                        showToast(successMsg);
                        loginAfterRegister();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        // Restores the button so the user can correct the input and try again.
                        resetRegisterButton();
                    }
                })
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 注册成功后自动登录
     */
    public void loginAfterRegister() {

        // The value sent as registId comes from AppConfig.registrationId, falling back to the JPush
        // registration ID when that is empty.
        String registId = AppConfig.registrationId;
        if (StringUtils.isEmpty(registId)) {
            registId = JPushInterface.getRegistrationID(getApplicationContext());
        }
        // Uses the phone and password captured by register, not the current field text.
        subscriptions.add(ApiClient.getInstance().login(phone, password, registId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void onSuccess(UserBean userBean) {
                        onLoginSuccess(userBean);
                    }

                    protected void onLoginSuccess(UserBean userBean){
                        // An empty token is not written, so a previously saved token stays.
                        if (!StringUtils.isEmpty(userBean.getApp_token())) {
                            //保存Token
                            PreferenceUtils.putConfig("APP_TOKEN", userBean.getApp_token());
                        }

                        //注册直接进入-保存邀请码
                        PreferenceUtils.putConfig("INCODE", userBean.getInvitationNewCode() == null ? "" : userBean.getInvitationNewCode());

                        //保存信息到APP
                        BaseApplication.setCurrentUser(userBean);
                        //推送刷新
                        subscriptions.postEvent(EventInfo.EVENT_LOGIN_SUCCESS, null);
                        //RxBus 刷新
                        RxBus.getInstance().post("REFRESH_LIVE", null);

                        // RESULT_OK tells the launching screen that registration and login both
                        // succeeded.
                        setResult(RESULT_OK);
                        if (!StringUtils.isEmpty(roomId)) {
                            Bundle bundle = new Bundle();
                            // The room id arrived as a string extra and is passed on as an int, so
                            // it must parse as a decimal integer; for example, "128" becomes 128.
                            bundle.putInt("ROOM_ID", Integer.parseInt(roomId));
                            startActivityWithBundle(LivingRoomActivity.class, bundle);
                        }

                        // Finishes any open LoginActivity as well as this screen.
                        ActivityStack.getInstance().finishActivityByClass(LoginActivity.class);
                        close();
                        // The button is reset even though the screen is closing, which leaves it
                        // enabled with the normal label.
                        resetRegisterButton();

                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        // A failed login after a successful registration keeps the user on this
                        // screen with the button re-enabled.
                        resetRegisterButton();
                    }
                })
        );
    }

    /**
     * Reverses setRegisteringButton by restoring the enabled state, the bound register label and
     * the red frame background.
     */
    private void resetRegisterButton() {
        btnOk.setEnabled(true);
        btnOk.setText(register);
        btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.button_red_frame));
    }

    private void setRegisteringButton() {
        // Disabling the button blocks taps until resetRegisterButton runs, either on a failure or
        // after login.
        btnOk.setEnabled(false);
        btnOk.setText(registering);
        btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.common_btn_gray));
    }


}
