/*
 * Shows a web page whose URL and title come from the launching intent's extras, in a WebView with
 * a refresh action, a progress bar and in-page back navigation. initViews reads the extras,
 * configures the WebView with its page and chrome clients, and then loads the URL, so the URL is
 * always set before loading. The page client sends links that start with "tel:" to handleTelUrl,
 * which turns the number after the colon into either a live room launch or a customer-service
 * chat; every other link loads in place. Downloads go to whatever app can view the URL, and the
 * chrome client drives the progress bar.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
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

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

import java.util.HashMap;

public class StudyWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title)
    TitleLayout title;

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * URL to load, filled from the "url" extra by initIntentData; it stays null when the intent
     * has no extras.
     */
    String url;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置状态栏
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        // The right-hand title action reloads whatever page the WebView shows now, which after
        // in-page navigation may not be the original url.
        title.setRightText("刷新", v -> webview.reload());
        // Back in the title bar takes the same path as the system back key, so it steps back
        // through web history before leaving.
        title.setOnBackButtonClickListener(v -> StudyWebActivity.this.onBackPressed());
        // Must run before loadUrl, since it sets url and the title text.
        initIntentData();
        configureWebView(); // 配置WebView
        webview.loadUrl(url);
    }

    /**
     * Sets up the WebView before initViews loads the URL; the clients set here handle navigation,
     * errors and progress for every later load.
     */
    private void configureWebView() {
        WebSettings webSetting = webview.getSettings();
        // JavaScript and DOM storage are on for the page's scripts, and scripts may also open
        // windows without a user gesture.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network and skips the WebView cache, so refresh always fetches
        // the page again.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new PageViewClient());
        webview.setWebChromeClient(new ProgressChromeClient());
        // The WebView does not fetch downloads itself; the URL is handed to another app through
        // ACTION_VIEW, and a toast is shown if no app can open it.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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
        // Both url and title come from the extras; a missing key yields null rather than an error.
        if (intent.getExtras() != null) {
            url = intent.getExtras().getString("url");
            title.setTitle(intent.getExtras().getString("title"));
        } else {
            // With no extras the screen shows an error toast and calls close(); url is left null.
            showToast("访问出错!");
            close();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_terms;
    }

    /**
     * Page client: only error, SSL and link handling differ from the defaults.
     */
    private class PageViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called only on API 23 and later, and for failed subresources as
            // well as the main page, so one page can raise several toasts.
            super.onReceivedError(view, request, error);
            StudyWebActivity.this.showToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load; no SSL error is let through.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("url", "shouldOverrideUrlLoading: " + url + "--------->");
            hideLoading3();
            // Any URL starting with "tel:" goes to the room/chat handler and is never loaded. Every
            // other URL is loaded into this same WebView. Returning true marks the navigation as
            // handled here.
            if (url.startsWith("tel:")) {
                handleTelUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Chrome client: only progress handling differs from the defaults.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden and sets its
            // progress, so a new navigation after a finished one brings the bar back.
            if (newProgress == 100) {
                StudyWebActivity.this.pbProgress.setVisibility(View.GONE);
            } else {
                if (StudyWebActivity.this.pbProgress.getVisibility() == View.GONE) {
                    StudyWebActivity.this.pbProgress.setVisibility(View.VISIBLE);
                }
                StudyWebActivity.this.pbProgress.setProgress(newProgress);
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
     * Takes the text after the first colon as a room id. "tel:0" opens the service chat, and
     * "tel:12" stops MiniPlayServer and opens LivingRoomActivity with ROOM_ID 12. "tel:abc" fails
     * parseInt and "tel:" has no second part; both exceptions are caught and only printed, so the
     * tap does nothing.
     */
    private void handleTelUrl(String url) {
        try {
            String roomId = url.split(":")[1];
            int rid = Integer.parseInt(roomId);
            if (rid == 0) {
                startServiceChat();
            } else {
                Intent intent = new Intent(this, LivingRoomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ROOM_ID", rid);
                intent.putExtras(bundle);
                ServiceUtils.stopService(StudyWebActivity.this, MiniPlayServer.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back within the WebView's history while there is one, and finishes the activity
        // only from the first page.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * 在线客服
     */
    private void startServiceChat() {
        // A user who is not logged in is sent to LoginActivity instead; the chat needs the current
        // user's id, nickname and avatar.
        if (BaseApplication.isLoggedIn()) {
            // A new lifecycle callback for the chat screen is registered on each call: after the
            // chat screen is created its status bar gets this app's primary color and mode, and
            // when it is destroyed the current conversation is ended.
            MQConfig.registerActivityLifecycleCallback(new com.meiqia.meiqiasdk.callback.ConversationLifecycleListener() {

                @Override
                public void onCreate(MQConversationActivity conversationActivity) {

                }

                @Override
                public void onResume(MQConversationActivity conversationActivity) {

                }

                @Override
                public void onPause(MQConversationActivity conversationActivity) {

                }

                @Override
                public void onStop(MQConversationActivity conversationActivity) {

                }

                @Override
                public void onSaveState(MQConversationActivity conversationActivity, Bundle outState) {

                }

                @Override
                public void onPostCreate(MQConversationActivity conversationActivity, Bundle savedInstanceState) {
                    StatusBarUtils.setStatusBarColor(conversationActivity, ContextCompat.getColor(conversationActivity, R.color.colorPrimary));
                    StatusBarUtils.applyStatusBarMode(conversationActivity, StatusBarUtils.getStatusBarMode(conversationActivity));
                }

                @Override
                public void onDestroy(MQConversationActivity conversationActivity) {
                    // Only a successful result is logged. A failure reaches onError and is ignored.
                    com.meiqia.core.MQManager.getInstance(mContext).endCurrentConversation(new com.meiqia.core.callback.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.debug(TAG, "结束当前对话成功");
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                }
            });
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Asks for storage write permission with request code 101 and the given rationale; the
            // chat is opened from the listener's onStart, while onStop does nothing.
            checkAndRequestPermissions("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", perms, 101, new RoomStateListener() {
                @Override
                public void onStart() {
                    HashMap<String, String> info = new HashMap<>();
                    // The + "" makes the nickname a String even when it is null.
                    info.put("name", BaseApplication.getCurrentUser().getNickName() + "");
                    info.put("avatar", BaseApplication.getCurrentUser().getIcon());
                    // The chat is tied to the user through their id as a string and the name and
                    // avatar map.
                    Intent intent = new MQIntentBuilder(mContext)
                            .setCustomizedId(BaseApplication.getCurrentUserId() + "")
                            .setClientInfo(info)
                            .build();
                    startActivity(intent);

                }

                @Override
                public void onStop() {

                }
            });

        } else {
            startActivity(LoginActivity.class);
        }
    }
}
