/*
 * Follows one headline from Home into NewsDetialActivity. It checks the title bar, the H5 page
 * loaded into its WebView, the share panel, and the JavaScript bridge the page uses to ask for
 * login and for the current user. The bridge is called by reflection, because the test only holds
 * it as an Object.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** A headline opened from Home shows its H5 article, shares it, and hands the page the signed-in user. */
public class NewsDetialActivityTest extends AppTestBase {

    @Test
    public void headlineOpensArticleSharesItAndPassesTheUserAfterLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2500);
        // The two radio buttons are clicked in turn to reach the hd_rv list that holds the
        // headline.
        main.findViewById(R.id.rb_video).performClick();
        main.findViewById(R.id.rb_hd).performClick();
        settle(1000);
        click(main.findViewById(R.id.hd_rv), "央行公开市场操作净投放");
        Activity news = next(main);
        ViewGroup title = news.findViewById(R.id.title);
        assertEquals(true, visibleTexts(title).contains("央行公开市场操作净投放"));
        ShadowWebView page = shadowOf((WebView) news.findViewById(R.id.webview));
        assertEquals("https://h5.newsapp.example/h5app/newsdetail.html", page.getLastLoadedUrl());

        // The share button is the title bar's last child.
        title.getChildAt(title.getChildCount() - 1).performClick();
        settle(300);
        assertNotNull(((FragmentActivity) news).getSupportFragmentManager().findFragmentByTag("WXSharePanel"));

        Object bridge = page.getJavascriptInterface("ShowApp");
        bridge.getClass().getMethod("goLogin").invoke(bridge);
        settle(300);
        // goLogin starts the login screen for a result. A user is created and that result is
        // answered with RESULT_OK before the page asks for data.
        Intent login = shadowOf(news).peekNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        UserBean user = newUser("13900030201");
        shadowOf(news).receiveResult(login, Activity.RESULT_OK, null);
        bridge.getClass().getMethod("getThisData").invoke(bridge);
        settle(300);
        // getThisData answers through a javascript URL carrying userId, newsId and token as JSON.
        // This article's id is 302.
        assertEquals("javascript:showInfoFromJava('{\"userId\":\"" + user.getUserId() + "\",\"newsId\":\"302\",\"token\":\""
                + user.getApp_token() + "\"}')", page.getLastLoadedUrl());
    }
}
