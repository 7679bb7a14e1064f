/*
 * Draws a circular image inside a circular border. The border circle is stroked in view
 * coordinates. The canvas is then transformed by the shared matrix, and the image is drawn as a
 * shader-filled circle in bitmap coordinates. setViewSize recomputes the border geometry,
 * configureShape (called from updateMatrix) recomputes the image circle, and reset zeroes the
 * image circle when there is no bitmap.
 */
package com.caldatec.sixcourse.views.circlarimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleShapeHelper extends ShapeHelper {
    private float imageCenterX;
    private float imageCenterY;
    private int imageRadius;
    private float borderRadius;
    private float borderCenter;

    @Override
    public void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        // entire view should draw a circle
        square = true;
    }

    @Override
    public void drawShape(Canvas canvas, Paint imagePaint, Paint borderPaint) {
        canvas.drawCircle(borderCenter, borderCenter, borderRadius, borderPaint);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawCircle(imageCenterX, imageCenterY, imageRadius, imagePaint);
        canvas.restore();
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        borderCenter =  Math.round(viewWidth / 2f);
        // The stroke is centred on the path, so subtracting the border width keeps it inside the
        // view: width 100 with border 4 gives radius 48, and the stroke spans 46 to 50.
        borderRadius = Math.round((viewWidth - borderWidth) / 2f);
    }
    @Override
    public void configureShape(int bitmapWidth, int bitmapHeight, float availableWidth, float availableHeight,
                               float scale, float dx, float dy) {
        imageCenterX = Math.round(bitmapWidth / 2f);
        imageCenterY = Math.round(bitmapHeight / 2f);
        // Dividing by scale turns the available view width into bitmap pixels, and the extra 0.5
        // rounds the radius up: availableWidth 92 at scale 0.46 gives 100 + 0.5, which rounds to
        // 101.
        imageRadius = Math.round(((availableWidth / scale) / 2f) + 0.5f);
    }

    @Override
    public void reset() {
        imageCenterX = imageCenterY = imageRadius = 0;
    }
}
