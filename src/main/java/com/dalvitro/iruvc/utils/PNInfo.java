/*
 * Plain holder for the parts of a product number: six Strings and one CommonParams.GainMode, each
 * written through its own setter. There are no getters, so toString is the only read-back, and any
 * field never set prints as null.
 */
package com.dalvitro.iruvc.utils;

/**
 * Fields of a module product number, as parsed by CommonUtils.getPNInfo.
 */
public class PNInfo {
    private String productName;
    private String resolution;
    private String cameraLens;
    /**
     * Typed as a GainMode rather than text, so whoever fills it stores GAIN_MODE_HIGH,
     * GAIN_MODE_HIGH_LOW or null.
     */
    private CommonParams.GainMode gainMode;
    private String measurement;
    private String reserved;
    private String partNo;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCameraLens(String cameraLens) {
        this.cameraLens = cameraLens;
    }

    public void setGainMode(CommonParams.GainMode gainMode) {
        this.gainMode = gainMode;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    @Override
    public String toString() {
        return "PNInfo{productName='" + productName + "', resolution='" + resolution + "', cameraLens='"
                + cameraLens + "', gainMode=" + gainMode + ", measurement='" + measurement
                + "', reserved='" + reserved + "', partNo='" + partNo + "'}";
    }
}
