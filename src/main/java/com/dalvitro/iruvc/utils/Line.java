/*
 * Mutable pair of Point endpoints. The copy constructor shares the other line's Point objects
 * instead of cloning them.
 */
package com.dalvitro.iruvc.utils;

import android.graphics.Point;

public class Line {
    public Point start;
    public Point end;

    public Line() {
    }

    public Line(Line other) {
        this.start = other.start;
        this.end = other.end;
    }

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
