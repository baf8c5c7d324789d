// Stands in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet of MPAndroidChart,
// which the package registries reached here do not serve: what LineChart reads from a data set
// to draw it as one line and name it in the legend.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getColor();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
