/*
 * Static helpers that start a Glide load into an ImageView. Each one builds the request from the
 * view's context, may add placeholder and error drawables from the size varargs, and may add a
 * bitmap transformation, a disk cache strategy or a listener before calling into. Every helper
 * that takes an ImageLoadCallback wraps it in CallbackRequestListener, which reports success and
 * failure with the loaded model (the URL or resource id) as the tag. The listener still lets Glide
 * display the result as usual, and no state is shared between calls.
 */
package com.caldatec.sixcourse.utils.image;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.caldatec.sixcourse.views.circlarimage.CircularImageView;

public abstract class ImageLoader {

    /**
     * The tag is the request's model, so one callback can tell several loads apart.
     */
    public interface ImageLoadCallback {
        <T,K> void onLoaded(T tag, ImageView imageView, K resource);
        <T> void onError(T tag,String errorMessage);
    }


    /**
     * Adapts Glide's RequestListener to ImageLoadCallback: T is the model type, K the resource
     * type and Z the tag type.
     */
    private static class CallbackRequestListener<T,K,Z> implements com.bumptech.glide.request.RequestListener<T,K> {

        ImageLoadCallback callback = null;
        Z tag;
        ImageView imageView = null;

        CallbackRequestListener(ImageLoadCallback callback, Z tag, ImageView imageView) {
            this.callback = callback;
            this.tag = tag;
            this.imageView = imageView;
        }

        @Override
        public boolean onResourceReady(K resource, T model, Target<K> target, boolean isFirstResource, boolean isFromMemoryCache) {
            // A null callback is allowed; the listener then does nothing and the load goes on as
            // usual.
            if (callback != null) {
                if (imageView != null) {
                    callback.onLoaded(tag, imageView, resource);
                } else {
                    callback.onLoaded(tag, null, resource);
                }
            }
            // Returning false leaves Glide to set the resource on the target itself, so the
            // callback is notified in addition to the normal display, not instead of it.
            return false;
        }

        @Override
        public boolean onException(Exception e, T model, Target<K> target, boolean isFirstResource) {
            if (callback != null) {
                callback.onError(tag, e.getMessage());
            }
            // False lets Glide apply its own failure handling, such as showing the error drawable
            // when one was set.
            return false;
        }

    }

    public static void loadResource(int resourceID, ImageView imageView, ImageLoadCallback callback) {
        // The resource id is boxed and used as both the model and the callback tag; no
        // placeholder, transformation or cache strategy is set.
        Glide.with(imageView.getContext()).load(resourceID)
                .listener(new CallbackRequestListener(callback, resourceID, imageView))
                .into(imageView);
    }

    public static void loadUrl(String imgUrl, ImageView imageView, ImageLoadCallback callback, int... size) {
        DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(imgUrl);
                // size is optional: the first value goes to placeholder and the second to error. Extra values
                // are ignored, and none leaves both unset.
                if (size != null && size.length > 0) {
                    builder.placeholder(size[0]);
                    if (size.length > 1) {
                        builder.error(size[1]);
                    }
                }
                // Every URL loaded this way goes through CircleCropTransformation.
                builder.transform(new CircleCropTransformation(imageView.getContext()));
                builder.listener(new CallbackRequestListener(callback, imgUrl, imageView))
                .into(imageView);
    }

    public static void loadCircle(String imgUrl, CircularImageView imageView, ImageLoadCallback callback, int placeHolderRes) {
        DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(imgUrl);
        // placeHolderRes is used only as the error drawable; no placeholder is set while the load
        // runs.
        builder.error(placeHolderRes);
        builder.transform(new CircleCropTransformation(imageView.getContext()));
        builder.listener(new CallbackRequestListener(callback, imgUrl, imageView))
                .into(imageView);
    }

    /**
     * Works like loadUrl, but uses a center crop followed by corners of radiusDp instead of the
     * circle transformation. Cropping first means the corners are rounded on the final cropped
     * bitmap, so the crop cannot cut them away.
     */
    public static void loadWithTransform(String imgUrl, ImageView imageView, int radiusDp, ImageLoadCallback callback, int... size) {
        DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(imgUrl);
        if (size != null && size.length > 0) {
            builder.placeholder(size[0]);
            if (size.length > 1) {
                builder.error(size[1]);
            }
        }

        /**
         * 添加自定义的图片转换, 本例中添加一个按图片宽高比例cropCenter压缩模式和一个作自定义的圆角转换,
         * whithTransform的参数可以参见ImageLoader提供的转换方式
         */
        builder.transform(new CenterCrop(imageView.getContext()),
                        new RoundedCornerTransformation(imageView.getContext(), radiusDp));
        builder.listener(new CallbackRequestListener(callback, imgUrl, imageView))
                .into(imageView);
    }

    /**
     * Has no callback. It differs from loadWithTransform in passing DiskCacheStrategy.SOURCE to diskCacheStrategy instead of a
     * listener.
     */
    public static void loadRounded(String imgUrl, ImageView imageView, int radiusDp, int... size) {
        DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(imgUrl);
                if (size != null && size.length > 0) {
                    builder.placeholder(size[0]);
                    if (size.length > 1) {
                        builder.error(size[1]);
                    }
                }
                /**
                 * 添加自定义的图片转换, 本例中添加一个按图片宽高比例cropCenter压缩模式和一个作自定义的圆角转换,
                 * whithTransform的参数可以参见ImageLoader提供的转换方式
                 */
                builder.transform(new CenterCrop(imageView.getContext()),
                        new RoundedCornerTransformation(imageView.getContext(), radiusDp));
                /**
                 * DiskCacheStrategy.SOURCE 缓存原始图片
                 */
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Takes no size arguments. The resource is only rounded, without the CenterCrop transformation used for
     * URLs.
     */
    public static void loadRoundedResource(int resourceId, int radiusDp, ImageView imageView) {
        DrawableTypeRequest<Integer> builder = Glide.with(imageView.getContext())
                .load(resourceId);
        builder.transform(new RoundedCornerTransformation(imageView.getContext(),
                radiusDp));
        builder.into(imageView);
    }

    /**
     * Loads the URL with no transformation and no callback. DiskCacheStrategy.SOURCE keeps the
     * fetched data on disk, so later loads of the same URL at any size can decode from it instead
     * of fetching it again.
     */
    public static void loadSourceCached(String imgUrl, ImageView imageView, int... size) {
        DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(imgUrl);
        Log.d("getContext","getContext:" + imageView.getContext());
        if (size != null && size.length > 0) {
            builder.placeholder(size[0]);
            if (size.length > 1) {
                builder.error(size[1]);
            }
        }

        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);

        builder.into(imageView);
    }

    /**
     * Handles drawables the same way as loadSourceCached, but uses the default disk cache strategy
     * and reports to callback; no transformation is applied.
     */
    public static void loadUrlWithCallback(String imgUrl, ImageView imageView, ImageLoadCallback callback, int... size) {
        DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(imgUrl);
        Log.d("getContext","getContext:" + imageView.getContext());
        if (size != null && size.length > 0) {
            builder.placeholder(size[0]);
            if (size.length > 1) {
                builder.error(size[1]);
            }
        }
        builder.listener(new CallbackRequestListener(callback, imgUrl, imageView))
                .into(imageView);
    }

    /**
     * resourceId is both the model and the callback tag. Here the cache setting and the listener
     * are both set on the GIF request, after asGif.
     */
    public static void loadBitmapResource(int resourceId,ImageView imageView,ImageLoadCallback callback){
        // asGif turns this into a GIF request, so the resource passed to onLoaded is a GifDrawable
        // rather than a Bitmap.
        Glide.with(imageView.getContext())
                .load(resourceId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new CallbackRequestListener(callback, resourceId, imageView))
                .into(imageView);
    }

}
