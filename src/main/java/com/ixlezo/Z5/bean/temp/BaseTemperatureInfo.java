/*
 * Holds the fields shared by every temperature measurement: its list position and its minimum,
 * maximum and average readings, kept as strings. equals and hashCode cover these four fields, and
 * subclasses extend both with their geometry.
 */
package com.ixlezo.Z5.bean.temp;

import java.util.Objects;

public abstract class BaseTemperatureInfo {
    /**
     * Starts at -1; the adapters label rows with position + 1.
     */
    public int position = -1;
    public String minTemp;
    public String maxTemp;
    public String avgTemp;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseTemperatureInfo)) return false;
        BaseTemperatureInfo that = (BaseTemperatureInfo) o;
        return position == that.position &&
                Objects.equals(minTemp, that.minTemp) &&
                Objects.equals(maxTemp, that.maxTemp) &&
                Objects.equals(avgTemp, that.avgTemp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(position, minTemp, maxTemp, avgTemp);
    }
}
