/*
 * A mutable record for one thermal image row: a name, four measurement values kept as text, and an
 * int interval, plus id and md5 from BaseEntity. ThermalImageDao stores and loads it, and uses it
 * as the map key that groups point coordinates.
 */
package com.ixlezo.dao.gene;

public class ThermalImageData extends BaseEntity {
    private String name = "";
    /**
     * Numbers such as emissivity are kept as text like "0.95", so callers must parse them before
     * doing arithmetic.
     */
    private String ems = "0.95";
    private String distance = "0.25";
    private String ambientTemp = "25.0";
    private String highTemp = "0.0";
    private int recordInterval = 5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEms() {
        return ems;
    }

    public void setEms(String ems) {
        this.ems = ems;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAmbientTemp() {
        return ambientTemp;
    }

    public void setAmbientTemp(String ambientTemp) {
        this.ambientTemp = ambientTemp;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public int getRecordInterval() {
        return recordInterval;
    }

    public void setRecordInterval(int record_interval) {
        this.recordInterval = record_interval;
    }

    @Override
    public String toString() {
        return "ThermalImageData{" +
                "id=" + super.id +
                ", md5='" + super.md5 + '\'' +
                ", name='" + name + '\'' +
                ", ems=" + ems +
                ", distance=" + distance +
                ", ambientTemp=" + ambientTemp +
                ", highTemp=" + highTemp +
                ", record_interval=" + recordInterval +
                '}';
    }
}
