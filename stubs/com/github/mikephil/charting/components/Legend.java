// Stand-in for the MPAndroidChart 3.0.x library (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * The legend: one colored square and label per slice, in rows centered at the top of the chart
 * (the placement the app asks for), wrapping when a row is full. Sizes and spaces are in dp.
 */
public class Legend {

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    private boolean drawInside;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float formSize = 8f;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 3f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Rows sit at the top, the only vertical placement the app asks for. */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    /** Rows are centered, the only horizontal placement the app asks for. */
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    /** Entries run in rows, the only orientation the app asks for. */
    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    /**
     * Draws the entries of the data set from top within the given width and returns the height
     * the chart must leave free for them (none when drawn inside the chart).
     */
    public float draw(Canvas canvas, PieDataSet dataSet, float left, float top, float width, DisplayMetrics dm) {
        List<PieEntry> entries = dataSet.getValues();
        List<Integer> colors = dataSet.getColors();
        float form = dp(formSize, dm);
        float formToText = dp(5f, dm);
        float entrySpace = dp(xEntrySpace, dm);
        paint.setTextSize(dp(textSize, dm));
        float lineHeight = Math.max(form, paint.getFontSpacing());
        float y = top + dp(yOffset, dm);
        int start = 0;
        while (start < entries.size()) {
            // take as many entries as fit in the row, at least one
            float rowWidth = itemWidth(entries.get(start), form, formToText);
            int end = start + 1;
            while (end < entries.size() && rowWidth + entrySpace + itemWidth(entries.get(end), form, formToText) <= width) {
                rowWidth += entrySpace + itemWidth(entries.get(end), form, formToText);
                end++;
            }
            float x = left + (width - rowWidth) / 2f + dp(xOffset, dm);
            float centerY = y + lineHeight / 2f;
            for (int i = start; i < end; i++) {
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, paint);
                x += form + formToText;
                String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
                paint.setColor(Color.BLACK);
                canvas.drawText(label, x, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
                x += paint.measureText(label) + entrySpace;
            }
            y += lineHeight;
            start = end;
            if (start < entries.size()) {
                y += dp(yEntrySpace, dm);
            }
        }
        return drawInside ? 0 : y - top;
    }

    private float itemWidth(PieEntry entry, float form, float formToText) {
        return form + formToText + paint.measureText(entry.getLabel() == null ? "" : entry.getLabel());
    }

    private static float dp(float value, DisplayMetrics dm) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
    }
}
