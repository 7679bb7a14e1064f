/*
 * An ImageView that shows its image clipped to a circle by handing a CircleShapeHelper to the base
 * view's drawing path.
 */
package com.caldatec.sixcourse.views.circlarimage;

import android.content.Context;
import android.util.AttributeSet;

public class CircularImageView extends ShaderImageView {

    public CircularImageView(final Context context) {
        super(context);
    }

    public CircularImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This can run from the base constructor, before this subclass's fields are initialised.
     */
    @Override
    public ShapeHelper createPathHelper() {
        return new CircleShapeHelper();
    }
}
