/*
 * Checks the invite page, which loads a web page carrying the user's id and short link, and the
 * sharing it triggers. Sharing is driven through the page's WebViewClient: the tel: URLs the page
 * loads are intercepted. tel:5 produces an SMS intent, and tel:1 starts a WeChat share whose
 * result depends on the sharesdk.wechat.account system property.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The invite page, carrying the user's link, shares it by SMS or WeChat. */
public class InventTest extends AppTestBase {

    @Test
    public void invitePageCarriesTheUserAndSharesItsLink() {
        UserBean me = newUser("13900070031");
        InventActivity invite = Robolectric.buildActivity(InventActivity.class).setup().get();
        settle(1000);
        WebView web = invite.findViewById(R.id.webview);
        // The loaded URL must end with the invite page path and both the user id and the short URL
        // as query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("invite2.html?userId=" + me.getUserId() + "&shortUrl=" + me.getShortUrl()));

        WebViewClient page = shadowOf(web).getWebViewClient();
        // Intercepting tel:5 starts an ACTION_SENDTO intent whose sms_body ends with the user's
        // short URL.
        page.shouldOverrideUrlLoading(web, "tel:5");
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("邀请好友一起学投资     注册即可免费听直播课      " + me.getShortUrl(), sms.getStringExtra("sms_body"));

        // With no WeChat account configured the share reports that WeChat must be installed. Once
        // the system property holds an account, the same URL ends in the success toast.
        page.shouldOverrideUrlLoading(web, "tel:1");
        assertEquals("请先安装微信或者升级到最新版", ShadowToast.getTextOfLatestToast());
        System.setProperty("sharesdk.wechat.account", "{\"userId\":\"o1\",\"userName\":\"Ann\"}");
        page.shouldOverrideUrlLoading(web, "tel:1");
        settle(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
