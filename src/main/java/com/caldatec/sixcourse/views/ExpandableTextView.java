/*
 * Vertical layout holding a text view and an expand button. It collapses the text to
 * maxExpandLines lines and, on a click, animates its own height between the collapsed and full
 * sizes. setText marks the view for a fresh measure; onMeasure then checks whether the text
 * overflows, records the full text height and shows the button only when needed. A posted runnable
 * records the collapsed height and the height outside the text after layout, and touches are
 * blocked while an animation runs.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;

public class ExpandableTextView extends LinearLayout {

    int maxExpandLines = 0;
    int duration = 0;

    TextView contentTextView;
    TextView expandButton;

    int collapsedHeight = 0, expandedHeight = 0, extraHeight = 0;
    boolean collapsed = true;
    boolean needsMeasure = false;
    boolean animating = false;

    ExpandListener listener;

    public interface ExpandListener {
        void onExpandChanged(boolean collapsed);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attributeSet){
        setOrientation(LinearLayout.VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.ExpandableTextViewAttr);
        // Indexes are positions in the ExpandableTextViewAttr styleable array: 1 holds the line
        // limit (default 4) and 0 the duration in ms (default 500).
        maxExpandLines = typedArray.getInteger(1, 4);
        duration = typedArray.getInteger(0, 500);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain children with these two ids, since both are used
        // without null checks.
        contentTextView = (TextView)findViewById(R.id.id_source_textview);
        expandButton = (TextView)findViewById(R.id.id_expand_textview);

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // collapsed is flipped first, so the branches below handle the new state.
                collapsed = !collapsed;
                HeightAnimation animation;
                if (!collapsed) {
                    expandButton.setText("收起");
                    Drawable dra = getResources().getDrawable(R.drawable.live_arrow_icon_up);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    expandButton.setCompoundDrawables(null, null, dra, null);

                    if (listener != null)
                        listener.onExpandChanged(false);

                    // Expanding targets the full text height plus extraHeight, the space taken by
                    // the button and anything else outside the text view.
                    animation = new HeightAnimation(getHeight(),
                            expandedHeight + extraHeight);
                } else {
                    expandButton.setText("查看全部");
                    Drawable dra = getResources().getDrawable(R.drawable.live_arrow_icon_down);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    expandButton.setCompoundDrawables(null, null, dra, null);

                    if (listener != null)
                        listener.onExpandChanged(true);
                    animation = new HeightAnimation(getHeight(),
                            collapsedHeight);
                }
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Cancels any running animation so the new one starts from the current height.
                clearAnimation();
                startAnimation(animation);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a height animation runs, this layout takes every touch and none reaches the text
        // or the button.
        return animating;
    }

    private class HeightAnimation extends Animation {
        int startHeight = 0;
        int endHeight = 0;

        public HeightAnimation(int start, int end) {
            setDuration(duration);
            startHeight = start;
            endHeight = end;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear step between the two heights; e.g. 200 to 400 at 0.5 gives 300, with the text
            // limited to 300 - extraHeight.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentTextView.setMaxHeight(newHeight - extraHeight);

            getLayoutParams().height = newHeight;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure after setText does the extra work; later passes keep the heights
        // found then.
        if (getVisibility() == GONE || !needsMeasure)
            return;
        needsMeasure = false;

        expandButton.setVisibility(GONE);
        // With unlimited lines and the button hidden, the next measure reports the text's full
        // line count.
        contentTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text within the limit keeps the button hidden, and no heights are stored.
        if (contentTextView.getLineCount() <= maxExpandLines)
            return;
        expandedHeight = measureTextHeight(contentTextView);
        if (collapsed) {
            contentTextView.setLines(maxExpandLines);
        }
        expandButton.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            // Posted so the values are read after layout, when getHeight() holds real sizes.
            contentTextView.post(new Runnable() {
                @Override
                public void run() {
                    extraHeight = getHeight() - contentTextView.getHeight();
                    collapsedHeight = getMeasuredHeight();
                }
            });
        }
    }

    private int measureTextHeight(TextView textView){
        // The top of the line after the last one is the bottom of the text, and the compound
        // paddings add the space around it; getLayout() was set by the measure just before.
        return textView.getLayout().getLineTop(textView.getLineCount()) +
                textView.getCompoundPaddingBottom() + textView.getCompoundPaddingTop();
    }

    public void setText(String text){
        // Set before the text changes, so the layout pass that setText triggers runs the full
        // measure.
        needsMeasure = true;
        contentTextView.setText(text);
    }

    public void setListener(ExpandListener listener){
        this.listener = listener;
    }
}
