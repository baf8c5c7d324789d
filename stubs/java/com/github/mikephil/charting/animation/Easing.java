// Stands in for com.github.mikephil.charting.animation.Easing of MPAndroidChart, which the
// package registries reached here do not serve. Only what LineChartUtil uses: the Linear easing
// that it passes to LineChart.animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** Maps the elapsed part of an animation (0..1) to its progress (0..1). */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
}
