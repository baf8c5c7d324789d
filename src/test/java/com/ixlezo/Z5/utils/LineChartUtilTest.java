package com.ixlezo.Z5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineChartUtilTest {

    @Test
    public void theChartIsStyledWhenItIsGiven() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        new LineChartUtil().initLineChart(chart).setLineData("T1", new int[]{0, 1}, new float[]{20f, 21f}).showChart();
        assertFalse(chart.getLegend().isEnabled());
        assertFalse(chart.getAxisRight().isEnabled());
        assertEquals(XAxis.XAxisPosition.BOTTOM, chart.getXAxis().getPosition());
    }
}
