package com.ixlezo.Z5.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Measures points, lines and rectangles on a stored temperature frame (a saved photo), the way
 * V1_TemperatureView does on the live one: with no syncimage the frame given to setTemperature is
 * always measured as it is.
 */
public class ImageTemperatureView extends V1_TemperatureView {

    /**
     * Nothing is overridden; leaving syncimage unset is what makes every refresh measure the
     * stored frame.
     */
    public ImageTemperatureView(Context context) {
        super(context);
    }

    public ImageTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
