/*
 * Shows an invitation web page in a WebView and turns certain links clicked in that page into
 * share actions. loadShareConfig fetches a share configuration from the server. It stores the
 * title, subtitle, image and share URL in fields, then loads the page with the user's id and short
 * URL in the query. A pull-to-refresh repeats that fetch, and the refresh ends when the page
 * finishes loading or the fetch fails. WebViewHandler sends URLs starting with tel:1, tel:2, tel:3
 * or tel:5 to the share methods, swallows tel:4, and loads every other URL in the same WebView.
 * The activity is the ShareSDK listener and shows a toast for each share result.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.ShareConfigureBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.io.File;
import java.util.HashMap;

/**
 * Implements PlatformActionListener so WeChat, Moments and QQ share results arrive in onComplete,
 * onError and onCancel. It implements SpringView.OnRefreshListener so a pull calls onRefresh.
 */
public class InventActivity extends BaseActivity implements PlatformActionListener, SpringView.OnRefreshListener {

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.pb_progress)
    ProgressBar pb;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.sp)
    SpringView sp;
    /**
     * The base address ends in '?', so loadShareConfig appends the query directly. With user id 42
     * and short URL 'abc', the loaded address ends in '?userId=42&shortUrl=abc'.
     */
    private String url = "https://h5.invite.example/h5app/invite2.html?";
    private String title, subTitle;
    /**
     * Starts empty and is replaced by the configuration. The share methods treat a value starting
     * with 'http' as an image URL and anything else as a local file path.
     */
    private String imagePath = "";
    private String shareUrl;
    /**
     * Passed unchanged as the share type to every WeChat, Moments and QQ share.
     */
    private int shareType = Platform.SHARE_WEBPAGE;
    /**
     * Taken from the current user in applyShareConfig. When there is no current user it keeps its
     * previous value, which is null before any assignment.
     */
    private String shortUrl;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initSpringView also starts the first configuration fetch, so the first page load and
        // later refreshes share one path.
        setStatusBar();
        initSpringView();
        initWebView();

    }

    @Override
    public void initData() {


    }

    @OnClick({R.id.title_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invent_friend;
    }

    /**
     * Sets up the pull header and makes this activity its listener. It then calls loadShareConfig
     * for the initial load.
     */
    private void initSpringView() {

        sp.setHeader(new SpringHeader(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setGive(SpringView.SpringGive.TOP);
        sp.setListener(this);
        loadShareConfig();
    }


    /**
     * Fetches the share configuration; its subscription is kept in the base class's subscriptions.
     * On success applyShareConfig fills the share fields and loads the page. On failure the pull
     * refresh is ended, because no page load will follow to end it.
     */
    private void loadShareConfig() {
        subscriptions.add(ApiClient.getInstance().getShareConfigure().compose(ResultTransformer
                .resultTransformer()).subscribe(new ProgressSubscriber(mContext, true) {
            @Override
            protected void onSuccess(Object data) {
                applyShareConfig((ShareConfigureBean) data);
            }

            // Maps getEnable to imagePath, getVersionName to title and getUpdateTip to subTitle.
            // These fields are what the SMS, WeChat, Moments and QQ shares send.
            protected void applyShareConfig(ShareConfigureBean configuration) {
                imagePath = configuration.getEnable();
                title = configuration.getVersionName();
                subTitle = configuration.getUpdateTip();
                // A null short URL on the user becomes an empty string, so the query then ends in
                // 'shortUrl='.
                UserBean userBean = BaseApplication.getCurrentUser();
                if (userBean != null) {
                    shortUrl =
                            userBean.getShortUrl() == null ? "" : userBean.getShortUrl();
                }
                // The shared link is always the same short URL that goes into the page query.
                shareUrl = shortUrl;
                String urls = url + "userId="+BaseApplication.getCurrentUserId()+"&shortUrl=" + shortUrl;

                // Logs the full page address under the 'okhttp' tag.
                LogUtils.error("okhttp", urls);
                // The refresh spinner is stopped later by WebViewHandler.onPageFinished once this
                // load completes.
                webview.loadUrl(urls);
            }


            @Override
            protected void onFailure(String msg) {
                // Ends the refresh here because a failed fetch loads no page and onPageFinished
                // would never run.
                sp.finishRefreshAndLoad();
                showToast(msg);
            }
        }));
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are turned on for the page's scripts. Its share buttons reach
        // this code as tel: navigations.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load, including a refresh, fetches from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.setWebViewClient(new WebViewHandler());
        webview.setWebChromeClient(new WebChromeHandler());
        // Hands any download to an external app through ACTION_VIEW. If no app can open the URL,
        // it shows a toast instead of letting the exception propagate.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String
                    mimetype, long contentLength) {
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


    /**
     * Ends pull refreshes when a page finishes and reports load errors. It cancels any load that
     * has a certificate error. It also routes navigations to the share methods.
     */
    private class WebViewHandler extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A successful refresh started by onRefresh is finished here.
            sp.finishRefreshAndLoad();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Shows a toast for each reported resource error without ending the refresh. The
            // refresh still ends in onPageFinished.
            showToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate has an error.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * Used by WebView versions that call the String overload. The checks are prefix matches,
         * so 'tel:15' also counts as tel:1 and starts a WeChat share.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only URLs starting with "tel:N" share; other links load. Returning true
            // always keeps every URL out of the WebView's default handling.
            if (url.startsWith("tel:1")) {
                // Shares to a WeChat friend.
                shareToWechat();
            } else if (url.startsWith("tel:2")) {
                //朋友圈
                shareToWechatMoments();
            } else if (url.startsWith("tel:3")) {
                shareToQQ();
            } else if (url.startsWith("tel:4")) {
                // tel:4 is consumed without action
            } else if (url.startsWith("tel:5")) {
                //编辑短信
                shareBySms();
            } else {
                // Reloads the link inside this WebView. Because the method returns true, this is
                // the only way an ordinary link opens here.
                view.loadUrl(url);
            }

            return true;
        }

        /**
         * Used from API 24, where WebView passes a WebResourceRequest. It uses the same tel:
         * dispatch as the String overload above, after calling hideLoading3.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            hideLoading3();
            if (url.startsWith("tel:1")) {
                shareToWechat();
            } else if (url.startsWith("tel:2")) {
                //朋友圈
                shareToWechatMoments();
            } else if (url.startsWith("tel:3")) {
                shareToQQ();
            } else if (url.startsWith("tel:4")) {
                // tel:4 is consumed without action
            } else if (url.startsWith("tel:5")) {
                //编辑短信
                shareBySms();
            } else {
                view.loadUrl(url);
            }

            return true;
        }
    }

    /**
     * Drives the progress bar from page load progress. The other overrides only defer to the
     * default behaviour.
     */
    private class WebChromeHandler extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if hidden and sets it, for
            // example 40 after a hidden bar gives a visible bar at 40.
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
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The default implementation returns false, so no new window is created even though
            // scripts may open windows automatically.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


    }

    /**
     * 短信分享
     */
    private void shareBySms() {
        // 'smsto:' with no number opens the SMS composer without a recipient.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // The body is the title, five spaces, the subtitle, six spaces, then the share URL. For
        // example 'A', 'B' and 'u' give 'A     B      u'.
        intent.putExtra("sms_body", title + "     " + subTitle + "      " + shareUrl);
        startActivity(intent);
    }

    /**
     * 微信好友分享
     */
    private void shareToWechat() {
        // If WeChat is not installed or is too old, a toast is shown and nothing is shared.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }

        if (imagePath != null) {
            // With an http image, a webpage share goes through ShareSDK and reports back to this
            // activity's callbacks.
            if (imagePath != null && imagePath.startsWith("http")) {
                Wechat.ShareParams shareParams = new Wechat.ShareParams();
                shareParams.setTitle(title);
                shareParams.setText(subTitle);
                shareParams.setImageUrl(imagePath);
                shareParams.setUrl(shareUrl);
                shareParams.setShareType(shareType);
                platform.setPlatformActionListener(this);
                platform.share(shareParams);
            } else {
                // Otherwise imagePath is treated as a local file and sent as a JPEG stream
                // straight to WeChat's share screen through a chooser. Title, text and URL are not
                // sent in this branch, and no ShareSDK callback follows.
                Uri uri = Uri.fromFile(new File(imagePath));
                Intent share = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                share.setComponent(comp);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/jpeg");
                startActivity(Intent.createChooser(share, "分享图片"));
            }
        }
    }

    /**
     * QQ好友分享
     */
    private void shareToQQ() {

        // This platform instance is only used for the client check. Sharing uses the instance
        // fetched with this context below.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(this, "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }

        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setTitle(title);
        shareParams.setTitleUrl(shareUrl);
        shareParams.setText(subTitle);
        shareParams.setShareType(shareType);
        // A null imagePath shares with no image; an http value is sent as a URL and any other
        // value as a local path.
        if (imagePath != null) {
            if (imagePath.startsWith("http")) {
                shareParams.setImageUrl(imagePath);
            } else {
                shareParams.setImagePath(imagePath);
            }
        }
        // This is the instance that gets the listener and performs the share, so the result
        // arrives in onComplete, onError or onCancel.
        Platform qzone = ShareSDK.getPlatform(this, QQ.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(shareParams);
    }

    /**
     * 朋友圈分享
     */
    private void shareToWechatMoments() {
        // The client check and the image choice match the QQ share, but WeChat Moments also gets
        // the URL.
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(subTitle);
        if (imagePath != null) {
            if (imagePath.startsWith("http")) {
                shareParams.setImageUrl(imagePath);
            } else {
                shareParams.setImagePath(imagePath);
            }
        }

        shareParams.setUrl(shareUrl);
        shareParams.setShareType(shareType);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    @Override
    public void onRefresh() {
        // A pull re-fetches the configuration, which reloads the page with fresh values.
        loadShareConfig();

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Called by ShareSDK when a share succeeds. onError and onCancel below show the failure and
     * cancel toasts.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
