/*
 * Drives the login, registration and password-reset screens under Robolectric by typing into
 * fields and clicking views. Each test then checks the result through the latest toast, whether a
 * screen is finishing, and the signed-in user that BaseApplication holds afterwards. Tests that
 * need an existing account create one with newUser first. A test chooses what QQ or WeChat
 * authorization returns by setting sharesdk.qq.account or sharesdk.wechat.account to a JSON
 * account before clicking. The screen a click starts is taken with next, and SMS codes are read
 * back from the test server by phone number.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign in with phone and password or with QQ/WeChat, register, reset a forgotten password. */
public class LoginTest extends AppTestBase {

    /** The app's activity stack is static: screens of earlier tests would otherwise stay on it. */
    @Before
    public void emptyActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        newUser("13900020001");
        // Clearing the current user means the later asserts can only pass if the login itself set
        // the user, not the account creation above.
        BaseApplication.setCurrentUser(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button starts disabled while both fields are empty.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_user_phone, "13900020001");
        type(login, R.id.edit_user_password, "abc12345");
        click(login, R.id.btn_login);
        // Sign-in finishes asynchronously, so the checks come after settle: the screen closes with
        // RESULT_OK, the user is stored, and its token is saved under APP_TOKEN.
        settle(1500);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900020001", BaseApplication.getCurrentUser().getPhone());
        assertEquals(BaseApplication.getCurrentUser().getApp_token(), PreferenceUtils.getConfig("APP_TOKEN", ""));
    }

    @Test
    public void loginRejectsBadInputAndWrongAccounts() {
        newUser("13900020002");
        BaseApplication.setCurrentUser(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row is a phone, a password and the expected toast. A three-character password is
        // reported the same way as a wrong password, and an unregistered number gets its own
        // message.
        String[][] cases = {{"1390002", "abc12345", "手机号格式不正确"}, {"13900020002", "abc", "手机号或密码错误"},
                {"13900020002", "wrong1234", "手机号或密码错误"}, {"13900029999", "abc12345", "该手机号未注册"}};
        // One screen serves all four cases, so each rejection must leave it open and usable for
        // the next row.
        for (String[] c : cases) {
            type(login, R.id.edit_user_phone, c[0]);
            type(login, R.id.edit_user_password, c[1]);
            click(login, R.id.btn_login);
            settle(800);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // After four rejections the screen is still open and no user was set.
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.getCurrentUser());
    }

    @Test
    public void showsTheLoginTipForThreeSeconds() {
        // The login_tip extra asks the screen to show the sign-in-first banner.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("login_tip", true)).setup().get();
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains("请先登录"));
        // Advancing the main looper clock by exactly three seconds must be enough to hide the
        // banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, login.findViewById(R.id.login_tip).getVisibility());
    }

    @Test
    public void logsInWithQqBoundToAPhoneAccount() {
        UserBean user = newUser("13900020003");
        // toBlocking().first() waits until qq-20003 is bound to this phone account, so the binding
        // exists before the screen is built.
        ApiClient.getInstance().bindOtherAccount(user.getUserId(), "qq-20003", 3).toBlocking().first();
        BaseApplication.setCurrentUser(null);
        // This is the account QQ authorization hands back, and its userId matches the one bound
        // above.
        System.setProperty("sharesdk.qq.account", "{\"userId\":\"qq-20003\",\"userName\":\"Qin\",\"token\":\"t1\",\"userGender\":\"m\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ button is found by its visible text here, while other tests click it by id.
        click(login.getWindow().getDecorView(), "QQ");
        settle(1500);
        assertTrue(login.isFinishing());
        assertEquals("13900020003", BaseApplication.getCurrentUser().getPhone());
    }

    @Test
    public void newQqUserIsAskedToBindAPhone() {
        // No phone account is bound to qq-20004, so the app must open the register screen in
        // bind-phone mode instead of signing in, and leave no current user.
        System.setProperty("sharesdk.qq.account", "{\"userId\":\"qq-20004\",\"userName\":\"Qiu\",\"token\":\"t2\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_qq);
        settle(1500);
        Activity regist = next(login);
        assertTrue(regist instanceof RegistActivity);
        assertTrue(visibleTexts(regist.findViewById(R.id.title)).contains("绑定手机号"));
        assertNull(BaseApplication.getCurrentUser());
    }

    @Test
    public void logsInWithWechat() {
        // WeChat sign-in needs no prior binding: the test expects a user whose WeChat id and
        // nickname come from userId and userName.
        System.setProperty("sharesdk.wechat.account", "{\"userId\":\"wx-20005\",\"userName\":\"Wen\",\"unionid\":\"u-20005\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), "微信");
        settle(1500);
        assertTrue(login.isFinishing());
        assertEquals("wx-20005", BaseApplication.getCurrentUser().getWxUserId());
        assertEquals("Wen", BaseApplication.getCurrentUser().getNickName());
    }

    @Test
    public void thirdPartyLoginNeedsTheClientAndItsAuthorization() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With neither property set, each button reports that its client is missing, and it does
        // so without any settle.
        click(login, R.id.iv_qq);
        assertEquals("您的手机未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_weixin);
        assertEquals("您的手机未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Unlike the successful runs, these accounts carry no token (QQ) or unionid (WeChat), and
        // the expected result is an authorization-failure toast.
        System.setProperty("sharesdk.qq.account", "{\"userId\":\"qq-20006\",\"userName\":\"Qi\"}");
        click(login, R.id.iv_qq);
        assertEquals("QQ授权失败", ShadowToast.getTextOfLatestToast());
        System.setProperty("sharesdk.wechat.account", "{\"userId\":\"wx-20006\",\"userName\":\"Wu\"}");
        click(login, R.id.iv_weixin);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersWithSmsCodeAndInviteCodeThenIsSignedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_register);
        Activity regist = next(login);
        // OK stays disabled until the form is filled.
        assertFalse(regist.findViewById(R.id.btn_ok).isEnabled());
        type(regist, R.id.edit_user_phone, "13900020007");
        click(regist, R.id.tv_send_code);
        settle(800);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The send button is disabled once a code has been sent.
        assertFalse(regist.findViewById(R.id.tv_send_code).isEnabled());
        // The code is read back from the test server for this phone, so it is the one actually
        // sent.
        type(regist, R.id.edit_auth_code, server.smsCode("13900020007"));
        type(regist, R.id.edit_user_pass, "pass2007");
        type(regist, R.id.edt_invite_code, "B1003");
        // ll_select ticks the user-agreement box; without it registration is refused, as the next
        // test shows.
        click(regist, R.id.ll_select);
        click(regist, R.id.btn_ok);
        settle(1500);
        assertTrue(regist.isFinishing());
        // A successful registration closes both the register screen and the login screen beneath
        // it, and signs in the new user with the invite code stored as its code.
        assertTrue(login.isFinishing());
        assertEquals("13900020007", BaseApplication.getCurrentUser().getPhone());
        assertEquals("B1003", BaseApplication.getCurrentUser().getCode());
    }

    @Test
    public void registerChecksAgreementCodeAndPassword() {
        newUser("13900020008");
        // RegistActivity is started on its own, with no LoginActivity beneath it.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.edit_user_phone, "13900020009");
        // The checks run in a fixed order: password length, then agreement, then SMS code, then
        // whether the phone is taken. Each step fixes only the previous failure so that the next
        // check is reached.
        type(regist, R.id.edit_auth_code, "000000");
        type(regist, R.id.edit_user_pass, "abc");
        click(regist, R.id.btn_ok);
        // No settle comes before this assert, so the length check answers at once on click.
        assertEquals("密码格式必须为6-16位字符", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_user_pass, "abc12345");
        click(regist, R.id.btn_ok);
        assertEquals("您需要阅读《用户协议》并勾选同意", ShadowToast.getTextOfLatestToast());
        click(regist, R.id.ll_select);
        click(regist, R.id.btn_ok);
        settle(800);
        // 000000 was never issued for this phone, so the code check fails.
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // Switching to the account created above, with a real code, reaches the last check.
        type(regist, R.id.edit_user_phone, "13900020008");
        click(regist, R.id.tv_send_code);
        settle(800);
        type(regist, R.id.edit_auth_code, server.smsCode("13900020008"));
        click(regist, R.id.btn_ok);
        settle(800);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void resetsAForgottenPassword() {
        newUser("13900020010");
        BaseApplication.setCurrentUser(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_forget_password);
        Activity forget = next(login);
        assertFalse(forget.findViewById(R.id.btn_ok).isEnabled());
        type(forget, R.id.edit_user_phone, "13900020010");
        click(forget, R.id.tv_send_code);
        settle(800);
        type(forget, R.id.edit_auth_code, server.smsCode("13900020010"));
        type(forget, R.id.edit_user_pass, "abc");
        click(forget, R.id.btn_ok);
        // The reset screen checks the length at once with its own message, which differs from the
        // register screen's message.
        assertEquals("密码至少6位数", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_user_pass, "new20010");
        click(forget, R.id.btn_ok);
        settle(800);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // Logging in with the new password proves the reset reached the account.
        assertEquals("13900020010", loginAs("13900020010", "new20010").getPhone());
    }
}
