package com.ixlezo.dao.gene;

/**
 * Stored in point_coordinate; the points of a template share the template's md5.
 */
public class PointCoordinateData extends BaseEntity {
    private String tempName;
    /**
     * Coordinates are stored as given; nothing here checks them against any frame size.
     */
    private int x;
    private int y;

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
