// Stand-in for the MPAndroidChart 3.0.x library (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A selected value: x is the entry's index in its data set, y its value. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }
}
