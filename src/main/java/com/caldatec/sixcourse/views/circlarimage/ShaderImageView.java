/*
 * A base ImageView that hands shaped drawing to a ShapeHelper supplied by the subclass. Each
 * constructor passes its XML attributes to the helper. Each setImage call passes the new drawable
 * so the helper rebuilds its shader, and size changes update the helper's matrix. onDraw lets the
 * helper draw and falls back to normal ImageView drawing when it cannot. onMeasure squares the
 * view when the helper asks for it.
 */
package com.caldatec.sixcourse.views.circlarimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ShaderImageView extends ImageView {
    private ShapeHelper pathHelper;

    public ShaderImageView(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public ShaderImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ShaderImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        getPathHelper().init(context, attrs, defStyleAttr);
    }
    /**
     * The helper is created lazily because the constructors call init first, so all access goes
     * through this getter rather than the field.
     */
    protected ShapeHelper getPathHelper() {
        if (null == pathHelper) {
            pathHelper = createPathHelper();
        }
        return pathHelper;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getPathHelper().isSquare()) {
            // The shorter side wins, for example 300x200 measures as 200x200.
            final int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The view's current drawable is passed, not the bitmap, so the helper sees what ImageView
        // actually holds.
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When our size changes, we need to reapply pathHelper to our matrix
        getPathHelper().setViewSize(w, h);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The helper returns false while it has no shader or no size, and then the plain ImageView
        // drawing runs instead.
        if (!getPathHelper().draw(canvas)) {
            super.onDraw(canvas);
        }
    }

    protected abstract ShapeHelper createPathHelper();
}
