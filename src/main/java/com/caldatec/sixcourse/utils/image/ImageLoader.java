package com.caldatec.sixcourse.utils.image;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import com.bumptech.glide.f.b.j;
import com.bumptech.glide.load.b.b_2;
import com.bumptech.glide.load.resource.bitmap.e;
import com.caldatec.sixcourse.views.circlarimage.CircularImageView;

public abstract class ImageLoader {

    public interface ImageLoadCallback {
        <T,K> void onLoaded(T tag, ImageView imageView, K resource);
        <T> void onError(T tag,String errorMessage);
    }


    /**
     * Passes load results to an ImageLoadCallback with the tag given at creation. A null callback
     * is allowed and then nothing is reported.
     */
    private static class CallbackRequestListener<T,K,Z> implements com.bumptech.glide.f.e<T,K> {

        ImageLoadCallback callback = null;
        Z tag;
        ImageView imageView = null;

        CallbackRequestListener(ImageLoadCallback callback, Z tag, ImageView imageView) {
            this.callback = callback;
            this.tag = tag;
            this.imageView = imageView;
        }

        @Override
        public boolean a(K resource, T model, j<K> target, boolean isFirstResource, boolean isFromMemoryCache) {
            if (callback != null) {
                if (imageView != null) {
                    callback.onLoaded(tag, imageView, resource);
                } else {
                    callback.onLoaded(tag, null, resource);
                }
            }
            return false;
        }

        @Override
        public boolean a(Exception e, T model, j<K> target, boolean isFirstResource) {
            if (callback != null) {
                // getMessage can be null, so onError may receive a null message.
                callback.onError(tag, e.getMessage());
            }
            return false;
        }

    }

    /**
     * The request uses the view's Context, so imageView must not be null. The resource id doubles
     * as the callback tag.
     */
    public static void loadResource(int resourceID, ImageView imageView, ImageLoadCallback callback) {
        Glide.with(imageView.getContext()).a(resourceID)
                .c(new CallbackRequestListener(callback, resourceID, imageView))
                .i(imageView);
    }

    public static void loadUrl(String imgUrl, ImageView imageView, ImageLoadCallback callback, int... size) {
        d_2<String> builder = Glide.with(imageView.getContext())
                .X(imgUrl);
                // size is optional: the first value goes to eu and the second to ev. Extra values
                // are ignored, and none leaves both unset.
                if (size != null && size.length > 0) {
                    builder.eu(size[0]);
                    if (size.length > 1) {
                        builder.ev(size[1]);
                    }
                }
                // Every image loaded through loadUrl is circle-cropped, whatever view it goes
                // into.
                builder.b(new CircleCropTransformation(imageView.getContext()));
                builder.c(new CallbackRequestListener(callback, imgUrl, imageView))
                .i(imageView);
    }

    /**
     * Uses the same circle transformation as loadUrl. The URL is the callback tag.
     */
    public static void loadCircle(String imgUrl, CircularImageView imageView, ImageLoadCallback callback, int placeHolderRes) {
        d_2<String> builder = Glide.with(imageView.getContext())
                .X(imgUrl);
        builder.ev(placeHolderRes);
        builder.b(new CircleCropTransformation(imageView.getContext()));
        builder.c(new CallbackRequestListener(callback, imgUrl, imageView))
                .i(imageView);
    }

    public static void loadWithTransform(String imgUrl, ImageView imageView, int radiusDp, ImageLoadCallback callback, int... size) {
        d_2<String> builder = Glide.with(imageView.getContext())
                .X(imgUrl);
        // Same optional size handling as loadUrl.
        if (size != null && size.length > 0) {
            builder.eu(size[0]);
            if (size.length > 1) {
                builder.ev(size[1]);
            }
        }

        /**
         * 添加自定义的图片转换, 本例中添加一个按图片宽高比例cropCenter压缩模式和一个作自定义的圆角转换,
         * whithTransform的参数可以参见ImageLoader提供的转换方式
         */
        builder.b(new e(imageView.getContext()),
                        new RoundedCornerTransformation(imageView.getContext(), radiusDp));
        builder.c(new CallbackRequestListener(callback, imgUrl, imageView))
                .i(imageView);
    }

    /**
     * Has no callback. It differs from loadWithTransform in passing b_2.SOURCE to c instead of a
     * listener.
     */
    public static void loadRounded(String imgUrl, ImageView imageView, int radiusDp, int... size) {
        d_2<String> builder = Glide.with(imageView.getContext())
                .X(imgUrl);
                if (size != null && size.length > 0) {
                    builder.eu(size[0]);
                    if (size.length > 1) {
                        builder.ev(size[1]);
                    }
                }
                /**
                 * 添加自定义的图片转换, 本例中添加一个按图片宽高比例cropCenter压缩模式和一个作自定义的圆角转换,
                 * whithTransform的参数可以参见ImageLoader提供的转换方式
                 */
                builder.b(new e(imageView.getContext()),
                        new RoundedCornerTransformation(imageView.getContext(), radiusDp));
                /**
                 * DiskCacheStrategy.SOURCE 缓存原始图片
                 */
                builder.c(b_2.SOURCE)
                .i(imageView);
    }

    /**
     * Takes no size arguments. The resource is only rounded, without the e transformation used for
     * URLs.
     */
    public static void loadRoundedResource(int resourceId, int radiusDp, ImageView imageView) {
        d_2<Integer> builder = Glide.with(imageView.getContext())
                .a(resourceId);
        builder.b(new RoundedCornerTransformation(imageView.getContext(),
                radiusDp));
        builder.i(imageView);
    }

    public static void loadSourceCached(String imgUrl, ImageView imageView, int... size) {
        d_2<String> builder = Glide.with(imageView.getContext())
                .X(imgUrl);
        Log.d("getContext","getContext:" + imageView.getContext());
        // Same optional size handling as loadUrl. This path adds no transformation and no
        // callback.
        if (size != null && size.length > 0) {
            builder.eu(size[0]);
            if (size.length > 1) {
                builder.ev(size[1]);
            }
        }

        builder.c(b_2.SOURCE);

        builder.i(imageView);
    }

    public static void loadUrlWithCallback(String imgUrl, ImageView imageView, ImageLoadCallback callback, int... size) {
        d_2<String> builder = Glide.with(imageView.getContext())
                .X(imgUrl);
        Log.d("getContext","getContext:" + imageView.getContext());
        if (size != null && size.length > 0) {
            builder.eu(size[0]);
            if (size.length > 1) {
                builder.ev(size[1]);
            }
        }
        // The URL is the callback tag, so callers can match results to requests.
        builder.c(new CallbackRequestListener(callback, imgUrl, imageView))
                .i(imageView);
    }

    /**
     * resourceId is both the model and the callback tag. Here the cache setting and the listener
     * both go through d, after rN.
     */
    public static void loadBitmapResource(int resourceId,ImageView imageView,ImageLoadCallback callback){
        Glide.with(imageView.getContext())
                .a(resourceId)
                .rN()
                .d(b_2.SOURCE)
                .d(new CallbackRequestListener(callback, resourceId, imageView))
                .i(imageView);
    }

}
