/*
 * Holds a temperature measurement over a rectangular area. Equality and hashing add the
 * rectangle's bounds to the base position and readings, while TempRectAdapter identifies rows by
 * the bounds alone.
 */
package com.ixlezo.Z5.bean.temp;

import android.graphics.Rect;

import java.util.Objects;

public class TemperatureRect extends BaseTemperatureInfo{
    public Rect rect;

    public TemperatureRect() {
    }
    /**
     * Stores the given Rect by reference, so later changes to that Rect also change this
     * measurement's bounds and hash.
     */
    public TemperatureRect(Rect rect) {
        this.rect = rect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TemperatureRect)) return false;
        if (!super.equals(o)) return false;
        TemperatureRect that = (TemperatureRect) o;
        return rect.equals(that.rect) &&
                position == that.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), rect);
    }

    @Override
    public String toString() {
        return "TemperatureRect{" +
                "position=" + position +
                ", minTemp='" + minTemp + '\'' +
                ", maxTemp='" + maxTemp + '\'' +
                ", avgTemp='" + avgTemp + '\'' +
                ", rect=" + rect +
                '}';
    }
}
