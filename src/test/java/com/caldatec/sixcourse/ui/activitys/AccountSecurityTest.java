/*
 * Drives the account-and-security screens against the stub server. Each test signs in a fresh
 * account, builds an activity, taps views by id and follows started activities with next(). settle
 * lets network calls land before toasts or labels are read. Outcomes are checked twice: once in
 * the UI, and again on the server through ApiClient or a new login. QQ and WeChat accounts are
 * supplied as JSON in system properties, which the test base clears after each test.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** From "account and security": bind a phone, change it, bind QQ/WeChat, set or change the password. */
public class AccountSecurityTest extends AppTestBase {

    @Test
    public void bindsAPhoneToAWechatAccountThenSetsAPassword() {
        // A WeChat-only user has no phone, so the label reads 未绑定 and a password change is refused
        // until a phone is bound.
        wechatUser("wx-20301");
        ActivityController<AccountSecurityActivity> controller = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        AccountSecurityActivity security = controller.get();
        assertEquals("未绑定", text(security, R.id.tv_bind_phone));
        click(security, R.id.ll_update_password);
        assertEquals("请先绑定手机号！", ShadowToast.getTextOfLatestToast());
        click(security, R.id.ll_bind_phone);
        Activity bind = next(security);
        type(bind, R.id.edit_user_phone, "13900020301");
        sendCode(bind, "13900020301");
        click(bind, R.id.btn_ok);
        // The wait lets the bind request finish and the bind page close itself.
        settle(800);
        assertTrue(bind.isFinishing());
        assertEquals("13900020301", ApiClient.getInstance().refreshUserInfo().toBlocking().first().getData().getPhone());
        // The label is expected to show the new binding only after a pause-and-resume cycle of the
        // security screen.
        controller.pause().resume();
        assertTrue(text(security, R.id.tv_bind_phone).startsWith("已绑定"));
        click(security, R.id.ll_update_password);
        Activity password = next(security);
        assertTrue(visibleTexts(password.findViewById(R.id.title)).contains("设置密码"));
        // For a user without a password, the page titled 设置密码 hides the old-password row, so only
        // the new and confirm fields are filled.
        assertEquals(View.GONE, password.findViewById(R.id.ll_oldpass).getVisibility());
        type(password, R.id.edt_new_password, "set20301");
        type(password, R.id.edt_confirm_password, "set20301");
        click(password, R.id.btn_ok);
        settle(800);
        assertTrue(password.isFinishing());
        // Logging in with the bound phone and the new password proves the server stored both.
        assertEquals("13900020301", loginAs("13900020301", "set20301").getPhone());
    }

    @Test
    public void changesTheBoundPhoneInTwoSteps() {
        newUser("13900020302");
        // 13900020304 is registered first so that it is already taken when step two tries it.
        newUser("13900020304");
        // newUser left the last account signed in, so the first account signs in again to be the
        // one changing phones.
        loginAs("13900020302", "abc12345");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(security, R.id.ll_bind_phone);
        Activity step1 = next(security);
        // Step one accepts only the currently bound phone; a different number is refused with a
        // toast.
        type(step1, R.id.edit_user_phone, "13900020303");
        sendCode(step1, "13900020303");
        click(step1, R.id.btn_ok);
        settle(800);
        assertEquals("手机号与绑定手机不一致", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.edit_user_phone, "13900020302");
        sendCode(step1, "13900020302");
        click(step1, R.id.btn_ok);
        settle(800);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // Only a verified step one moves on to UpdateAccountTwoActivity.
        Activity step2 = next(step1);
        assertTrue(step2 instanceof UpdateAccountTwoActivity);
        type(step2, R.id.edit_user_phone, "13900020304");
        sendCode(step2, "13900020304");
        click(step2, R.id.btn_ok);
        settle(800);
        // A number owned by another account is refused, and the same page is then retried with a
        // free number.
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.edit_user_phone, "13900020305");
        sendCode(step2, "13900020305");
        click(step2, R.id.btn_ok);
        settle(800);
        assertTrue(step2.isFinishing());
        assertEquals("13900020305", BaseApplication.getCurrentUser().getPhone());
        // The password is untouched by the phone change, so abc12345 still works with the new
        // number.
        assertEquals("13900020305", loginAs("13900020305", "abc12345").getPhone());
    }

    @Test
    public void bindsQqAndWechat() {
        newUser("13900020306");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(security, R.id.ll_third_login);
        Activity third = next(security);
        assertEquals("未绑定", text(third, R.id.tv_bind_qq));
        // The QQ account that the share SDK hands back is read from this JSON property, so it must
        // be set before the tap.
        System.setProperty("sharesdk.qq.account", "{\"userId\":\"qq-20306\",\"userName\":\"Qu\",\"token\":\"t3\"}");
        click(third, R.id.ll_bind_qq);
        settle(800);
        System.setProperty("sharesdk.wechat.account", "{\"userId\":\"wx-20306\",\"userName\":\"Wa\",\"unionid\":\"u-20306\"}");
        click(third, R.id.ll_bind_weixin);
        settle(800);
        // Both labels are read after both binds, and the server's user record must then hold both
        // ids.
        assertEquals("已绑定", text(third, R.id.tv_bind_qq));
        assertEquals("已绑定", text(third, R.id.tv_bind_weixin));
        UserBean held = ApiClient.getInstance().refreshUserInfo().toBlocking().first().getData();
        assertEquals("qq-20306", held.getQqUserId());
        assertEquals("wx-20306", held.getWxUserId());
    }

    @Test
    public void aQqAccountBindsToOneUserOnly() {
        UserBean first = newUser("13900020307");
        // Binding qq-20307 to the first user directly through the API, with type 3, claims it
        // before the second user tries.
        ApiClient.getInstance().bindOtherAccount(first.getUserId(), "qq-20307", 3).toBlocking().first();
        // newUser leaves this second account signed in, so it is the one attempting the bind.
        newUser("13900020308");
        BindThirdLoginActivity third = Robolectric.buildActivity(BindThirdLoginActivity.class).setup().get();
        System.setProperty("sharesdk.qq.account", "{\"userId\":\"qq-20307\",\"userName\":\"Qa\",\"token\":\"t4\"}");
        click(third, R.id.ll_bind_qq);
        settle(800);
        assertEquals("该账号已绑定其他用户", ShadowToast.getTextOfLatestToast());
        // A refused bind leaves the label unchanged.
        assertEquals("未绑定", text(third, R.id.tv_bind_qq));
    }

    @Test
    public void changesThePasswordWithTheOldOne() {
        newUser("13900020309");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(security, R.id.ll_update_password);
        Activity password = next(security);
        assertTrue(visibleTexts(password.findViewById(R.id.title)).contains("修改密码"));
        // Each case lists old, new and confirm passwords and the expected toast. A null toast
        // marks the success case, which runs last because success finishes the page.
        String[][] cases = {{"abc12345", "new20309", "new2030", "确认密码与新密码不一致，请重新输入"},
                {"wrong123", "new20309", "new20309", "原始密码错误"}, {"abc12345", "new20309", "new20309", null}};
        for (String[] c : cases) {
            type(password, R.id.edt_old_password, c[0]);
            type(password, R.id.edt_new_password, c[1]);
            type(password, R.id.edt_confirm_password, c[2]);
            click(password, R.id.btn_ok);
            settle(800);
            if (c[3] != null) {
                assertEquals(c[3], ShadowToast.getTextOfLatestToast());
                // A rejected attempt must leave the page open so the next case can type into it.
                assertFalse(password.isFinishing());
            }
        }
        assertTrue(password.isFinishing());
        assertEquals("13900020309", loginAs("13900020309", "new20309").getPhone());
    }

    /** Signs in as a new WeChat user (no phone, no password) the way the login screen keeps a user. */
    private static void wechatUser(String openId) {
        // Third-party login with type 2 returns a user with an app token and no phone.
        UserBean user = ApiClient.getInstance().loginOtherWise(openId, "Wei", null, null, 2, "").toBlocking().first().getData();
        PreferenceUtils.putConfig("APP_TOKEN", user.getApp_token());
        BaseApplication.setCurrentUser(user);
    }

    private static void sendCode(Activity activity, String phone) {
        // The code request must reach the server before smsCode can read the issued code, hence
        // the wait.
        click(activity, R.id.tv_send_code);
        settle(800);
        type(activity, R.id.edit_auth_code, server.smsCode(phone));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
