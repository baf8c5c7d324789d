/*
 * Wraps an MPAndroidChart LineChart. initLineChart must run first; it keeps and styles the chart.
 * setLineData or setLineDatas then add one data set per series, each in a random colour. showChart
 * hands all collected sets to the chart at once. Sets gather in the instance's list and nothing
 * removes them, so each later showChart draws the earlier series as well; release only clears the
 * chart.
 */
package com.ixlezo.Z5.utils;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LineChartUtil {
    private LineChart mLineChart;
    /**
     * The list collects data sets over successive setLineData calls until showChart reads it.
     */
    private List<ILineDataSet> lineDataSets;

    public LineChartUtil() {
        lineDataSets = new ArrayList<>();
    }

    /**
     * Returns this so that the data calls and showChart can be chained.
     */
    public LineChartUtil initLineChart(LineChart lineChart) {
        this.mLineChart = lineChart;
        init();
        return this;
    }

    /**
     * Styles the chart given to initLineChart.
     */
    private void init() {
        //设置描述信息
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        //设置支持触控手势
        mLineChart.setTouchEnabled(true);
        //设置拖动手势
        mLineChart.setDragEnabled(true);
        //设置缩放手势
        mLineChart.setScaleEnabled(false);
        //设置可双指调节X 或 Y方向的缩放比例
        mLineChart.setPinchZoom(false);
        //设置禁用双击调整比例
        mLineChart.setDoubleTapToZoomEnabled(false);
        //设置X 轴禁用缩放
        mLineChart.setScaleXEnabled(false);
        //是否绘制网格背景
        mLineChart.setDrawGridBackground(false);
        //网格背景颜色
        mLineChart.setGridBackgroundColor(Color.TRANSPARENT);
        //动画
        mLineChart.animateY(1000, Easing.Linear);
        //图表底部额外的偏移量
        mLineChart.setExtraBottomOffset(5);
        //x坐标轴
        XAxis xAxis = mLineChart.getXAxis();
        //是否启用坐标轴
        xAxis.setEnabled(true);
        //是否绘制坐标值
        xAxis.setDrawLabels(true);
        //是否绘制轴线
        xAxis.setDrawAxisLine(true);
        //设置轴线颜色
        xAxis.setAxisLineColor(Color.WHITE);
        //设置轴线的宽度
        xAxis.setAxisLineWidth(0.8f);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);
        //文字颜色
        xAxis.setTextColor(Color.BLACK);
        //文字大小
        xAxis.setTextSize(12);
        //设置X轴的位置为底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //图标左侧空余出来的大小
        xAxis.setSpaceMin(1);
        //图表右侧空余出来的大小
        xAxis.setSpaceMax(1);
        //左侧Y轴
        YAxis lyAxis = mLineChart.getAxisLeft();
        //是否启用此轴
        lyAxis.setEnabled(true);
        //是否绘制标签
        lyAxis.setDrawLabels(true);
        //是否绘制轴线
        lyAxis.setDrawAxisLine(false);
        //是否绘制网格线
        lyAxis.setDrawGridLines(true);
        // The zero line is drawn in black even though this axis's own axis line is turned off.
        lyAxis.setDrawZeroLine(true);
        lyAxis.setZeroLineColor(Color.BLACK);
        lyAxis.setZeroLineWidth(0.8f);
        //虚实线
        lyAxis.enableGridDashedLine(10f, 10f, 0f);
        //网格线颜色
        lyAxis.setGridColor(Color.BLACK);
        lyAxis.setGridLineWidth(0.8f);
        //设置轴线颜色
        lyAxis.setAxisLineColor(Color.BLACK);
        lyAxis.setTextColor(Color.BLACK);
        lyAxis.setTextSize(12);
        //右侧Y轴
        YAxis ryAxis = mLineChart.getAxisRight();
        // With the right axis and the legend turned off, only the left axis labels the values.
        ryAxis.setEnabled(false);
        //布局左下的曲线的名称等值的绘制
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
    }

    public LineChartUtil setLineData(String name, int[] timeArr, float[] tempArr) {
        if (null == mLineChart) {
            // Adding data before initLineChart throws here instead of failing later in showChart.
            throw new NullPointerException("you must invoke the initLineChart(LineChart) first");
        }
        int len = timeArr.length;
        // The lengths are checked before any entry is built, so a mismatch throws without adding
        // anything to lineDataSets.
        if (len != tempArr.length) {
            throw new IllegalStateException("时间和温度的总数不一致，请检查数据");
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // Each time becomes the x value and the matching temperature the y value, in the order
            // given.
            entries.add(new Entry(timeArr[i], tempArr[i]));
        }
        LineDataSet dataSet = new LineDataSet(entries, name);
        //随机线条颜色
        dataSet.setColor(Color.parseColor(getRandColor()));
        lineDataSets.add(dataSet);
        return this;
    }

    public LineChartUtil setLineDatas(String[] names, int[][] timeArrs, float[][] tempArrs) {
        if (null == mLineChart) {
            throw new NullPointerException("you must invoke the initLineChart(LineChart) first");
        }
        // The loop runs over timeArrs.length, so names and tempArrs need at least that many rows
        // or the indexing throws ArrayIndexOutOfBoundsException.
        int len = timeArrs.length;
        for (int i = 0; i < len; i++) {
            setLineData(names[i], timeArrs[i], tempArrs[i]);
        }
        return this;
    }

    public void showChart() {
        // A new LineData is built from the whole list on each call, so every series added so far
        // is shown.
        LineData lineData = new LineData(lineDataSets);
        mLineChart.setData(lineData);
    }

    public void release() {
        // clear empties the chart, but lineDataSets keeps its sets for the next showChart.
        mLineChart.clear();
    }


    /**
     * 生成随机颜色
     *
     * @return #RRGGBB 格式的颜色字符串
     */
    public static String getRandColor() {
        Random random = new Random();
        String R, G, B;
        // nextInt(0xFF) returns 0..254, so each channel is at most FE. A value of 10 becomes "a",
        // then "A", and is padded to "0A" below.
        R = Integer.toHexString(random.nextInt(0xFF)).toUpperCase();
        G = Integer.toHexString(random.nextInt(0xFF)).toUpperCase();
        B = Integer.toHexString(random.nextInt(0xFF)).toUpperCase();
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        // The result has the form "#0AFE3C": two upper-case hex digits per channel.
        return String.format("#%s%s%s", R, G, B);
    }
}
