/*
 * Exercises the Mine tab inside MainActivity for guests, ordinary users and a broker account:
 * which rows and texts appear, how a refresh picks up changes made on the server, and what a
 * rejected token or logging out does to the stored user and the server session. The last two tests
 * cover the customer-service row, which needs a signed-in user and passes that user's id and
 * nickname to the chat screen. Each test sets up its account before building MainActivity.
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.views.TabStripView;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

/** The Mine tab, logging out and the customer-service chat, all started from the Mine tab. */
public class MineMainFragmentTest extends AppTestBase {

    @Test
    public void guestSeesLoginAndRegisterOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMine(main);
        // A guest sees both the login and register entries and no log-out row.
        assertTrue(visibleTexts(mine).containsAll(Arrays.asList("登录", "注册")));
        assertFalse(visibleTexts(mine).contains("退出登录"));
        // The name area doubles as the guest's way to the login screen.
        click(mine, R.id.txt_name);
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void showsTheUserAndRefreshesFromTheServer() {
        UserBean user = newUser("13900020101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMine(main);
        assertTrue(visibleTexts(mine).containsAll(Arrays.asList("用户0101", "我的邀请码: " + user.getMyCode(), "退出登录")));
        // The workbench row stays hidden for an ordinary user; only the broker test expects it.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_workbench).getVisibility());
        // The nickname is changed on the server, not through the tab, so the new name can only
        // appear if onRefresh reloads the user from the server.
        ApiClient.getInstance().editUser(null, null, null, "新昵称0101", null).toBlocking().first();
        ((MineMainFragment) main.getSupportFragmentManager().findFragmentByTag("我的")).onRefresh();
        settle(1000);
        assertEquals("新昵称0101", ((TextView) mine.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void brokerSeesTheWorkbenchRow() {
        // A fixed broker account on the test server, whose invite code is B1003.
        loginAs("13800000003", "broker03");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMine(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_workbench).getVisibility());
        assertTrue(visibleTexts(mine).contains("我的邀请码: B1003"));
        TabStripView tabs = main.findViewById(R.id.navigateTabBar);
        // The red dot on the fourth tab (index 3) must stay hidden for this account.
        assertEquals(View.GONE, tabs.getmViewHolderList().get(3).redDotView.getVisibility());
    }

    @Test
    public void anExpiredTokenLeadsToLogin() {
        newUser("13900020104");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        // Ending the session on the server makes the next refresh run with a token the server no
        // longer accepts.
        ApiClient.getInstance().logout("").toBlocking().first();
        ((MineMainFragment) main.getSupportFragmentManager().findFragmentByTag("我的")).onRefresh();
        settle(1000);
        // The rejected token clears the stored user and sends the app to the login screen.
        assertNull(BaseApplication.getCurrentUser());
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void logsOut() {
        newUser("13900020102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMine(main);
        click(mine, R.id.txt_exit_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要退出吗？"));
        // The exit only happens after the confirmation dialog is accepted; settle() gives the
        // server call time to finish.
        click(dialog.getWindow().getDecorView(), "确定");
        settle(1000);
        assertNull(BaseApplication.getCurrentUser());
        assertTrue(visibleTexts(mine).contains("注册"));
        assertFalse(visibleTexts(mine).contains("退出登录"));
        // The old token must now be refused: the call is expected to throw a RuntimeException
        // whose message contains 401. The AssertionError thrown when the call succeeds is an
        // Error, so the catch does not swallow it.
        try {
            ApiClient.getInstance().refreshUserInfo().toBlocking().first();
            throw new AssertionError("the token still works");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("401"));
        }
    }

    @Test
    public void opensCustomerServiceChatAsTheUser() {
        UserBean user = newUser("13900020103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service row first asks for runtime permissions, and the chat opens only after the
        // result below is handled.
        click(openMine(main), R.id.my_server);
        // the user grants what the app asks for (0 is PERMISSION_GRANTED)
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Granting on the shadow application makes later permission checks pass, while the
        // callback delivers the answer the dialog would have given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Activity chat = next(main);
        assertTrue(chat instanceof MQConversationActivity);
        // The chat is opened with the user's id as a string under "customizedId" and a HashMap of
        // client info whose "name" is the nickname.
        assertEquals(String.valueOf(user.getUserId()), chat.getIntent().getStringExtra("customizedId"));
        assertEquals("用户0103", ((HashMap<?, ?>) chat.getIntent().getSerializableExtra("clientInfo")).get("name"));
    }

    @Test
    public void customerServiceNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(openMine(main), R.id.my_server);
        // A guest tapping the same row is sent to the login screen instead of the chat.
        assertTrue(next(main) instanceof LoginActivity);
    }
}
