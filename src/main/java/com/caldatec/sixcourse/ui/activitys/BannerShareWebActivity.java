/*
 * Shows a web page, passed in through intent extras, in a WebView with a title bar, a progress bar
 * and optional sharing. initViews reads the extras (page url, share fields and title), appends the
 * stored login token to the url when a user is logged in, configures the WebView and its two
 * clients, and then loads the url. The url and title must be settled before loading. Navigation to
 * "tel:" urls is intercepted: "tel:login" opens the login screen, whose result restarts this
 * activity with a token-bearing url, and other "tel:" urls carry url-encoded JSON that picks a
 * share target. File inputs on the page open an image picker, and the picked result is handed back
 * through the stored ValueCallback.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.BannerShareBean;
import com.caldatec.sixcourse.bean.ShareInfo;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.SharePanel;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

public class BannerShareWebActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Request code for the image picker. onActivityResult tells it apart from request code 1,
     * which is used for login.
     */
    private static final int REGION_PHOTO = 10000;
    @BindView((R.id.pb_progress))
    ProgressBar pb;
    @BindView(R.id.title)
    TitleLayout titleLayout;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Pending file-chooser callbacks. Only the array form is set in this class, by
     * onShowFileChooser, and each is cleared after delivering a result so the page gets one answer
     * per request.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Starts empty. It is replaced by the "bannerurl" extra and, after login, extended with token
     * parameters.
     */
    private String url = "";

    private String token;
    private String userid;

    /**
     * Share fields are first filled from the intent extras and are overwritten by the JSON of a
     * "tel:" share url, so the most recent source wins.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareSubTitle;
    private String sharePic;
    /**
     * Every platform share in this class sends the web page type, and nothing reassigns this
     * field.
     */
    private int shareType = Platform.SHARE_WEBPAGE;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_share_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        initData2();

        // Must run before initWebView and loadUrl, because it fills url, which is loaded below,
        // and may append the token to it.
        initIntentData();

        initWebView();

        Log.d(TAG, "initView: " + url);
        webview.loadUrl(url);
    }

    private void initData2() {
    }

    @Override
    public void initData() {
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // This no-cache mode is immediately replaced by one of the two branches below, which
        // choose a mode by network availability.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            //根据cache-control决定是否从网络上取数据
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);       //需要http中加载https
        }
        webview.setWebChromeClient(new ChromeClient());
        webview.setWebViewClient(new WebClient());
        // Downloads are handed to whatever app handles ACTION_VIEW for the url. When no such app
        // exists, a toast is shown instead of crashing.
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

    private void initIntentData() {
        Intent intent = getIntent();
        // Without extras there is nothing to load, so the activity shows an error toast and
        // closes.
        if (intent.getExtras() != null) {
            url = intent.getExtras().getString("bannerurl");
            shareTitle = intent.getExtras().getString("shareTitle");
            shareSubTitle = intent.getExtras().getString("shareSubTitle");
            sharePic = intent.getExtras().getString("sharePic");
            shareUrl = intent.getExtras().getString("shareUrl");
            title = intent.getExtras().getString("title");

            titleLayout.setOnBackButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            // The share icon appears only when a non-blank shareUrl was passed. Otherwise the
            // right side is set to empty text with no listener.
            if (shareUrl != null && !shareUrl.trim().equals("")) {
                titleLayout.setRightIcon(R.mipmap.nav_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share(shareTitle,shareSubTitle,shareUrl,sharePic);
                    }
                });
            } else {
                titleLayout.setRightText("", null);
            }
            // The literal text "null" is treated like a missing title, so the fixed fallback title
            // is shown in that case too.
            if (title != null && !"".equals(title.trim()) && !"null".equals(title)) {
                titleLayout.setTitle("" + title);
            } else {
                titleLayout.setTitle("详情");
            }

            // Example: with token T, "page?a=1" becomes "page?a=1&token=T" and "page" becomes
            // "page?token=T". A url that already contains "token=" is left unchanged.
            if (BaseApplication.isLoggedIn()) {
                userid = "" + BaseApplication.getCurrentUserId();
                token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
                if (url.contains("?") & !url.contains("token=")) {
                    url = url + "&"+ "token=" + token;
                } else if (!url.contains("token=")) {
                    url = url + "?" + "token=" + token;
                }
            }
        } else {
            showToast("访问出错!");
            close();
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String s, Bitmap favicon) {
            LogUtils.debug("TAGonPageStarted", s);
            super.onPageStarted(view, s, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            // Overwrites the title field with the page's own title. A later restart after login
            // therefore passes this title rather than the extra.
            title = view.getTitle();
            LogUtils.debug("TAGonPageFinished", s);
            if (title != null) {
                titleLayout.setTitle(title);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showToast("网页加载错误");
        }

        /**
         * Any SSL error cancels the load, so a page with a certificate problem is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Returning true for every url means the WebView never navigates on its own; ordinary urls
         * are loaded explicitly in this same view. "tel:login" must be tested before the general
         * "tel:" prefix, or it would be handled as a share url.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug("TAG", url);

            if (url.startsWith("tel:login")) {
                goLogin();
            } else if (url.startsWith("tel:")) {
                handleTelUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                titleLayout.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. At, say, 40 the bar is shown again if it was hidden and
            // set to 40, so each new page load brings it back.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Keeps the callback until onActivityResult delivers the picked image. Returning true
         * tells the WebView that this class is handling the chooser request.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            fileCallbackArray = filePathCallback;
            BannerShareWebActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Request code 1 is how onActivityResult recognises the return from the login screen.
     */
    public void goLogin() {

        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    private void share(String shareTitle, String shareSubTitle, String shareUrl, String sharePic) {

        if (shareUrl != null && !shareUrl.startsWith("http")) {
            this.shareUrl = shareUrl;
        }
        // The url given to the share panel is shareUrl passed through ShareInfo.injectParams. The
        // panel's title, subtitle and picture come from the fields.
        this.shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance().setResultCallback(new SharePanel.ShareResultCallback() {
            @Override
            public void onShareSuccess() {
                showToast("分享成功!");
            }

            @Override
            public void onShareFailed() {

            }
        }).setShareContent(this.shareTitle, this.shareSubTitle, this.sharePic, this.shareUrl).show(getSupportFragmentManager(), "WXSharePanel");
    }

    /**
     * onComplete, onError and onCancel receive the results of the direct platform shares started
     * by the shareTo methods, which register this activity as the listener.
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


    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REGION_PHOTO);
    }

    /**
     * Removes every "tel:" occurrence, URL-decodes the rest as UTF-8 and parses it as JSON into
     * the share fields. For example, a url whose decoded JSON has type "3" goes to shareToQQ,
     * while types other than "1" to "4" do nothing. A decoding or parsing failure, or a missing
     * type that throws inside the switch, is caught and printed, so the tap has no effect.
     */
    private void handleTelUrl(String url) {
        String substring = url.replace("tel:", "");
        try {
            url = URLDecoder.decode(substring, "utf-8");
            LogUtils.debug("TAG", url);
            Gson gson = new Gson();
            BannerShareBean bannerShareBean = gson.fromJson(url, BannerShareBean.class);
            String type = bannerShareBean.getType();
            sharePic = bannerShareBean.getSharePic();
            shareSubTitle = bannerShareBean.getShareSubTitle();
            shareTitle = bannerShareBean.getShareTitle();
            shareUrl = bannerShareBean.getShareUrl();

            switch (type) {
                case "1":
                    shareToWechat();
                    break;
                case "2":
                    shareToWechatMoments();
                    break;
                case "3":
                    shareToQQ();
                    break;
                case "4":
                    shareBySms();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void shareToWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without sharePic nothing is shared here. A remote picture goes through ShareSDK together
        // with the web page fields. A local path is sent as a JPEG image file through an explicit
        // share component, without title or url.
        if (sharePic != null) {
            if (sharePic != null && sharePic.startsWith("http")) {
                Wechat.ShareParams shareParams = new Wechat.ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setText(shareSubTitle);
                shareParams.setImageUrl(sharePic);
                shareParams.setUrl(shareUrl);
                shareParams.setShareType(shareType);
                wechat.setPlatformActionListener(this); // 设置分享事件回调
                wechat.share(shareParams);
            } else {
                Uri uri = Uri.fromFile(new File(sharePic));
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/jpeg");
                startActivity(Intent.createChooser(intent, "分享图片"));
            }
        }
    }

    private void shareToQQ() {

        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (!qqPlatform.isClientValid()) {
            Toast.makeText(this, "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }

        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(shareUrl); // 标题的超链接
        shareParams.setText(shareSubTitle);
        shareParams.setShareType(shareType);
        // The picture is sent as a url when it starts with "http" and as a local file path
        // otherwise. Without a picture, no image is set.
        if (sharePic != null) {
            if (sharePic.startsWith("http")) {
                shareParams.setImageUrl(sharePic);
            } else {
                shareParams.setImagePath(sharePic);
            }
        }
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        qq.share(shareParams);

    }

    private void shareToWechatMoments() {
        Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wxMoments.isClientValid()) {
            Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareSubTitle);
        if (sharePic != null) {
            if (sharePic.startsWith("http")) {
                shareParams.setImageUrl(sharePic);
            } else {
                shareParams.setImagePath(sharePic);
            }
        }
        shareParams.setUrl(shareUrl);
        shareParams.setShareType(shareType);
        wxMoments.setPlatformActionListener(this); // 设置分享事件回调
        wxMoments.share(shareParams);
    }

    /**
     * Opens the SMS app with no recipient and a body that joins title, subtitle and url with runs
     * of spaces.
     */
    private void shareBySms() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareTitle + "     " + shareSubTitle + "      " + shareUrl);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Return from login: if the user is now logged in and the url has no token parameter yet,
        // token and userId are appended, e.g. "page" becomes "page?token=T&userId=7". The activity
        // then restarts itself with the new url and title and finishes, so the page reloads with
        // the login. The new bundle carries only url and title, so the restarted screen shows no
        // share icon.
        if (requestCode == 1) {

            if (BaseApplication.isLoggedIn()) {
                if (!url.contains("?token=") && !url.contains("&token=")) {
                    userid = "" + BaseApplication.getCurrentUserId();
                    token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
                    url = url + (url.contains("?") ? "&" : "?") + "token=" + token + "&userId=" + userid;
                    LogUtils.debug("TAGtoken", url);
                }
            }
            Bundle bundle=new Bundle();
            bundle.putString("bannerurl",url);
            bundle.putString("title",title);
            startActivityWithBundle(BannerShareWebActivity.class,bundle);
            finish();
        } else if (requestCode == REGION_PHOTO) {
            // A picker result that arrives with no pending callback is ignored.
            if (fileCallback == null && fileCallbackArray == null) {
                return;
            }
            // A cancelled picker or a missing intent yields null. The null must still be delivered
            // so the WebView's file input request is answered.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (fileCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
        // super is called for every request code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // With multiple selections, clipData lists each uri. When the intent also has a data uri,
        // that single uri replaces the list, so two clipped images plus a data string yield a
        // one-element array.
        if (requestCode == REGION_PHOTO && fileCallbackArray != null) {
            Uri[] result = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Delivers null on cancel. Clearing the field afterwards lets the next chooser request
            // start fresh.
            fileCallbackArray.onReceiveValue(result);
            fileCallbackArray = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and finishes the activity only when there is no
        // earlier page.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is emptied, detached from its parent and only then destroyed. The field
            // is set to null so that the null check in onBackPressed holds afterwards.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

}
