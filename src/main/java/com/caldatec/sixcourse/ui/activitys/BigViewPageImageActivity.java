/*
 * Shows a swipeable, full-screen list of images and lets the user save the one on screen. The URLs
 * come from the "images" extra and the first page from the "position" extra. An anonymous
 * PagerAdapter inflates item_big_image for each page and loads that URL with Glide into a
 * PhotoView that gets its own zoom attacher. The imageUrls array is shared by the adapter and the
 * save callback. Saving uses the pager's current item at the moment the permission callback runs.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import com.caldatec.sixcourse.views.StatusBarUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigViewPageImageActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Defaults to an empty array, so without the extra the pager shows no pages and the save step
     * does nothing.
     */
    private String[] imageUrls = new String[]{};
    /**
     * The page to show first. The adapter's instantiateItem parameter of the same name hides this
     * field inside that method.
     */
    private int position = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bigimage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));

        Bundle extras = getIntent().getExtras();
        // When the "images" array is absent the empty default is kept, so getCount returns 0.
        if (extras.getStringArray("images") != null) {
            imageUrls = extras.getStringArray("images");
        }
        // Bundle.getInt returns 0 when the key is absent, so the pager opens on the first page.
        position = extras.getInt("position");
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without a parent and added to the container by hand below,
                // because the pager expects instantiateItem to do the adding.
                View inflate = getLayoutInflater().inflate(R.layout.item_big_image, null);
                final PhotoView photoView = (PhotoView) inflate.findViewById(R.id.iv_big_img);
                // Here position is the page index passed by the pager, so page 2 loads
                // imageUrls[2]. The zoom attacher is built only once that page's bitmap is ready.
                Glide.with(BigViewPageImageActivity.this).load(imageUrls[position]).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
                        photoView.setImageBitmap(resource);
                        photoViewAttacher.update();
                    }
                });
                // The inflated view is both added and returned, so it also serves as the key
                // object that isViewFromObject compares.
                container.addView(inflate);
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed here. Swiping back to them calls
                // instantiateItem again, which inflates a new page and reloads the image.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself.
                return view == object;
            }
        });

        // Called after the adapter is set so the index can be checked against the page count.
        // ViewPager clamps an index that is too large to the last page; for example, 7 with 5 URLs
        // shows page 4.
        view_pager.setCurrentItem(position);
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
                checkAndRequestPermissions("没有权限您不能保存图片，请把存储权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                    @Override
                    public void onStart() {
                        // With no URLs, getCurrentItem would be 0 and index an empty array, so the
                        // save is skipped.
                        if (imageUrls.length > 0) {
                            String imageUrl = imageUrls[view_pager.getCurrentItem()];
                            ImageDownloader.saveImageFromUrl(BigViewPageImageActivity.this, imageUrl);
                        }
                    }

                    @Override
                    public void onStop() {

                    }
                });

                break;
        }
    }


}
