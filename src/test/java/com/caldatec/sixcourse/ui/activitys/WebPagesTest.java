/*
 * Exercises the app's web pages. Links a page follows through tel: URLs are caught by the
 * WebViewClient and turned into app actions. These are a URL-encoded JSON share payload whose type
 * picks QQ, WeChat or SMS, a room number, and a sign-in request. The banner page appends the
 * sign-in token, and after a sign-in the user id, to its URL. A JavaScript bridge named ShowApp
 * hands the page the user and token, a loading dialog spans a page load, and the big-picture
 * screen saves the picture to external storage.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;

/** Web pages (banner page with share links, study page with room links) and saving a big picture. */
public class WebPagesTest extends AppTestBase {

    private static String page() {
        // All page and picture URLs here share the sixcourse.api.url system property as their
        // base.
        return System.getProperty("sixcourse.api.url") + "h5/stick1.html";
    }

    /** The banner page as the home banner opens it (web banner with share fields). */
    private static BannerShareWebActivity bannerPage() {
        // The extras mirror a banner with share fields: bannerurl is what gets loaded, and the
        // share extras feed the title bar's share panel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerShareWebActivity.class)
                .putExtra("bannerurl", page() + "?from=banner").putExtra("title", "本周五晚8点公开课")
                .putExtra("shareTitle", "公开课").putExtra("shareSubTitle", "周五晚8点")
                .putExtra("sharePic", System.getProperty("sixcourse.api.url") + "img/banner1.png")
                .putExtra("shareUrl", System.getProperty("sixcourse.api.url") + "h5/stick1.html");
        return Robolectric.buildActivity(BannerShareWebActivity.class, intent).setup().get();
    }

    private static void follow(Activity page, String url) {
        WebView web = page.findViewById(R.id.webview);
        // The client's shouldOverrideUrlLoading is called directly, as a link tap in the page
        // would reach it, and the wait lets whatever it starts come up.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        settle(500);
    }

    private static String shareLink(int type) throws Exception {
        // The JSON is URL-encoded behind tel:, as a page link would carry it; in the tests below
        // type 2 leads to WeChat, 3 to QQ and 4 to SMS.
        return "tel:" + URLEncoder.encode("{\"type\":\"" + type + "\",\"shareTitle\":\"公开课\",\"shareSubTitle\":\"周五\","
                + "\"sharePic\":\"http://127.0.0.1/img/p.png\",\"shareUrl\":\"http://127.0.0.1/h5/p.html\"}", "utf-8");
    }

    @Test
    public void bannerPageCarriesTheTokenAndSharesFromTheTitleBar() {
        newUser("13900040060");
        BannerShareWebActivity page = bannerPage();
        // For a signed-in user the loaded URL is the banner URL with &token= and the stored
        // APP_TOKEN appended.
        assertEquals(page() + "?from=banner&token=" + PreferenceUtils.getConfig("APP_TOKEN", ""),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(visibleTexts(page.findViewById(R.id.title)).contains("本周五晚8点公开课"));

        // With a QQ account property set, the QQ choice in the panel opened by the title bar's
        // last child ends in the success toast.
        System.setProperty("sharesdk.qq.account", "{\"userId\":\"q1\"}");
        ViewGroup title = page.findViewById(R.id.title);
        title.getChildAt(title.getChildCount() - 1).performClick();
        settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
        settle(500);
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageLinksShareToClientsOrAskForSignIn() throws Exception {
        BannerShareWebActivity page = bannerPage();
        // A guest's banner URL is loaded unchanged, with no token.
        assertEquals(page() + "?from=banner", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        follow(page, shareLink(3));
        assertEquals("请先安装QQ或者升级到最新版", ShadowToast.getTextOfLatestToast());
        System.setProperty("sharesdk.wechat.account", "{\"userId\":\"w1\"}");
        follow(page, shareLink(2));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        follow(page, shareLink(4));
        Intent sms = shadowOf(page).getNextStartedActivity();
        // Type 4 opens an SMS composer whose body joins title, subtitle and share URL with runs of
        // spaces.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("公开课     周五      http://127.0.0.1/h5/p.html", sms.getStringExtra("sms_body"));
        follow(page, "tel:login");
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The user signs in before the login result arrives, so the reopened page gets this token
        // and user id: the banner URL plus &token= and then &userId=.
        long userId = newUser("13900040062").getUserId();
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(page() + "?from=banner&token=" + PreferenceUtils.getConfig("APP_TOKEN", "") + "&userId=" + userId,
                shadowOf(page).getNextStartedActivity().getStringExtra("bannerurl"));
    }

    @Test
    public void studyPageLinksOpenRoomsOrTheServiceSignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyWebActivity.class)
                .putExtra("url", page()).putExtra("title", "学习");
        StudyWebActivity page = Robolectric.buildActivity(StudyWebActivity.class, intent).setup().get();
        // The study page loads its url extra as given, with nothing appended.
        assertEquals(page(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // A tel: link with a number opens that room, so tel:3 gives ROOM_ID 3, while tel:0 sends
        // the user to sign in.
        follow(page, "tel:3");
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(3, room.getIntExtra("ROOM_ID", 0));
        follow(page, "tel:0");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageBridgeHandsThePageTheSignedInUser() throws Exception {
        long userId = newUser("13900040061").getUserId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class).putExtra("bannerurl", page());
        BannerWebActivity banner = Robolectric.buildActivity(BannerWebActivity.class, intent).setup().get();
        WebView web = banner.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("ShowApp");
        // getThisData is looked up and invoked by reflection, the way the page's script reaches
        // the bridge by name.
        java.lang.reflect.Method getThisData = bridge.getClass().getMethod("getThisData");
        getThisData.setAccessible(true);
        getThisData.invoke(bridge);
        settle(300);
        // The bridge answers by loading a javascript: URL that calls showInfoFromJava with the
        // user id, an empty newsId and the token.
        assertEquals("javascript:showInfoFromJava('{\"userId\":\"" + userId + "\",\"newsId\":\"\",\"token\":\""
                + PreferenceUtils.getConfig("APP_TOKEN", "") + "\"}')", shadowOf(web).getLastLoadedUrl());

        // Following an ordinary page link shows the loading dialog, and onPageFinished for that
        // URL dismisses it.
        follow(banner, page() + "?p=2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, page() + "?p=2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bigPictureIsSavedToTheGallery() {
        // Write permission for external storage is granted before the save is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putExtra("image", System.getProperty("sixcourse.api.url") + "img/n301.png");
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        big.findViewById(R.id.iv_down).performClick();
        settle(1500);
        // (the gallery entry after it fails under Robolectric, whose JPEG the platform cannot decode)
        assertTrue(ShadowToast.showedToast("保存成功"));
        // Exactly one file is expected in the liuliu folder of external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "liuliu").list().length);
    }
}
