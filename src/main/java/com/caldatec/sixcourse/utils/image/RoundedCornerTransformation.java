/*
 * Glide bitmap transformation that redraws the source into a same-size ARGB_8888 bitmap through a
 * BitmapShader, painting only a rounded rectangle. The radius is fixed at construction and is part
 * of getId, which Glide uses in the cache key.
 */
package com.caldatec.sixcourse.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornerTransformation(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels with the system display density rather than the passed context;
        // e.g. 8dp at density 2.0 gives a 16px radius.
        this.radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the source's size.
        return roundCorners(pool, toTransform);
    }

    /**
     * 实现圆角转换
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source){
        if(source == null){
            return null;
        }

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // A pooled bitmap of the same size and config is reused when one is available; otherwise a
        // new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
        if(result == null){
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is drawn, so the corner areas outside it receive no source
        // pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appends the radius rounded to whole pixels, e.g. 16.0 gives
        // "...RoundedCornerTransformation16", so different radii get separate cache entries.
        return getClass().getName() + Math.round(radius);
    }
}
