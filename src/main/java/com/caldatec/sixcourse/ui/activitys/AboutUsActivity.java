/*
 * Shows the about page in a WebView inside a pull-to-refresh SpringView. initViews colours the
 * status bar and registers this activity as the SpringView's refresh listener. It then configures
 * the WebView, appends the app version to the page address and loads it. A pull calls onRefresh,
 * which reloads the same address; PageViewClient ends the pull animation when a page finishes, and
 * ProgressChromeClient drives the progress bar. Download links are handed to an external app
 * through an ACTION_VIEW intent.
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
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity implements SpringView.OnRefreshListener {

    @BindView(R.id.title)
    TitleLayout titleLayout;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.sp)
    SpringView springView;

    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    /**
     * initViews appends the version query to this field once, and onRefresh reuses the extended
     * value.
     */
    private String url = "https://h5.appsite.example/h5app/aboutus.html";

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));

        // Already carries the "v" prefix, so version 1.2 makes the address end in "?version=v1.2".
        String versionName = "v" + AppInfoUtils.getVersionName(mContext);
        springView.setHeader(new SpringHeader(this));
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setGive(SpringView.SpringGive.TOP);
        springView.setListener(this);

        // Settings and clients must be in place before loadUrl so they apply to the first load
        // too.
        initWebView();
        url += "?version=" + versionName;
        webview.loadUrl(url);
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no caching, every load, including a pull-to-refresh, fetches the page from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //5.0以上才有的属性
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setWebViewClient(new PageViewClient());
        webview.setWebChromeClient(new ProgressChromeClient());
        // The download URL goes to whatever app handles ACTION_VIEW; if none exists, the
        // ActivityNotFoundException is caught and a toast is shown.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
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
    public void onRefresh() {
        // The pull animation keeps running until PageViewClient.onPageFinished ends it.
        webview.loadUrl(url);
    }

    @Override
    public void onLoadMore() {

    }

    private class PageViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load, not just refreshes; it ends the pull animation that
            // onRefresh left running.
            springView.finishRefreshAndLoad();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abandon any page whose SSL check fails instead of
            // showing it.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * Returning true means the WebView never navigates by itself: tel: links go to the dialer,
         * and every other link is loaded here explicitly.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("url", "shouldOverrideUrlLoading: " + url + "--------->");
            hideLoading3();
            // Any URL starting with "tel:" is dialled with that text removed, e.g. "tel:123"
            // dials 123.
            if (url.startsWith("tel:")) {
                AppInfoUtils.dialPhone(AboutUsActivity.this, url.replace("tel:", ""));
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100 and shows it again when a later load reports lower progress,
            // such as after a refresh.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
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
}
