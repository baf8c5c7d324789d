// Stands in for com.github.mikephil.charting.components.Legend of MPAndroidChart, which the
// package registries reached here do not serve. Only what LineChartUtil calls: setEnabled. When
// enabled, LineChart draws each data set's colour and label under the chart.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
