/*
 * Loads the user's win and loss counts and draws them as a percentage pie chart. initViews starts
 * the request and then sets up the chart's styling and legend. The success handler later passes
 * both counts to showChart, which builds the data set and redraws. When both counts are zero, each
 * is replaced by one so the chart shows an even split instead of no data. The value-selection
 * callbacks are registered but empty.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiManager;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.WinResultBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.views.TitleLayout;

import java.util.ArrayList;

public class AfCowStatisticsActivity extends BaseActivity implements OnChartValueSelectedListener {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.chart1)
    PieChart mChart;


    /**
     * Index 0 labels the win slice and index 1 the loss slice. showChart relies on this order.
     */
    protected String[] winLossLabels = new String[]{"胜", "负"};


    @Override
    public int getLayoutId() {
        return R.layout.activity_afcow_statistics;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 获取输赢结果
        loadWinResult();
        setupChart();
    }

    /*
        获取输赢结果
    */
    private void loadWinResult() {
        subscriptions.add(ApiManager.getApi().getWinResult()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        WinResultBean bean = (WinResultBean) o;
                        handleWinResult(bean);
                    }

                    protected void handleWinResult(WinResultBean bean) {
                        // Both counts become floats for PieEntry. For example, 3 wins and 1 loss
                        // give slices of 3 and 1, shown as 75% and 25%.
                        float lossValue = (float) bean.getLossCount();
                        float orderValue = (float) bean.getWinCount();
                        // 无记录时两项各显示一半
                        if (lossValue == 0 && orderValue == 0) {
                            // Only the all-zero case is changed. If just one count is zero,
                            // showChart still draws a single slice.
                            lossValue = 1;
                            orderValue = 1;
                        }
                        showChart(orderValue, lossValue);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure only a toast is shown, and the chart stays without data.
                        showToast(msg);
                    }
                }));
    }

    private void setupChart() {
        // Percent mode makes each slice show its share of the total, and PercentFormatter in
        // showChart formats that share.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius. A hole of 58 inside a circle of 61
        // leaves a thin translucent ring.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);

        // The animation starts here, before data arrives. showChart only calls invalidate and does
        // not start a new animation.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(40f);
        l.setFormSize(9f);
        l.setTextSize(17f);
        l.setYEntrySpace(0f);
        l.setXOffset(25f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(11f);
    }

    private void showChart(float orderValue, float lossValue) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Zero counts are left out, so no empty slice or 0% label is drawn. For example, 5 wins
        // and 0 losses give a single 100% win slice.
        if (orderValue != 0) {
            entries.add(new PieEntry(orderValue, winLossLabels[0]));
        }
        if (lossValue != 0) {
            entries.add(new PieEntry(lossValue, winLossLabels[1]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Colours follow entry order. With both slices, wins get the first colour; with only
        // losses, the loss slice gets it.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(229, 68, 0));
        colors.add(Color.rgb(255, 164, 0));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
