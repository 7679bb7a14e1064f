/*
 * Shows a news detail web page in a WebView and exchanges login data with the page's script.
 * initViews first reads the intent extras, which set the title, the share button and a JSON
 * payload of user id, news id and token, and only then configures the WebView and loads the base
 * URL. Page script calls the bridge registered as "ShowApp" to open login, close the screen,
 * reload, or ask for the payload. The payload is injected back only while the WebView shows a page
 * on the base URL's origin. Returning from login rebuilds the payload and reloads, so the page can
 * ask for it again.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.ShareInfo;
import com.caldatec.sixcourse.bean.WebDataBean;
import com.caldatec.sixcourse.utils.GsonUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.SharePanel;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

public class NewsDetialActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout titleLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    /**
     * Loaded when the screen opens, and also the reference origin that isNewsPage compares the
     * current page against.
     */
    private String url = "https://h5.newsapp.example/h5app/newsdetail.html";
    private String userid;
    private String newsId;
    private String token;
    /**
     * Shared between the UI thread, which rebuilds it after login, and the JS bridge thread, which
     * logs it in getThisData.
     */
    private String webDataJson;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String sharePic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "Headline_in", BaseApplication.getCurrentUserId() + "");
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        initEvent();
        // Must run before initWebView and loadUrl so the title, share button and webDataJson exist
        // before the page can call getThisData.
        initIntentData();
        initWebView();
        webview.loadUrl(url);
    }

    private void initWebView() {
        // 设置WebView属性
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // 启用DOM storage
        settings.setDomStorageEnabled(true);
        // 设置是否支持Viewport标签,无此设置将不会正确解析viewport标签内容 ,相当于移动端的<meta name=viewport...>
        settings.setUseWideViewPort(true);
        //设置 WebView 的默认缩放模式
        settings.setLoadWithOverviewMode(true);

        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, an HTTPS page may load some HTTP subresources instead of having all
            // of them blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The page is fetched from the network on every load, so a reload after login never shows
        // a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 注册js供调用的方法
        webview.addJavascriptInterface(new JsBridge(), "ShowApp");
        // 设置客户端，监听一些事件
        webview.setWebViewClient(new NewsWebViewClient());
        // 设置ChromeClient，监听页面加载等事件
        webview.setWebChromeClient(new ProgressWebChromeClient());
        // 设置WebView下载监听
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the URL goes to any app that can view
                // it, and a toast is shown if none exists.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("无法打开下载链接");
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * Called by page script on a WebView background thread, so every method that touches the
     * WebView or the activity posts its work to the UI thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void goLogin() {
            LogUtils.debugWithCaller("去登陆！");
            webview.post(new Runnable() {
                @Override
                public void run() {
                    openLoginPage();
                }
            });
        }

        private void openLoginPage() {
            // 打开登陆界面
            Intent intent = new Intent(NewsDetialActivity.this, LoginActivity.class);
            // Request code 1 is the one that onActivityResult checks before refreshing the login
            // data.
            startActivityForResult(intent, 1);

        }

        @JavascriptInterface
        public void goAPPIndex() {
            LogUtils.debugWithCaller("返回上一级！");
            webview.post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        }

        @JavascriptInterface
        public void refreshPage() {
            // 刷新页面
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.reload();
                }
            });
        }

        @JavascriptInterface
        public void getThisData() {
            // 回传用户数据到页面
            LogUtils.debugWithCaller("web--->" + webDataJson);
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the post runs, not when the call arrives, so the payload
                    // reaches only a page still on the base origin.
                    if (isNewsPage(webview.getUrl())) {
                        injectNewsInfo(webDataJson);
                    }
                }
            });
        }
    }

    /**
     * Returns false for a null URL. Otherwise scheme and host must match the base URL ignoring
     * case, and ports must be equal.
     */
    private boolean isNewsPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    private void injectNewsInfo(String newsInfo) {
        // Runs the page's showInfoFromJava function with the JSON placed inside a single-quoted
        // string argument.
        webview.loadUrl("javascript:showInfoFromJava('" + newsInfo + "')");

    }


    private void initIntentData() {
        Intent intent = getIntent();
        // Without extras nothing below is set, so the screen shows an error toast and closes.
        if (intent.getExtras() != null) {
            String title = intent.getExtras().getString("title", "");
            newsId = intent.getExtras().getString("newsid");//当前新闻的id
            userid = BaseApplication.getCurrentUserId() + "";//登录用户的id
            token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
            // A missing title comes back as "" from the default. Blank text or the literal text
            // "null" also falls back to the generic title.
            if (title == null || "".equals(title.trim()) || "null".equals(title)) {
                titleLayout.setTitle("详情");
            } else {
                titleLayout.setTitle("" + title);
            }
            // Built from the current login state. onActivityResult rebuilds it the same way after
            // login.
            webDataJson = GsonUtils.toJson(new WebDataBean(userid, newsId, token));
            LogUtils.debugWithCaller(webDataJson);

            shareTitle = intent.getExtras().getString("shareTitle");
            shareSubTitle = intent.getExtras().getString("shareSubTitle");
            // Falls back to a fixed logo image when no sharePic extra was passed.
            sharePic = intent.getExtras().getString("sharePic") == null ? "http://static.shareimg.example/assets/imgmin/catlogo.png" : intent.getExtras().getString("sharePic");
            shareUrl = intent.getExtras().getString("shareUrl");

            // The share icon is shown only when a non-blank shareUrl was passed; otherwise the
            // right side of the title gets empty text.
            if (shareUrl == null || shareUrl.trim().equals("")) {
                titleLayout.setRightText("", null);
            } else {
                // 右侧分享
                titleLayout.setRightIcon(R.mipmap.nav_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSharePanel(shareTitle, shareSubTitle, shareUrl, sharePic);
                    }
                });
            }
        } else {
            showToast("访问出错!");
            close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and only leaves the screen once no
        // earlier page remains.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件
    private class NewsWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            showToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
            // Any certificate error cancels the load instead of proceeding.
            sslerrorhandler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在当前的webview中跳转到新的页面
            Log.d("url", "shouldOverrideUrlLoading: " + url + "--------->");
            hideLoading3();
            // Every link, on any host, opens inside this WebView. Returning true stops the system
            // from handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    // WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value makes it visible again, so a reload or a
            // new link shows it once more.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                pb.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }


    private void showSharePanel(String shareTitle, String shareSubTitle, String shareUrl, String sharePic) {
        if (shareUrl != null && !shareUrl.startsWith("http")) {
            this.shareUrl = shareUrl;
        }
        this.shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance()
                .setResultCallback(new SharePanel.ShareResultCallback() {
                    @Override
                    public void onShareSuccess() {
                        showToast("分享成功!");
                    }

                    @Override
                    public void onShareFailed() {

                    }
                })
                .setShareContent(NewsDetialActivity.this.shareTitle, this.shareSubTitle, this.sharePic, this.shareUrl)
                .show(getSupportFragmentManager(), "WXSharePanel");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whenever the login screen returns, whatever its result code, and rereads the id and
        // token that login may have changed.
        if (requestCode == 1) {
            userid = BaseApplication.getCurrentUserId() + "";//登录用户的id
            token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
            webDataJson = GsonUtils.toJson(new WebDataBean(userid, newsId, token));
            webview.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initEvent() {

    }


}
