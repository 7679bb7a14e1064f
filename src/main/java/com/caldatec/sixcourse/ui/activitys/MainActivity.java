/*
 * Hosts the app's four-tab home screen and runs several start-up requests around it. initViews
 * stores the push registration ID, logs an analytics start event, sets up the tab strip with its
 * four tabs, and then requests the popup ad and the start-screen banner. initData listens for the
 * user-refresh event and checks for an app update. Every request is added to the base class's
 * shared subscriptions holder. Results are cached through CacheManager under the fixed keys
 * ADBanner and IS_UPDATE. Back-key handling, the overlay-permission prompt and starting the
 * floating mini-player service also live here.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.ADBannerBean;
import com.caldatec.sixcourse.bean.AppVersion;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.ui.fragment.ClassFragment;
import com.caldatec.sixcourse.ui.fragment.HomeFragment;
import com.caldatec.sixcourse.ui.fragment.MineMainFragment;
import com.caldatec.sixcourse.ui.fragment.VideoFragment;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.ImageDownloader;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.TabStripView;
import com.caldatec.sixcourse.views.dialog.AppADDialog;
import com.caldatec.sixcourse.views.dialog.AppUpdateFragmentDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.navigateTabBar)
    TabStripView navigateTabBar;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime; //上次按下返回键的时间
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * Kept across calls so that repeated overlay prompts reuse one dialog.
     */
    private CustomAlertDialog tipDialog;
    @BindView(R.id.tv_question)
    ImageView tv_question;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String reg_id = JPushInterface.getRegistrationID(getApplicationContext());
        // An empty registration ID leaves AppConfig.registrationId at its previous value.
        if (!reg_id.isEmpty()) {
            AppConfig.registrationId = reg_id;
        }

        // The analytics start event carries the current user id as text when someone is logged in,
        // and an empty string otherwise.
        if (BaseApplication.isLoggedIn()) {
            MobclickAgent.onEvent(this,"App_in", BaseApplication.getCurrentUserId() + "");
        }else {
            MobclickAgent.onEvent(this,"App_in", "");
        }
        LogUtils.debug("JPUSHID","jpushid:"+reg_id);
        setFullScreen();
        navigateTabBar.setFrameLayoutId(R.id.main_container);
        navigateTabBar.setTabTextColor(ContextCompat.getColor(this, R.color.home_tab_text_color));
        navigateTabBar.setSelectedTabTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Saved tab state is handed to the strip here, before any tab is added;
        // onSaveInstanceState writes it from the same strip.
        navigateTabBar.onRestoreInstanceState(savedInstanceState);
        navigateTabBar.addTab(HomeFragment.class, new TabStripView.TabItem(R.mipmap.nav_home, R.mipmap.nav_home_click, "首页"));
        navigateTabBar.addTab(VideoFragment.class, new TabStripView.TabItem(R.mipmap.icon_live, R.mipmap.icon_live_click, "视频"));
        navigateTabBar.addTab(ClassFragment.class, new TabStripView.TabItem(R.mipmap.icon_class, R.mipmap.icon_class_click, "课堂"));
        navigateTabBar.addTab(MineMainFragment.class, new TabStripView.TabItem(R.mipmap.nav_mine, R.mipmap.nav_mine_click, "我的"));

        // Both ad requests are started and not awaited; their results arrive later through the
        // subscribers below.
        showPopupAd();
        handleBannerAd();
    }

    @Override
    public void initData() {
        // Each time Main_User_SUCCESS fires, the profile is reloaded, but only if a user is logged
        // in at that moment.
        subscriptions.subscribeEvent(EventInfo.Main_User_SUCCESS, new Action1<Object>() {
            @Override
            public void call(Object sticky) {
                if (BaseApplication.isLoggedIn()) {
                    loadUserInfo();
                }
            }
        });
        checkAppUpdate();

    }

    /**
     * index and num are passed to the tab strip unchanged.
     */
    public void setTabBadge(int index, int num) {
        navigateTabBar.setRedDotVisibility(index, num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause, so the push SDK sees every resume and
        // pause of this activity.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tab-strip state goes into the same bundle after the base class has saved its own, and
        // initViews reads it back on recreation.
        navigateTabBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Does nothing while navigateTabBar is null, which is the case after the view binding has been
     * unbound.
     */
    public void selectTab(int position) {
        if (navigateTabBar != null) {
            navigateTabBar.setCurrentSelectedTab(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key always returns true, so the default back handling never runs. A full-screen
     * player leaves full screen first; otherwise two presses within 2000 ms are needed. Example:
     * with lastBackPressTime 0, a press at 10000 shows the toast and stores 10000. A press at
     * 11500 is 1500 ms later and exits, while one at 12500 shows the toast again. Other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (NiceVideoPlayerManager.instance().isFullScreen()) {
                NiceVideoPlayerManager.instance().onBackPressd();
            } else {
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    showToast("再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Analytics is told the process is ending before ActivityStack.restartApp
                    // runs.
                    MobclickAgent.onKillProcess(this);
                    ActivityStack.getInstance().restartApp(this, true);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 5880 is handled, whatever the requestCode, and the returned extras
        // become the mini player's arguments. With overlay permission the service starts directly.
        // Without it, startMiniPlay runs, which on API 23 and above shows the permission dialog.
        if (resultCode == 5880) {
            boolean can = PermissionUtils.canDrawOverlays(this);
            Bundle bundle = data.getExtras();
            if (can) {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            } else {
                startMiniPlay(bundle);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动悬浮界面
     */
    public void startMiniPlay(Bundle bundle) {
        // Settings.canDrawOverlays exists only from API 23. Below that, overlays are allowed and
        // the service is started directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showFloatingPermissionDialog();
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, bundle);
            }
        } else {
            ServiceUtils.startService(this, MiniPlayServer.class, bundle);
        }
    }

    //显示悬浮授权提醒
    private void showFloatingPermissionDialog() {
        if (tipDialog == null) {
            tipDialog = new CustomAlertDialog(this);
            tipDialog.inflateView();
            tipDialog.setTitle("未开启悬浮设置");
            tipDialog.setMessage("开启后,可在任何地方观看课堂哦!\n(可在我的-设置中取消该提醒~)");
            // Back and outside touches cannot close it. Both buttons dismiss it, and the positive
            // one first opens the overlay settings screen.
            tipDialog.setCancelable(false);
            tipDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.getDialog().dismiss();
                }
            });
            tipDialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.openOverlaySettings(MainActivity.this);
                    tipDialog.getDialog().dismiss();
                }
            });
        }
        tipDialog.show();
    }

    /**
     * Reloads the profile from the server and stores it as the current user. The invitation code
     * is saved under INCODE, with a null code saved as an empty string, so the key is always
     * written on success. A failure only shows its message as a toast.
     */
    public void loadUserInfo() {
        subscriptions.add(ApiClient.getInstance().refreshUserInfo()
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUser((UserBean) o);
                    }

                    protected void handleUser(UserBean user) {
                        BaseApplication.setCurrentUser(user);
                        PreferenceUtils.putConfig("INCODE", user.getInvitationNewCode() == null ? "" : user.getInvitationNewCode());
                    }

                    @Override
                    protected void onFailure(String message) {
                        MainActivity.this.showToast(message);
                    }
                }));
    }

    /**
     * 显示广告弹窗
     */
    private void showPopupAd() {
        // A non-null banner is shown as an AppADDialog fragment. commitAllowingStateLoss lets the
        // add go through even if the response arrives after the activity state was saved, where a
        // plain commit would throw. An empty response or a failure shows nothing.
        Subscription subscription = ApiClient.getInstance().getPopupBanner()
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleBanner((ADBannerBean) o);
                    }

                    protected void handleBanner(ADBannerBean ad) {
                        if (ad != null&&ad.getBanner()!=null){
                            ADBannerBean.BannerBean banner = ad.getBanner();
                            getSupportFragmentManager().beginTransaction().add(AppADDialog.newInstance(banner), "AppADDialog").commitAllowingStateLoss();
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 缓存广告图片
     */
    private void handleBannerAd() {
        // Caches the start-screen banner image and stores the banner object under ADBanner. A
        // response without a banner, or a failed request, overwrites ADBanner with null, so an
        // older banner is not kept.
        Subscription subscription = ApiClient.getInstance().getStartBanner()
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleBannerAd((ADBannerBean) o);
                    }

                    protected void handleBannerAd(ADBannerBean ad) {
                        if (ad != null&&ad.getBanner()!=null){
                            ADBannerBean.BannerBean banner = ad.getBanner();
                            ImageDownloader.cacheImageFromUrl(MainActivity.this.mContext,banner.getUrl());
                            CacheManager.get(MainActivity.this.mContext).put("ADBanner",banner);
                        }else {
                            CacheManager.get(MainActivity.this.mContext).put("ADBanner",(Serializable) null);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        CacheManager.get(MainActivity.this.mContext).put("ADBanner",(Serializable) null);
                    }
                });
        subscriptions.add(subscription);
    }

    public void checkAppUpdate() {
        // This is the only request here that also composes SchedulerTransformer, placed ahead of
        // ResultTransformer.
        Subscription subscription = ApiClient.getInstance().getAppVersionByCode(null, "android")
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(mContext, false) {
                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleAppVersion((AppVersion) o);
                    }

                    protected void handleAppVersion(AppVersion appVersion) {
                        // An update is offered only when the version is present, isNeedUpdate
                        // returns true and a download URL is given. Storage write permission is
                        // requested with code 101 first. The IS_UPDATE entry and the update dialog
                        // are set only in the listener's onStart. Every other response clears
                        // IS_UPDATE. A failed request leaves IS_UPDATE as it was, because
                        // onFailure does nothing.
                        if (appVersion != null && appVersion.isNeedUpdate(MainActivity.this) && !TextUtils.isEmpty(appVersion.getDownloadUrl())) {
                            checkAndRequestPermissions("没有存储权限，请把存储权限权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                                @Override
                                public void onStart() {
                                    CacheManager.get(MainActivity.this.mContext).put("IS_UPDATE", appVersion);
                                    getSupportFragmentManager().beginTransaction().add(AppUpdateFragmentDialog.newInstance(appVersion), "AppUpdateFragmentDialog").commitAllowingStateLoss();
                                }

                                @Override
                                public void onStop() {
                                }
                            });
                        } else {
                            CacheManager abm = CacheManager.get(MainActivity.this.mContext);
                            abm.put("IS_UPDATE", (Serializable) null);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}
