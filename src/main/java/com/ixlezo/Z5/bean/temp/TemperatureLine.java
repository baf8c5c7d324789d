/*
 * Holds a temperature measurement along a line between two points, using the Line type from
 * com.dalvitro.iruvc.utils. Equality and hashing add the line's start and end to the base fields.
 * TempLineAdapter identifies its rows by the same values.
 */
package com.ixlezo.Z5.bean.temp;

import android.graphics.Point;

import com.dalvitro.iruvc.utils.Line;

import java.util.Objects;

public class TemperatureLine extends BaseTemperatureInfo{
    public Line line;
    public TemperatureLine(){
    }
    /**
     * Wraps the two points in a new Line; the no-argument constructor leaves line null.
     */
    public TemperatureLine(Point px , Point py){
        this.line = new Line(px , py);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TemperatureLine)) return false;
        if (!super.equals(o)) return false;
        TemperatureLine that = (TemperatureLine) o;
        return line.start.equals(that.line.start) &&
                line.end.equals(that.line.end) &&
                position == that.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), line.start , line.end);
    }

    @Override
    public String toString() {
        String lStr = "";
        // A null line prints as line=null instead of reading its endpoints.
        if (line != null) {
            lStr = lStr + ", line.start=" + line.start + ", line.end=" + line.end;
        } else {
            lStr = "line=" + null;
        }
        return "TemperatureLine{" +
                "position=" + position +
                ", minTemp='" + minTemp + '\'' +
                ", maxTemp='" + maxTemp + '\'' +
                ", avgTemp='" + avgTemp + '\'' +
                lStr +
                '}';
    }
}
