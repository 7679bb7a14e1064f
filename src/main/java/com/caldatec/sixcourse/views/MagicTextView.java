/*
 * A TextView that draws its text in several layered passes: plain shadows, a bitmap foreground
 * clipped to the glyphs, an outline stroke, and offset blurred shadows, each drawn by calling
 * super.onDraw again with the paint changed. The effects come from XML attributes through
 * applyAttributes or from the public setters. The foreground and blurred-shadow passes draw into
 * an offscreen bitmap of the view's size, taken from a size-keyed cache, and then composite it
 * onto the real canvas. During onDraw the view is "frozen": invalidate and requestLayout calls are
 * dropped and compound padding is served from a snapshot, so the temporary text-color, shadow and
 * drawable changes do not trigger a new layout or redraw.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import com.caldatec.sixcourse.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class MagicTextView extends TextView {
    public static class Shadow {
        float blurRadius;
        float dx;
        float dy;
        int color;

        public Shadow(float blurRadius, float dx, float dy, int color) {
            this.blurRadius = blurRadius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /**
     * Stays null until setStroke is called, and the stroke pass in onDraw runs only when it is
     * non-null.
     */
    private Integer strokeColor;
    private float strokeWidth;
    private Paint.Join strokeJoin;
    private float strokeMiter;

    /**
     * shadows use the paint's shadow layer on the real canvas; blurShadows go through the
     * offscreen bitmap with a blur mask filter.
     */
    private ArrayList<Shadow> shadows;
    private ArrayList<Shadow> blurShadows;

    //文本前景
    private Drawable foregroundDrawable;

    /**
     * The offscreen target used by the foreground and blur passes; ensureCanvas points these at a
     * cached pair matching the current width and height.
     */
    private Canvas canvas;
    private Bitmap bitmap;

    /**
     * Holds one canvas and bitmap pair per "WxH" size string, so a redraw at the same size can
     * reuse the bitmap instead of allocating a new one.
     */
    private WeakHashMap<String, Pair<Canvas, Bitmap>> canvasCache;

    public MagicTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public MagicTextView(Context context, AttributeSet attr) {
        super(context, attr);
        applyAttributes(attr);
    }

    public MagicTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        applyAttributes(attr);
    }

    /**
     * Both shadow lists are replaced on each call, so calling this again drops any shadows added
     * before, while the cache is kept.
     */
    public void applyAttributes(AttributeSet attr) {
        shadows = new ArrayList<Shadow>();
        blurShadows = new ArrayList<Shadow>();

        if (canvasCache == null) {
            canvasCache = new WeakHashMap<String, Pair<Canvas, Bitmap>>();
        }

        if (attr != null) {
            TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.MagicTextView);

            // Index 13 names a font loaded from the assets path fonts/<name>.ttf.
            String typeface = a.getString(13);
            if (typeface != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", typeface)));
            }

            // Index 0 is read as a drawable first; if that yields null, the same index is read as
            // a color and becomes the text color.
            if (a.hasValue(0)) {
                Drawable foreground = a.getDrawable(0);
                if (foreground != null) {
                    setForegroundDrawable(foreground);
                } else {
                    setTextColor(a.getColor(0, Color.BLACK));
                }
            }
            // Blur shadow: index 4 is the blur radius, 2 and 3 are the x and y offsets, 1 is the
            // color; the shadow is added only when the color is present.
            if (a.hasValue(1)) {
                addBlurShadow(
                        a.getFloat(4, 0),
                        a.getFloat(2, 0),
                        a.getFloat(3, 0),
                        a.getColor(1, Color.BLACK));
            }
            if (a.hasValue(5)) {
                addShadow(
                        a.getFloat(8, 0),
                        a.getFloat(6, 0),
                        a.getFloat(7, 0),
                        a.getColor(5, Color.BLACK));
            }
            // The stroke is set only when its color (index 9) is present; the width defaults to 1
            // and the miter to 10.
            if (a.hasValue(9)) {
                float strokeWidth = a.getFloat(12, 1f);
                int strokeColor = a.getColor(9, Color.BLACK);
                float strokeMiter = a.getFloat(11, 10f);
                Paint.Join strokeJoin = null;

                // Join values 0, 1 and 2 map to MITER, BEVEL and ROUND; any other value leaves the
                // join null.
                switch (a.getInt(10, 0)) {
                    case 0: strokeJoin = Paint.Join.MITER; break;
                    case 1: strokeJoin = Paint.Join.BEVEL; break;
                    case 2: strokeJoin = Paint.Join.ROUND; break;
                }

                setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter);
            }
            a.recycle();
        }
    }

    public void setStroke(float width, int color, Paint.Join join, float miter) {
        strokeWidth = width;
        strokeColor = color;
        strokeJoin = join;
        strokeMiter = miter;
    }

    public void addShadow(float blur, float dx, float dy, int color) {
        // A zero radius becomes 0.0001 because setShadowLayer removes the shadow when the radius
        // is 0, and BlurMaskFilter rejects radii that are not positive.
        blur = blur == 0f ? 0.0001f : blur;
        shadows.add(new Shadow(blur, dx, dy, color));
    }

    public void addBlurShadow(float blur, float dx, float dy, int color) {
        blur = blur == 0f ? 0.0001f : blur;
        blurShadows.add(new Shadow(blur, dx, dy, color));
    }

    public void setForegroundDrawable(Drawable d) {
        this.foregroundDrawable = d;
    }

    /**
     * With no foreground drawable set, a new ColorDrawable of the current text color is returned
     * on each call.
     */
    @Override
    public Drawable getForeground() {
        return foregroundDrawable != null ? foregroundDrawable
                : new ColorDrawable(getCurrentTextColor());
    }

    /**
     * The first super.onDraw draws the normal text; each later pass draws over it. The text color,
     * shadow layer, compound drawables and background are saved first and restored at the end, so
     * the view's visible state is unchanged after drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must come before the setters below: they would otherwise call invalidate or
        // requestLayout and schedule another draw on every frame.
        freezeLayout();

        Drawable background = getBackground();
        Drawable[] drawables = this.getCompoundDrawables();
        int color = this.getCurrentTextColor();
        // Clearing the compound drawables stops the icons from being drawn again by every extra
        // pass; freezeLayout's padding snapshot keeps the text in the same place meanwhile.
        this.setCompoundDrawables(null, null, null, null);

        // Each shadow takes a full text pass with that shadow layer, so n shadows mean n extra
        // text draws.
        for (Shadow shadow : shadows) {
            setShadowLayer(shadow.blurRadius, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }

        // The shadow layer is cleared so the later stroke and foreground passes do not carry the
        // last shadow.
        setShadowLayer(0, 0, 0, 0);
        setTextColor(color);

        // Only a BitmapDrawable foreground is composited, because the code needs its Paint to set
        // the transfer mode.
        if (foregroundDrawable != null && foregroundDrawable instanceof BitmapDrawable) {
            ensureCanvas();
            super.onDraw(this.canvas);

            Paint paint = ((BitmapDrawable) foregroundDrawable).getPaint();
            // SRC_ATOP draws the foreground only over pixels the text already covers in the
            // offscreen bitmap, so the image shows through the glyph shapes.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            foregroundDrawable.setBounds(canvas.getClipBounds());
            foregroundDrawable.draw(this.canvas);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // The shared bitmap is cleared after compositing so the next pass or frame starts
            // transparent.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        // The outline is drawn as a STROKE pass over the filled text, after which the paint is set
        // back to FILL so later passes and frames fill normally.
        if (strokeColor != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(color);
        }

        // For each blurred shadow: draw the text in the shadow color offscreen, then draw a
        // blurred copy shifted by dx and dy with DST_OUT, which erases where the copy lands. What
        // remains of the colored text is composited onto the canvas, and the bitmap is cleared.
        if (blurShadows.size() > 0) {
            ensureCanvas();
            TextPaint paint = getPaint();
            for (Shadow shadow : blurShadows) {
                setTextColor(shadow.color);
                super.onDraw(this.canvas);
                setTextColor(Color.BLACK);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setMaskFilter(new BlurMaskFilter(shadow.blurRadius, BlurMaskFilter.Blur.NORMAL));
                this.canvas.save();
                this.canvas.translate(shadow.dx, shadow.dy);
                super.onDraw(this.canvas);
                this.canvas.restore();
                canvas.drawBitmap(bitmap, 0, 0, null);
                this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                paint.setXfermode(null);
                paint.setMaskFilter(null);
                setTextColor(color);
                setShadowLayer(0, 0, 0, 0);
            }
        }

        // Restoring with intrinsic bounds resets each drawable's bounds to its intrinsic size.
        if (drawables != null)
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);

        setBackgroundDrawable(background);
        setTextColor(color);
        unfreezeLayout();
    }

    /**
     * When the bounds change, a vertical gradient from the top to the current height between two
     * app colors is set on the shared text paint, so every later text pass in onDraw draws with
     * this shader.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(),
                    ContextCompat.getColor(getContext(), R.color.txt_num),
                    ContextCompat.getColor(getContext(), R.color.txt_num2),
                    Shader.TileMode.CLAMP));
        }
    }

    /**
     * The bitmap is sized to the view, so this must only run after layout; createBitmap rejects a
     * width or height of 0.
     */
    private void ensureCanvas() {
        String key = String.format("%dx%d", getWidth(), getHeight());
        Pair<Canvas, Bitmap> cached = canvasCache.get(key);
        if (cached != null) {
            canvas = cached.first;
            bitmap = cached.second;
        } else {
            canvas = new Canvas();
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            canvasCache.put(key, new Pair<Canvas, Bitmap>(canvas, bitmap));
        }
    }

    /**
     * True only between freezeLayout and unfreezeLayout, which onDraw calls in pairs.
     */
    private boolean frozen = false;

    private int[] savedPadding;

    /**
     * The padding snapshot is taken before frozen is set, so the getters below read live values
     * while it is being taken.
     */
    public void freezeLayout() {
        savedPadding = new int[] {
                getCompoundPaddingLeft(), getCompoundPaddingRight(),
                getCompoundPaddingTop(), getCompoundPaddingBottom()
        };
        frozen = true;
    }

    public void unfreezeLayout() {
        frozen = false;
    }

    /**
     * This and the invalidate and postInvalidate overrides below are dropped while frozen, so
     * changes made during onDraw request no new layout or frame.
     */
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }

    public void postInvalidate() {
        if (!frozen) {
            super.postInvalidate();
        }
    }

    public void postInvalidate(int left, int top, int right, int bottom) {
        if (!frozen) {
            super.postInvalidate(left, top, right, bottom);
        }
    }

    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }

    public void invalidate(Rect rect) {
        if (!frozen) {
            super.invalidate(rect);
        }
    }

    public void invalidate(int l, int t, int r, int b) {
        if (!frozen) {
            super.invalidate(l, t, r, b);
        }
    }

    /**
     * While frozen, each compound padding getter returns the value from the snapshot, so removing
     * the compound drawables in onDraw does not move the text.
     */
    public int getCompoundPaddingLeft() {
        return !frozen ? super.getCompoundPaddingLeft() : savedPadding[0];
    }

    public int getCompoundPaddingRight() {
        return !frozen ? super.getCompoundPaddingRight() : savedPadding[1];
    }

    public int getCompoundPaddingTop() {
        return !frozen ? super.getCompoundPaddingTop() : savedPadding[2];
    }

    public int getCompoundPaddingBottom() {
        return !frozen ? super.getCompoundPaddingBottom() : savedPadding[3];
    }
}
