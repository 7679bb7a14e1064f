/*
 * Shows one image, whose URL comes from the "image" intent extra, full screen under a black status
 * bar, with pinch zoom, and lets the user save it. initViews stores the URL in a field and starts
 * two loads: one through ImageLoader and one through Glide as a bitmap, whose callback wires up
 * zooming. The download click reuses the stored URL, but only inside the permission callback given
 * to checkAndRequestPermissions.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.utils.ImageDownloader;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.StatusBarUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImageActivity extends BaseActivity {
    /**
     * Set once in initViews and read again by the save callback, so both use the same address.
     */
    private String url;
    /**
     * Stays null until Glide delivers the bitmap, because it is only built inside onResourceReady.
     */
    private PhotoViewAttacher photoViewAttacher;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.iv_big_img)
    PhotoView ivBigImg;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        url = getIntent().getStringExtra("image");
        ImageLoader.loadUrl(url, ivBigImg, null);
        // The attacher is created when the bitmap arrives, and only after that is the bitmap set,
        // so zooming applies to the loaded picture.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                photoViewAttacher = new PhotoViewAttacher(ivBigImg);
                ivBigImg.setImageBitmap(resource);
                // update() makes the attacher re-read the drawable that was just set, so its fit
                // and zoom match the new bitmap's size.
                photoViewAttacher.update();
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.title_back, R.id.iv_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.iv_down:
                // The save runs as the listener's onStart, with request code 101 and the
                // write-storage permission; onStop is empty, so nothing happens here on that path.
                checkAndRequestPermissions("没有权限您不能保存图片，请把存储权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                    @Override
                    public void onStart() {
                        ImageDownloader.saveImageFromUrl(BigImageActivity.this, url);
                    }

                    @Override
                    public void onStop() {

                    }
                });

                break;
        }
    }
}
