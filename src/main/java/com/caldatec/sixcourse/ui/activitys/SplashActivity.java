/*
 * Shows the splash image, then, after splashDelay has passed, picks the next screen. It opens
 * YDActivity when the "YD2" preference is false or unset; otherwise it opens ADActivity if an
 * "ADBanner" object is cached, or MainActivity if none is. Each branch calls close() after
 * starting the next screen.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.live.helper.MainHandler;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.PreferenceUtils;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_view)
    ImageView splashView;

    private boolean isFirstLunch; //是否已显示过引导页
    int splashDelay = 1000;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read once, before the delay starts; the default of false sends the user to YDActivity
        // whenever the key has never been stored.
        isFirstLunch = (boolean) PreferenceUtils.getConfig(this, "YD2", false);
        MainHandler.getInstance().runDelayed(splashDelay, new MainHandler.DelayedTask() {
            @Override
            public void execute() {
                if (!isFirstLunch) {
                    startActivity(new Intent(SplashActivity.this, YDActivity.class));
                    close();
                } else {
                    // The cache is checked only for null, at the moment the delay ends.
                    if (CacheManager.get(mContext).getAsObject("ADBanner") != null) {
                        startActivity(ADActivity.class);
                        close();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        close();
                    }
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spalsh;
    }
}
