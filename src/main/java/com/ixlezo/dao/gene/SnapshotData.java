/*
 * A mutable record for one snapshot row: type, name, time, image bytes and temperature bytes, plus
 * id and md5 from BaseEntity. SnapshotDao_Impl reads it through the getters when inserting and
 * fills it through the setters when reading.
 */
package com.ixlezo.dao.gene;

public class SnapshotData extends BaseEntity {

    private int type = 0;
    /**
     * The defaults are non-null, but rows read back with NULL columns set null here, so getters
     * can return null.
     */
    private String snapshotName = "";
    private int snapshotTime = 0;
    private byte[] imageData = new byte[0];
    private byte[] temperatureData = new byte[0];

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public void setSnapshotName(String name) {
        this.snapshotName = name;
    }

    public int getSnapshotTime() {
        return snapshotTime;
    }

    public void setSnapshotTime(int snapshotTime) {
        this.snapshotTime = snapshotTime;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        // Keeps the array reference as given, so later changes the caller makes to that array show
        // through.
        this.imageData = imageData;
    }

    public byte[] getTemperatureData() {
        return temperatureData;
    }

    public void setTemperatureData(byte[] temperatureData) {
        this.temperatureData = temperatureData;
    }

    @Override
    public String toString() {
        // Leaves out both byte arrays, so a log line stays short whatever their size.
        return "SnapshotData{" +
                "id=" + super.id +
                ", md5='" + super.md5 + '\'' +
                ", type=" + type +
                ", snapshotName='" + snapshotName + '\'' +
                ", snapshotTime=" + snapshotTime +
                '}';
    }
}
