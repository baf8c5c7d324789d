package com.ixlezo.Z5.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The temperature column the layouts name temp_zhu: HistogramView's bar under the name the
 * bindings use.
 */
public class Histogram extends HistogramView {

    /**
     * Both constructors only pass through; all behaviour comes from HistogramView.
     */
    public Histogram(Context context) {
        super(context);
    }

    public Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
