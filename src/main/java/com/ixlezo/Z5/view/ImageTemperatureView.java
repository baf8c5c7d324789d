package com.ixlezo.Z5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Measures points, lines and rectangles on a stored temperature frame (a saved photo), the way
 * V1_TemperatureView does on the live one.
 */
public class ImageTemperatureView extends View {

    public ImageTemperatureView(Context context) {
        super(context);
    }

    public ImageTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
