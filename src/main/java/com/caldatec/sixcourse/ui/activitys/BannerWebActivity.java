/*
 * Shows a web page named in the launching Intent inside a WebView, with a title bar, a progress
 * bar, an optional share button and a JavaScript bridge the page reaches as ShowApp. initViews
 * reads the extras first, then configures the WebView, then loads the URL; the load depends on
 * loadIntentData having set url. The page can ask the bridge to open login, close, reload, or
 * receive a JSON of the user id and token, which is sent only while the current page shares the
 * host of the starting URL. A return from login under request code 1 rebuilds that JSON and
 * reloads the page, and Back walks WebView history before finishing.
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

public class BannerWebActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleLayout titleLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb_progress)
    ProgressBar pb;

    /**
     * Starts as "" but loadIntentData overwrites it with the "bannerurl" extra, which is null when
     * that key is absent; isOwnPage guards against that null.
     */
    private String url = "";
    private String shareTitle, shareSubTitle, sharePic, shareUrl;
    private String userid;
    private String token;
    /**
     * JSON of a WebDataBean holding the user id, an empty second value and the token; built in
     * loadIntentData and rebuilt after login, and handed to the page only through getThisData.
     */
    private String webDataJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }

    /**
     * The order matters: loadIntentData sets url and the share and title state before initWebView
     * attaches the clients and bridge, and only then is the page loaded.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        initViews();
        loadIntentData();
        initWebView();
        Log.d(TAG, "initView: " + url);
        webview.loadUrl(url);
    }

    private void initViews() {

    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network instead of the WebView cache, so a reload after login
        // fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //https页面不加载http脚本，图片等被动内容照常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Only the @JavascriptInterface methods of JsBridge are callable from the page, under the
        // name ShowApp.
        webview.addJavascriptInterface(new JsBridge(), "ShowApp");
        webview.setWebViewClient(new BannerWebViewClient());
        webview.setWebChromeClient(new BannerChromeClient());

        // Downloads are not handled in place: the first argument is the download URL, handed to
        // whatever app answers ACTION_VIEW for it.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "onDownloadStart: no activity for " + s, e);
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            url = intent.getExtras().getString("bannerurl");
            shareTitle = intent.getExtras().getString("shareTitle");
            shareSubTitle = intent.getExtras().getString("shareSubTitle");
            sharePic = intent.getExtras().getString("sharePic");
            shareUrl = intent.getExtras().getString("shareUrl");

            String title = intent.getExtras().getString("title");
            // The share button appears only for a non-blank shareUrl, for example " " clears the
            // right slot instead.
            if (shareUrl != null && !shareUrl.trim().equals("")) {
                titleLayout.setRightIcon(R.mipmap.nav_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(shareTitle, shareSubTitle, shareUrl, sharePic);
                    }
                });
            } else {
                titleLayout.setRightText("", null);
            }

            // The literal text "null" is treated like a missing or blank title, so each of these
            // shows the default title.
            if (title != null && !"".equals(title.trim()) && !"null".equals(title)) {
                titleLayout.setTitle("" + title);
            } else {
                titleLayout.setTitle("详情");
            }
            // Prefixing "" turns whatever getCurrentUserId returns into a String.
            userid = "" + BaseApplication.getCurrentUserId();
            token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
            WebDataBean webDataBean = new WebDataBean(userid, "", token);
            webDataJson = GsonUtils.toJson(webDataBean);
        } else {
            // With no extras at all, url keeps its "" default and webDataJson stays null.
            showToast("访问出错!");
            close();
        }
    }


    @Override
    public void initData() {

    }

    /**
     * Methods called from JavaScript do not run on the UI thread, so each one posts its work to
     * the WebView before touching views or starting activities.
     */
    private class JsBridge {
        //js调用的函数 需加@JavascriptInterface这个 annotation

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


        /**
         * Request code 1 is the value onActivityResult checks to refresh the user data and reload.
         */
        private void openLoginPage() {
            Intent intent = new Intent(BannerWebActivity.this, LoginActivity.class);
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

            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.reload();
                }
            });

        }

        /**
         * The JSON goes out only when the page now shown is on the same host as the starting URL;
         * pages reached on other hosts get no reply.
         */
        @JavascriptInterface
        public void getThisData() {

            webview.post(new Runnable() {
                @Override
                public void run() {
                    if (isOwnPage(webview.getUrl())) {
                        sendInfoToJs(webDataJson);
                    }
                }
            });

        }


    }


    /**
     * Routes every navigation back into this WebView and drives the loading indicator around it.
     */
    private class BannerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with showLoading in shouldOverrideUrlLoading, which runs before each in-page
            // navigation.
            hideLoading3();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so such a page never shows.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

        }

        /**
         * Loads each clicked link in the same WebView after showing the loading indicator;
         * returning true tells the WebView the load is already handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("url", "shouldOverrideUrlLoading: " + url + "--------->");
            showLoading();
            webView.loadUrl(url);
            return true;
        }

    }

    /**
     * 设置webchromeclient
     */
    private class BannerChromeClient extends WebChromeClient {
        /**
         * Example: progress 40 shows the bar if hidden and sets it to 40; progress 100 hides it
         * until the next load reports less than 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    /**
     * Compares only hosts, ignoring case: a start URL on host a.com matches a page on A.com with
     * any path, while a null host for either URL gives false.
     */
    private boolean isOwnPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * 简单的刷新js函数
     *
     * @param content json
     */
    private void sendInfoToJs(String content) {
        //调用js中的函数：showInfoFromJava
        webview.loadUrl("javascript:showInfoFromJava('" + content + "')");
    }

    /**
     * 分享
     */
    private void share(String title, String subTitle, String url, String pic) {
        // The link actually shared is the one returned by ShareInfo.injectParams, and it is stored
        // back in shareUrl; title, subtitle and picture come from the fields, not the parameters.
        if (url != null && !url.startsWith("http")) {
            shareUrl = url;
        }
        url = ShareInfo.injectParams(url);
        shareUrl=url;
        // Success shows a toast; failure does nothing.
        SharePanel.newInstance().setResultCallback(new SharePanel.ShareResultCallback() {
            @Override
            public void onShareSuccess() {
                showToast("分享成功!");
            }

            @Override
            public void onShareFailed() {

            }
        }).setShareContent(shareTitle, shareSubTitle, sharePic, url).show(getSupportFragmentManager(), "WXSharePanel");
    }

    /**
     * Any result code, including a cancelled login, rereads the user id and token, rebuilds
     * webDataJson and reloads, so the next getThisData sends the current values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            userid = "" + BaseApplication.getCurrentUserId();
            token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
            WebDataBean webDataBean = new WebDataBean(userid, "", token);
            webDataJson = GsonUtils.toJson(webDataBean);
            webview.reload();


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first steps through the WebView's own history and closes the screen only when there is
     * none left.
     */
    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
