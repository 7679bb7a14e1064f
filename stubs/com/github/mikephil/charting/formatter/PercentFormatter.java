// Stand-in for the MPAndroidChart 3.0.x library (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Writes a value as a percentage with one decimal, e.g. 62.5 as "62.5 %". */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
