/*
 * Paints a button background from three rounded rectangles, one each for enabled, pressed and
 * disabled, and a StateListDrawable picks among them. Colors and corner radius come from XML
 * attributes or setBackGroundColor, and each change rebuilds all three drawables in
 * updateBackground. onLayout then resizes them to the button, because these drawables paint into
 * their own rectangle rather than their Drawable bounds.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.caldatec.sixcourse.R;

public class RoundCornerButton extends AppCompatButton {
    private int backColor;
    private int disabledColor;
    private float cornerRadius;

    /**
     * Kept as fields so onLayout can resize them. They stay null until updateBackground first
     * runs, and the Context-only constructor never calls it.
     */
    private RoundCornerDrawable enabledDrawable = null;
    private RoundCornerDrawable pressedDrawable = null;
    private RoundCornerDrawable disabledDrawable = null;

    public RoundCornerButton(Context context) {
        super(context);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerButton,
                defStyleAttr, 0);
        // Index 2 is read as the corner radius, 0 as the back color and 1 as the disabled color. A
        // missing value gives 0, which means a transparent color and square corners; the disabled
        // color instead falls back to the back color.
        cornerRadius = typedArray.getDimension(2, 0);
        backColor = typedArray.getColor(0, 0);
        disabledColor = typedArray.getColor(1, backColor);
        // Runs before the view is laid out, so getWidth and getHeight are still 0 and the
        // drawables start with an empty rectangle.
        updateBackground();
        typedArray.recycle();
    }

    /**
     * Leaves disabledColor alone, so a disabled color that defaulted to the old back color keeps
     * that old value.
     */
    public void setBackGroundColor(int color) {
        backColor = color;
        updateBackground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (enabledDrawable != null) {
            // Gives the drawables their real size, since those built in updateBackground before
            // layout were sized 0 by 0.
            enabledDrawable.setSize(right - left, bottom - top);
        }
        if (pressedDrawable != null) {
            pressedDrawable.setSize(right - left, bottom - top);
        }
        if (disabledDrawable != null) {
            disabledDrawable.setSize(right - left, bottom - top);
        }
    }

    public void updateBackground() {

        enabledDrawable = new RoundCornerDrawable(backColor, cornerRadius);
        enabledDrawable.setSize(getWidth(), getHeight());
        // Keeps the RGB of backColor and replaces its alpha byte with 0x50 (80 of 255). For
        // example, 0xFF2196F3 becomes 0x502196F3, a see-through tint of the same color.
        int pressedColor = (0x50000000 | (0xffffff & backColor));
        pressedDrawable = new RoundCornerDrawable(pressedColor, cornerRadius);
        pressedDrawable.setSize(getWidth(), getHeight());

        disabledDrawable = new RoundCornerDrawable(disabledColor, cornerRadius);
        disabledDrawable.setSize(getWidth(), getHeight());

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches the current state. These three
        // entries, enabled-unpressed, enabled-pressed and disabled, never overlap.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, enabledDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        setBackgroundDrawable(stateListDrawable);
    }

    private static class RoundCornerDrawable extends Drawable {

        final int color;
        final float cornerRadius;
        final Paint paint;
        /**
         * Anchored at (0,0) and sized only by setSize. draw never reads getBounds, so setBounds
         * does not change what is painted.
         */
        private RectF bounds;

        RoundCornerDrawable(int color, float cornerRadius) {
            this.color = color;
            this.cornerRadius = cornerRadius;

            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(color);

            bounds = new RectF();
        }

        @Override
        public void draw(Canvas canvas) {
            // A radius of 0, the attribute default, takes the plain drawRect path.
            if (cornerRadius == 0) {
                canvas.drawRect(bounds, paint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
            invalidateSelf();
        }

        /**
         * Reported as translucent because the area outside the rounded corners is left unpainted
         * and the pressed color has alpha 0x50.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        public void setSize(int width, int height) {
            bounds.top = 0;
            bounds.left = 0;
            bounds.right = width;
            bounds.bottom = height;

        }

    }
}
