// Stands in for com.github.mikephil.charting.components.Description of MPAndroidChart, which the
// package registries reached here do not serve. Only what LineChartUtil calls: setEnabled. No
// caller gives a description a text, so an enabled one has nothing to show; LineChart draws none.
package com.github.mikephil.charting.components;

/**
 * MPAndroidChart's enabled Description draws "Description Label" by default.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
