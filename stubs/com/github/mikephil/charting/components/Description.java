// Stand-in for the MPAndroidChart 3.0.x library (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description label; the app only switches it off (it sets no text to draw). */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
