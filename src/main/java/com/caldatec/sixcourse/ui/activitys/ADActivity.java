/*
 * Shows a splash advertisement for five seconds, then moves on to MainActivity. initViews reads a
 * cached banner and its bitmap into the image view. It wires the skip label and the image, then
 * starts a CountDownTimer whose ticks rewrite the skip label and whose finish opens MainActivity
 * and closes this screen. The skip, back and banner-tap handlers all cancel that shared timer
 * before leaving, so it cannot also fire onFinish later. A banner tap goes through
 * handleBannerClick, which picks a destination screen from the banner's model number.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.ADBannerBean;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.utils.CacheManager;

/**
 * 启动页的广告活动
 */
public class ADActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @BindView(R.id.jump)
    TextView jump;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Kept in a field so the skip, banner and back handlers can cancel it; the handlers check for
     * null because it is only created partway through initViews.
     */
    private CountDownTimer countDownTimer;  //显示倒计时
    /**
     * Stays null when nothing is cached under "ADBanner"; then a tap on the image only stops the
     * countdown, and the user leaves through skip or back.
     */
    private ADBannerBean.BannerBean banner;   //广告栏

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Opens the main screen, cancels the timer so its onFinish cannot open MainActivity a
        // second time, then closes the splash.
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.class);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
            }
        });
        // Fills banner and the image before any tap on the image can read banner.
        loadBanner();
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps the timer from finishing this screen and starting
                // MainActivity again while the banner's destination is opening.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (banner != null) {
                    handleBannerClick(banner);
                }
            }
        });
        // Runs for 5000 ms with a tick every 1000 ms; integer division truncates the remaining
        // time, so a tick with 3999 ms left shows 跳过(3).
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                jump.setText("跳过(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // The timer does not tick at zero, so the final label is set here before leaving.
                jump.setText("跳过(" + 0 + ")");
                startActivity(MainActivity.class);
                finish();
            }
        };
        countDownTimer.start();

        String versionName = AppInfoUtils.getVersionName(BaseApplication.getInstance());
        tvVersion.setText("V " + versionName);
    }

    private void loadBanner() {

        // The bitmap is looked up under "ADBitmap" only when a banner object is cached under
        // "ADBanner".
        banner = (ADBannerBean.BannerBean) CacheManager.get(mContext).getAsObject("ADBanner");
        if (null != banner) {
            Bitmap bitmap = CacheManager.get(mContext).getAsBitmap("ADBitmap");
            ivAd.setImageBitmap(bitmap);
        }
    }

    /**
     * MainActivity is started before the detail screen so the detail opens on top of it. This
     * activity finishes at the end in every case, so an unknown model, a missing id or an empty
     * URL leaves the user on MainActivity alone.
     */
    private void handleBannerClick(ADBannerBean.BannerBean banner) {
        int model = banner.getModel(); //1 新闻  2 直播   3 网页
        Bundle bundle = new Bundle();
        startActivity(MainActivity.class);
        switch (model) {
            case 1://新闻 新闻详情
                // News needs a non-empty requestUrl, which is passed on as "newsid".
                if (banner.getRequestUrl() != null && !banner.getRequestUrl().isEmpty()) {
                    bundle.putString("newsid", "" + banner.getRequestUrl());  //新闻ID
                    bundle.putString("title", "" + banner.getTitle());
                    bundle.putString("shareTitle", banner.getShareTitle());
                    bundle.putString("shareSubTitle", banner.getShareSubTitle());
                    bundle.putString("sharePic", banner.getSharePic());
                    bundle.putString("shareUrl", banner.getShareUrl());
                    Intent intent = new Intent(this, NewsDetialActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 2://直播   直播详情
                // When logged out, the user goes to LoginActivity instead; when logged in without
                // a modelId, only MainActivity opens. The id is null-checked before putInt unboxes
                // it.
                if (BaseApplication.isLoggedIn()) {
                    if (banner.getModelId() != null) {
                        bundle.putString("URL", "rtmp:");
                        //直播间标题
                        bundle.putString("TITLE", "" + banner.getTitle());
                        //直播间ID
                        bundle.putInt("ROOM_ID", banner.getModelId());
                        //分享
                        bundle.putString("shareTitle", banner.getShareTitle());
                        bundle.putString("shareSubTitle", banner.getShareSubTitle());
                        bundle.putString("sharePic", banner.getSharePic());
                        bundle.putString("shareUrl", banner.getShareUrl());
                        Intent intent = new Intent(this, LivingRoomActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 5880);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case 3://网页  网页详情
                String url = banner.getRequestUrl();
                // The web page opens only for a non-null, non-empty URL.
                if (url != null && !"".equals(url)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("bannerurl", url);
                    bundle1.putString("title", banner.getTitle());
                    startActivityWithBundle(BannerShareWebActivity.class, bundle1);
                }
                break;
            case 4:
                // Models 4 and 5 open the same screen with the same id key and differ only in
                // "type": 2 for model 4, 0 for model 5.
                if (banner.getModelId() != null) {
                    bundle.putInt("type", 2);
                    bundle.putInt("liveQuestionId", banner.getModelId());
                    Intent intent = new Intent(this, DisabuseDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 5:
                if (banner.getModelId() != null) {
                    bundle.putInt("type", 0);
                    bundle.putInt("liveQuestionId", banner.getModelId());
                    Intent intent = new Intent(this, DisabuseDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back also opens MainActivity and stops the timer, so the timer cannot start MainActivity
        // again later.
        super.onBackPressed();
        startActivity(MainActivity.class);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.finish();
    }
}
