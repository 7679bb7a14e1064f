/*
 * Holds the shared state for drawing a bitmap through a shaped mask. This is a border paint set
 * from XML attributes, an image paint carrying a BitmapShader, and a matrix that scales and
 * centres the bitmap inside the area left by the border. setDrawable marks the shader dirty. The
 * next draw rebuilds it through updateShader, which calls updateMatrix, which calls the subclass's
 * configureShape. setViewSize recomputes the matrix only once a shader exists.
 */
package com.caldatec.sixcourse.views.circlarimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.caldatec.sixcourse.R;

public abstract class ShapeHelper {

    protected int viewWidth;
    protected int viewHeight;

    protected int borderColor = Color.BLACK;
    protected int borderWidth = 0;
    protected float alpha = 1f;
    protected Drawable drawable;
    protected final Matrix matrix = new Matrix();
    protected final Paint borderPaint = new Paint();
    protected final Paint imagePaint;
    protected BitmapShader shader;
    protected boolean square = false;

    public ShapeHelper() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
    }

    public boolean isSquare() {
        return square;
    }

    public void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // attrs is null when the view is built in code, and then the field defaults are kept.
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView,
                    defStyleAttr, 0);
            // attribute indices within R.styleable.ShaderImageView
            borderColor = a.getColor(2, borderColor);
            borderWidth = a.getDimensionPixelSize(4, borderWidth);
            alpha = a.getFloat(1, alpha);
            square = a.getBoolean(8, square);
            a.recycle();
        }
        borderPaint.setColor(borderColor);
        // Alpha in 0..1 is mapped to 0..255 with truncation, so 0.5 gives 127. It is applied to
        // the border paint only.
        borderPaint.setAlpha(Float.valueOf(alpha * 255).intValue());
        borderPaint.setStrokeWidth(borderWidth);
    }

    public boolean draw(final Canvas canvas) {
        boolean drawCompleted = false;
        // The shader is rebuilt lazily at draw time. If no bitmap is available it stays null and
        // the rebuild is retried on every draw.
        if (shader == null) {
            updateShader();
        }

        // Make sure we're ready to draw
        if (shader != null && viewWidth > 0 && viewHeight > 0) {
            drawShape(canvas, imagePaint, borderPaint);
            drawCompleted = true;
        }
        return drawCompleted;
    }

    public abstract void drawShape(final Canvas canvas,final Paint imagePaint,final Paint borderPaint);

    public void setViewSize(final int width, final int height) {
        viewWidth = width;
        viewHeight = height;
        if (isSquare()) {
            viewWidth = viewHeight = Math.min(width, height);
        }
        // Without a shader, updateShader will compute the matrix on the next draw.
        if (null != shader) {
            updateMatrix();
        }
    }

    public Bitmap updateMatrix() {
        // Bitmap has received, update matrix
        final Bitmap bitmap = getBitmap();
        // Drawables that are not bitmap drawables end here: the subclass resets and no shader is
        // made.
        if ((null == bitmap) || (bitmap.getWidth() <= 0) || (bitmap.getHeight() <= 0)) {
            reset();
            return null;
        }
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // The border is taken off both sides of each axis.
        final float borderWidthX = borderWidth * 2;
        final float borderWidthY = borderWidth * 2;

        final float availableWidth = Math.round(viewWidth - borderWidthX);
        final float availableHeight = Math.round(viewHeight - borderWidthY);

        float scale;
        float dx = 0, dy = 0;
        // Aspect ratios are compared by cross-multiplying, so no division is needed. A relatively
        // wider bitmap is scaled to fill the height and centred horizontally. Bitmap 200x100 in a
        // 92x92 area gives 200*92 > 92*100, so scale is 0.92 and dx is round((100 - 200) / 2) =
        // -50.
        if (bitmapWidth * availableHeight > availableWidth * bitmapHeight) {
            scale = availableHeight / bitmapHeight;
            dx = Math.round(((availableWidth / scale) - bitmapWidth) / 2f);
        } else {
            scale = availableWidth / bitmapWidth;
            dy = Math.round(((availableHeight / scale) - bitmapHeight) / 2f);
        }

        // preTranslate shifts in bitmap pixels before scaling, and postTranslate offsets by the
        // border in view pixels. A bitmap x therefore lands at (x + dx) * scale + borderWidth.
        matrix.setScale(scale, scale);
        matrix.preTranslate(dx, dy);
        matrix.postTranslate(borderWidth, borderWidth);

        configureShape(bitmapWidth, bitmapHeight, availableWidth, availableHeight, scale, dx, dy);
        return bitmap;
    }

    public abstract void configureShape(final int bitmapWidth, final int bitmapHeight, final float availableWidth,
                                        final float availableHeight, final float scale, final float dx,
                                        final float dy);

    public final void setDrawable(final Drawable drawable) {
        this.drawable = drawable;
        // Mark dirty
        shader = null;
        // The paint's shader is cleared too, so a stale image is not drawn before the rebuild.
        imagePaint.setShader(null);
    }

    protected void updateShader() {
        final Bitmap bitmap = updateMatrix();
        if ((null == bitmap) || (bitmap.getWidth() <= 0) || (bitmap.getHeight() <= 0)) {
            return;
        }
        // CLAMP stretches the edge pixels over any area outside the bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setShader(shader);
    }

    protected Bitmap getBitmap() {
        Bitmap bitmap = null;

        // Only a BitmapDrawable yields a bitmap. Any other drawable gives null.
        if (drawable != null &&  drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }
    public abstract void reset();
}
