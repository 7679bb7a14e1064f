/*
 * Settings screen with the disk cache size, two playback switches kept in preferences, an about
 * link and a cache-clearing action. Each switch row flips its checkbox and writes the new value
 * under its preference key, and initViews reads those keys back with their defaults. Cache
 * clearing asks for confirmation, then runs CacheManager's clear and clearDiskFiles on a new
 * thread. The result is reported back to the screen through a Handler.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

/**
 * 设置
 */
public class MySetActivity extends BaseActivity {
    @BindView(R.id.cb_miniPlay)
    CheckBox cbMiniPlay;
    @BindView(R.id.cb_3pPlay)
    CheckBox cb3pPlay;

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.txt_cache)
    TextView txtCache;
    private CustomAlertDialog dialog;
    @BindView(R.id.ll_miniPaly)
    LinearLayout llMiniPaly;
    @BindView(R.id.ll_3pPlay)
    LinearLayout ll3pPlay;

    /**
     * Built with the default looper of the thread that creates the activity, which is the main
     * thread, so handleMessage may touch views. Any message resets the label, whatever its what
     * value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            txtCache.setText("0k");
            showToast("清除缓存成功");
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(MySetActivity.this, ContextCompat.getColor(MySetActivity.this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        //显示缓存大小
        CacheManager manager = CacheManager.get(this);
        CacheManager.DiskCache diskCache = manager.getDiskCache();
        txtCache.setText(diskCache.getCacheSize());
         // The defaults apply when a key was never stored: non-Wi-Fi playback off, mini playback
         // on.
         boolean  isWifi = (boolean) PreferenceUtils.getConfig(getApplicationContext(),"CANNOWIFIPLAY",false);//可以非wifi播放
         boolean  canMini = (boolean) PreferenceUtils.getConfig(getApplicationContext(),"CANMINIPLAY",true);//可以迷你播放
         boolean  hasgift = (boolean) PreferenceUtils.getConfig(getApplicationContext(),"SHOWGIFT",true);//带礼物资源
       // The checkboxes only mirror the stored values; changes are saved in onClick.
       cb3pPlay.setChecked(isWifi);
       cbMiniPlay.setChecked(canMini);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.my_aboutus, R.id.rl_clean_cache,R.id.ll_miniPaly,R.id.ll_3pPlay })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_miniPaly://允许在点播播放时进入状态栏迷你播放
                // The row is the click target, not the checkbox, so the code flips the box itself
                // and then saves the new state.
                if (cbMiniPlay.isChecked()) {
                    cbMiniPlay.setChecked(false);
                } else {
                    cbMiniPlay.setChecked(true);
                }
                LogUtils.debug("myset",""+cbMiniPlay.isChecked());
                PreferenceUtils.putConfig(getApplicationContext(),"CANMINIPLAY",cbMiniPlay.isChecked());
                break;
            case R.id.ll_3pPlay://允许非wifi网络下播放视频
                if (cb3pPlay.isChecked()) {
                    cb3pPlay.setChecked(false);
                } else {
                    cb3pPlay.setChecked(true);
                }
                LogUtils.debug("myset",""+cb3pPlay.isChecked());
                PreferenceUtils.putConfig(getApplicationContext(),"CANNOWIFIPLAY",cb3pPlay.isChecked());
                break;
            case R.id.my_aboutus://关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.rl_clean_cache://清理缓存
                clearCache();
                break;
        }

    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // An empty cache-size string skips the dialog entirely.
        if (StringUtils.isEmpty(CacheManager.get(this).getDiskCache().getCacheSize())) return;
        dialog = new CustomAlertDialog(this);
        dialog.inflateView();
        dialog.setTitle("提示");
        dialog.setMessage("确定要清理缓存吗？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; the handler message then brings the result
                        // back to the UI thread.
                        CacheManager.get(mContext).clear();
                        CacheManager.get(mContext).clearDiskFiles();
                        handler.sendEmptyMessage(0);
                    }
                }).start();

                // The dialog closes at once, before the clearing thread finishes.
                dialog.getDialog().dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_set;
    }

    @Override
    public void initData() {

    }
}
