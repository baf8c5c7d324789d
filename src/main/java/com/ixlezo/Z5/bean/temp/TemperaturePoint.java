/*
 * Holds a temperature measurement at a single pixel point. Equality and hashing add the point's
 * coordinates to the base position and readings, and TempPointAdapter shows only maxTemp for it.
 */
package com.ixlezo.Z5.bean.temp;

import android.graphics.Point;

import java.util.Objects;

public class TemperaturePoint extends BaseTemperatureInfo{

    public Point point;

    public TemperaturePoint() {
    }

    /**
     * Builds a Point from the two coordinates, so new TemperaturePoint(3, 4) holds Point(3, 4);
     * the no-argument constructor leaves point null.
     */
    public TemperaturePoint(int px, int py) {
        this.point = new Point(px, py);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TemperaturePoint)) return false;
        if (!super.equals(o)) return false;
        TemperaturePoint that = (TemperaturePoint) o;
        return point.equals(that.point) &&
                position == that.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), point);
    }

    @Override
    public String toString() {
        return "TemperaturePoint{" +
                "position=" + position +
                ", minTemp='" + minTemp + '\'' +
                ", maxTemp='" + maxTemp + '\'' +
                ", avgTemp='" + avgTemp + '\'' +
                ", point=" + point +
                '}';
    }
}
