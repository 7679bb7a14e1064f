/*
 * Binds the title, tip text and pie chart of AfCowStatisticsActivity by id and sets them back to
 * null on unbind. The chart field is filled from the chart1 id, and there are no click handlers.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class AfCowStatisticsActivity_ViewBinding<T extends AfCowStatisticsActivity> implements Unbinder {
    protected T target;

    public AfCowStatisticsActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.tip = null;
        target.mChart = null;
        this.target = null;
    }
}
