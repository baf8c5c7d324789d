/*
 * Plain holder for the parts of a serial number: all eight are Strings, and each is written only
 * through its setter. With no getters, toString is the only way to read them back, and any part
 * not set shows as null.
 */
package com.dalvitro.iruvc.utils;

/**
 * Fields of a module serial number, as parsed by CommonUtils.getSNInfo.
 */
public class SNInfo {
    private String origin;
    private String modelName;
    private String resolution;
    private String cameraLens;
    private String reserved;
    /**
     * Year and month-day stay as text, so leading zeros survive; "0305" is not turned into 305.
     */
    private String year;
    private String monthDay;
    private String streamCode;

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCameraLens(String cameraLens) {
        this.cameraLens = cameraLens;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public void setStreamCode(String streamCode) {
        this.streamCode = streamCode;
    }

    @Override
    public String toString() {
        return "SNInfo{origin='" + origin + "', modelName='" + modelName + "', resolution='" + resolution
                + "', cameraLens='" + cameraLens + "', reserved='" + reserved + "', year='" + year
                + "', monthDay='" + monthDay + "', streamCode='" + streamCode + "'}";
    }
}
