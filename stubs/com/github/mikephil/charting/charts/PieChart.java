// Stand-in for the MPAndroidChart 3.0.x library (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws the slices of its PieData (each a share of the total, colors used in turn), an optional
 * hole with a translucent ring and center text, each slice's value (as a percentage of the total
 * when percent values are on) with its label, and the legend. A drag turns the pie, which keeps
 * turning after release and slows by the friction coefficient each frame; a tap selects the slice
 * under it (moved out by the selection shift) and reports it, or reports that nothing is selected.
 * Radii of hole and ring are percentages of the pie's radius; sizes and offsets are in dp.
 */
public class PieChart extends View {
    private PieData data;
    private boolean usePercentValues;
    private final RectF extraOffsets = new RectF();
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    /**
     * Nothing in this stub ever draws the description, whether or not it is enabled;
     * MPAndroidChart draws its text at the chart's bottom right unless the description is
     * disabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float phaseY = 1f;
    private int highlighted = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float radius;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float touchStartAngle;
    private float lastAngle;
    private long lastTime;
    private float angularVelocity;
    private boolean rotating;
    private final Runnable deceleration = new Runnable() {
        @Override
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            angularVelocity *= dragDecelerationFrictionCoef;
            rotationAngle += angularVelocity * (now - lastTime) / 1000f;
            lastTime = now;
            invalidate();
            if (Math.abs(angularVelocity) >= 1f) {
                postOnAnimation(this);
            }
        }
    };

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets.set(left, top, right, bottom);
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    /** Grows the slices from nothing to their full angles over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Selects the entries at the highlights' x indexes without telling the listener; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight's index is kept, so a single slice can be shown as selected,
        // unlike MPAndroidChart, which highlights every entry in the array.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, while MPAndroidChart draws its no-data text ("No
        // chart data available." unless changed) in the middle of the view.
        if (data == null) {
            return;
        }
        List<PieEntry> entries = data.getDataSet().getValues();
        List<Integer> colors = data.getDataSet().getColors();
        float total = total();
        float left = getPaddingLeft() + dp(extraOffsets.left);
        float top = getPaddingTop() + dp(extraOffsets.top);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets.right);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets.bottom);
        top += legend.draw(canvas, data.getDataSet(), left, top, right - left, getResources().getDisplayMetrics());
        float shift = dp(data.getDataSet().getSelectionShift());
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.min(right - left, bottom - top) / 2f - shift;
        if (radius <= 0 || total <= 0) {
            return;
        }
        int visible = 0;
        for (PieEntry entry : entries) {
            if (entry.getY() > 0) {
                visible++;
            }
        }
        float space = visible > 1 ? (float) Math.toDegrees(dp(data.getDataSet().getSliceSpace()) / radius) : 0f;
        float[] middles = new float[entries.size()];
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f * phaseY;
            middles[i] = angle + sweep / 2f;
            if (sweep > 0) {
                float out = i == highlighted ? shift : 0f;
                float dx = (float) Math.cos(Math.toRadians(middles[i])) * out;
                float dy = (float) Math.sin(Math.toRadians(middles[i])) * out;
                oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(oval, angle + Math.min(space, sweep) / 2f, sweep - Math.min(space, sweep), true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12f));
            canvas.drawText(centerText.toString(), centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        // value and label in the middle of each slice's ring
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            if (entry.getY() <= 0) {
                continue;
            }
            float r = labelRadius + (i == highlighted ? shift : 0f);
            float x = centerX + (float) Math.cos(Math.toRadians(middles[i])) * r;
            float y = centerY + (float) Math.sin(Math.toRadians(middles[i])) * r;
            float value = usePercentValues ? entry.getY() / total * 100f : entry.getY();
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            // When no formatter is set, the raw float is written, so 62.5 shows as "62.5" and 1/3
            // of 100 shows with all its digits; MPAndroidChart instead falls back to its default
            // value formatter with a fixed number of decimals.
            canvas.drawText(data.getValueFormatter() == null ? String.valueOf(value)
                    : data.getValueFormatter().getFormattedValue(value), x, y, textPaint);
            if (entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y + textPaint.getFontSpacing(), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(deceleration);
                downX = event.getX();
                downY = event.getY();
                rotating = false;
                angularVelocity = 0f;
                touchStartAngle = angle - rotationAngle;
                lastAngle = angle;
                lastTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && !rotating
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    rotating = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (rotating) {
                    rotationAngle = angle - touchStartAngle;
                    long dt = event.getEventTime() - lastTime;
                    if (dt > 0) {
                        float delta = ((angle - lastAngle) % 360f + 540f) % 360f - 180f;
                        angularVelocity = delta * 1000f / dt;
                    }
                    lastAngle = angle;
                    lastTime = event.getEventTime();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (rotating) {
                    rotating = false;
                    lastTime = AnimationUtils.currentAnimationTimeMillis();
                    postOnAnimation(deceleration);
                } else if (highlightPerTapEnabled) {
                    select(indexAt(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Selects the slice (tapping the selected one again, or outside the pie, clears the selection). */
    private void select(int index) {
        if (index < 0 || index == highlighted) {
            highlighted = -1;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlighted = index;
        invalidate();
        if (selectionListener != null) {
            PieEntry entry = data.getDataSet().getValues().get(index);
            selectionListener.onValueSelected(entry, new Highlight(index, entry.getY(), 0));
        }
    }

    private int indexAt(float x, float y) {
        float total = total();
        if (total <= 0 || Math.hypot(x - centerX, y - centerY) > radius) {
            return -1;
        }
        float angle = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> entries = data.getDataSet().getValues();
        float end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += entries.get(i).getY() / total * 360f * phaseY;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    private float total() {
        float total = 0f;
        if (data != null) {
            for (PieEntry entry : data.getDataSet().getValues()) {
                total += entry.getY();
            }
        }
        return total;
    }

    /** Angle of a point around the center in degrees, clockwise from 3 o'clock (as drawArc counts). */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
