/*
 * Signs a user in by phone and password, or through QQ or WeChat authorization, and on success
 * saves the token and invitation code, sets the current user, posts login events, returns
 * RESULT_OK and closes. Taps reach onClick: the phone path validates input in attemptLogin before
 * calling ApiClient.login, while the third-party paths start a helper whose callback stores a
 * QQInfo or WechatInfo in a field and posts an empty message. That message's handler then calls
 * loginWithQQ or loginWithWechat with the stored field. An optional login_tip extra shows a hint
 * for three seconds.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import rx.functions.Action0;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.QQInfo;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.bean.WechatInfo;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.PhoneUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.ButtonStateWatcher;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements QqLoginHelper.QqLoginListener, WechatLoginHelper.WechatLoginListener{

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_user_password)
    EditText editUserPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.login_tip)
    TextView login_tip;
    
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Created on first use in showLoginTip and cancelled in onDestroy, so its onFinish cannot hide
     * the tip after the activity is destroyed.
     */
    private CountDownTimer tipTimer;
    private QqLoginHelper qqLogin;
    private WechatLoginHelper wechatLogin;
    /**
     * Trimmed phone and password from the most recent attemptLogin call.
     */
    private String phone,password;
    //微信信息
    private WechatInfo wechatInfo;
    /**
     * Written by onAuthSuccess2 just before the message is sent; handler reads this field back
     * rather than anything in the message.
     */
    private QQInfo qqInfo;
    /**
     * JPush registration id resolved once in initViews and sent with both third-party logins.
     */
    String registrationId;
    
    /**
     * Idle label for the login button; loging below is the label shown while the phone login
     * request is running.
     */
    @BindString(R.string.login)
    String login;
    @BindString(R.string.loging)
    String loging;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_mine;
    }

    /**
     * 微信 基本信息
     */
    private Handler wechatHandler = new Handler() {
        // Runs on the looper of the thread that built the activity and reads the wechatInfo field,
        // so onAuthSuccess must assign it before sending.
        public void handleMessage(Message msg) {
            loginWithWechat(wechatInfo);
        }
    };
    /**
     * QQ基本信息
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loginWithQQ(qqInfo);
        }
    };
    
    @Override
    public void initData() {


    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Loads the app icon into the logo with corners rounded to 5 dp converted to pixels.
        ImageLoader.loadRoundedResource(R.mipmap.icon, UiUtils.dpToPx(this, 5.0F), iv_logo);
        new ButtonStateWatcher(btnLogin).watch(editUserPhone, editUserPassword);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        title.setLeftImageButton(R.mipmap.login_icon_cal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // 获取registrationId
        registrationId = AppConfig.registrationId;
        // Falls back to asking JPush directly when the cached AppConfig value is empty or null;
        // calling equals on the literal keeps the null case from throwing.
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }

        showLoginTip();
    }

    private void showLoginTip() {
        Bundle extras = getIntent().getExtras();
        // No extras at all and a missing key are both treated as no tip.
        boolean tip = extras != null ? extras.getBoolean("login_tip", false) : false;
        if (tip) {
            login_tip.setVisibility(View.VISIBLE);
            if (tipTimer == null) {
                // 3000 ms total with 1000 ms ticks; onTick does nothing, so the only effect is
                // hiding the tip once three seconds pass.
                tipTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        login_tip.setVisibility(View.GONE);
                    }
                };
            }
            // Reusing the one timer means a repeat call restarts the three-second countdown
            // instead of adding a second hide.
            tipTimer.start();
        } else {
            login_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipTimer != null)
            tipTimer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen started for a result that comes back with RESULT_OK ends this screen too; any
        // other result code leaves it open.
        if(resultCode == RESULT_OK)
                close();
    }

    /**
     * Checks run in order: empty phone, phone format, empty password, password rule; the first
     * failure shows a toast and returns, and only input passing all four reaches the request.
     */
    private void attemptLogin() {

        phone = editUserPhone.getText().toString().trim();
        password = editUserPassword.getText().toString().trim();

        if(StringUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }

        if (!PhoneUtils.isMobile(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        if(StringUtils.isEmpty(password)){
            showToast("请输入您的密码");
            return;
        }

        if (!PhoneUtils.isValidPassword(password)) {
            // A password that fails the format rule gets the same combined phone-or-password
            // message as a rejected login.
            showToast("手机号或密码错误");
            return;
        }

        // Resolved afresh here from AppConfig, with the JPush fallback, instead of using the
        // registrationId field.
        String registId = AppConfig.registrationId;
        if(StringUtils.isEmpty(registId))
             registId = JPushInterface.getRegistrationID(getApplicationContext());
        // doOnSubscribe disables and greys the button before the request goes out; both
        // onLoginSuccess and onFailure call resetLoginButton to restore it.
        subscriptions.add(ApiClient.getInstance().login(phone, password, registId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        setLoginButtonLoading();
                    }
                })
                .subscribe(new ProgressSubscriber<UserBean>(mContext,true) {
                    @Override
                    protected void onSuccess(UserBean userBean)
                    {
                        onLoginSuccess(userBean);
                    }

                    protected void onLoginSuccess(UserBean userBean) {
                        // The token is written only when non-empty, so an earlier stored token
                        // stays otherwise; INCODE is always written, as an empty string when the
                        // code is null.
                        if(!StringUtils.isEmpty(userBean.getApp_token()))
                        PreferenceUtils.putConfig("APP_TOKEN",userBean.getApp_token());
                        PreferenceUtils.putConfig("INCODE",(userBean.getInvitationNewCode()==null?"":userBean.getInvitationNewCode()));
                        BaseApplication.setCurrentUser(userBean);
                        subscriptions.postEvent(EventInfo.EVENT_LOGIN_SUCCESS, null);
                        RxBus.getInstance().post("REFRESH_LIVE",null);
                        // Sets the result before close so the caller that started this screen for
                        // a result sees RESULT_OK.
                        setResult(RESULT_OK);
                        // Records a Login_in analytics event carrying the user id as a string.
                        com.umeng.analytics.MobclickAgent.onEvent(LoginActivity.this, "Login_in", userBean.getUserId() + "");
                        close();
                        resetLoginButton();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                        resetLoginButton();
                    }
                })
        );
    }

    //QQ登录
    public void loginWithQQ(QQInfo qqInfo) {
        // A QQ authorization without a token counts as failed and no request is sent.
        if(StringUtils.isEmpty(qqInfo.getToken())){
            showToast("QQ授权失败");
            return;
        }
        String userId = qqInfo.getUserId();
        String userName = qqInfo.getUserName();
        String headerPic = qqInfo.getHeaderPic();
        String sex = qqInfo.getSex();
        
        // Type 3 marks a QQ login for loginOtherWise; the WeChat path passes 2 with the same
        // argument order.
        subscriptions.add(ApiClient.getInstance().loginOtherWise(userId,userName,headerPic,sex, 3,registrationId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void onSuccess(UserBean userBean)
                    {
                        onLoginSuccess(userBean);
                    }

                    protected void onLoginSuccess(UserBean userBean) {
                        if (userBean != null) {
                            // An account with no phone (null or empty) is sent to RegistActivity
                            // titled for binding a phone; the return means no token, user or
                            // result is saved and this screen stays open.
                            if(userBean.getPhone()==null||"".equals(userBean.getPhone())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "绑定手机号");
                                startActivityWithBundle(RegistActivity.class, bundle);
                                //qq没有手机号 不能登陆，
                                return;
                            }
                            if(!StringUtils.isEmpty(userBean.getApp_token()))
                                PreferenceUtils.putConfig("APP_TOKEN",userBean.getApp_token());

                            PreferenceUtils.putConfig("INCODE",(userBean.getInvitationNewCode()==null?"":userBean.getInvitationNewCode()));

                            userBean.setIcon(userBean.getIcon());
                            userBean.setNickName(userBean.getNickName());
                            BaseApplication.setCurrentUser(userBean);
                            subscriptions.postEvent(EventInfo.EVENT_LOGIN_SUCCESS, null);
                            RxBus.getInstance().post("REFRESH_LIVE",null);
                            setResult(RESULT_OK);
                            close();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }
                })
        );
    }

    //微信登录
    public void loginWithWechat(WechatInfo wechatInfo) {
        // WeChat authorization is judged by unionid, while openId is what gets sent as the account
        // id.
        if(StringUtils.isEmpty(wechatInfo.getUnionid())){
            showToast("微信授权失败");
            return;
        }
        String openId = wechatInfo.getOpenId();
        String name = wechatInfo.getName();
        String sex = wechatInfo.getSex();
        String headerPic = wechatInfo.getHeaderPic();

        subscriptions.add(ApiClient.getInstance().loginOtherWise(openId,name,headerPic,sex, 2,registrationId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void onSuccess(UserBean userBean)
                    {
                        onLoginSuccess(userBean);
                    }

                    protected void onLoginSuccess(UserBean userBean) {
                        if (userBean != null) {
                            
                            if(!StringUtils.isEmpty(userBean.getApp_token()))
                                    PreferenceUtils.putConfig("APP_TOKEN",userBean.getApp_token());
                            // Same INCODE rule as the other paths: empty string when the code is
                            // null.
                            if(userBean.getInvitationNewCode()==null)
                                PreferenceUtils.putConfig("INCODE","");
                            else
                                PreferenceUtils.putConfig("INCODE",userBean.getInvitationNewCode());
                            userBean.setIcon(userBean.getIcon());
                            userBean.setNickName(userBean.getNickName());
                            BaseApplication.setCurrentUser(userBean);
                            subscriptions.postEvent(EventInfo.EVENT_LOGIN_SUCCESS, null);
                            RxBus.getInstance().post("REFRESH_LIVE",null);
                            setResult(RESULT_OK);
                            close();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }
                })
        );
    }

    /**
     * Each bound view's tap arrives here; the QQ and WeChat helpers are built on the first tap and
     * reused afterwards.
     */
    @OnClick({R.id.btn_login, R.id.txt_register, R.id.txt_forget_password, R.id.iv_qq, R.id.iv_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.txt_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.iv_weixin:
                if (wechatLogin == null) {
                    wechatLogin = new WechatLoginHelper(this, this);
                }
                showToast("正在加载...");
                wechatLogin.loginWithWechat();
                break;
            case R.id.iv_qq:
                 if(qqLogin == null)
                 qqLogin = new QqLoginHelper(this, this);
                showToast("正在加载...");
                qqLogin.loginWithQq();
                break;
            
        }
    }


    //微信登录回调函数
    @Override
    public void onAuthSuccess(String openId, String name, String sex, String headerPic,String unionid) {
        // The field must be assigned before the message is sent because wechatHandler reads it,
        // not the message.
        wechatInfo = new WechatInfo(openId, name, sex, headerPic,unionid);
        wechatHandler.sendEmptyMessage(0);
    }

    //qq登录回调的函数
    @Override
    public void onAuthSuccess2(String userId, String userName, String token, String sex,String headerPic) {
        qqInfo = new QQInfo(token, userId, userName, sex,headerPic);
        handler.sendEmptyMessage(0);
    }


    /**
     * Both hide callbacks are required by the listener interfaces and do nothing here.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void hideLoading2() {

    }

    /**
     * Restores the enabled idle state set aside by setLoginButtonLoading; used after both success
     * and failure of the phone login.
     */
    private void resetLoginButton() {
        btnLogin.setEnabled(true);
        btnLogin.setText(login);
        btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.button_red_frame));
    }

    /**
     * Disables the button during the request so another tap cannot send a second login.
     */
    private void setLoginButtonLoading() {
        btnLogin.setEnabled(false);
        btnLogin.setText(loging);
        btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.common_btn_gray));
    }
}
