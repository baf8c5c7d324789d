/*
 * Request body for the heartbeat report in HttpApi, carrying the app key, serial number and device
 * model as plain strings with getters and setters.
 */
package com.ixlezo.Z5.net;

public class OnlineRequest {
    private String appKey;
    private String serialNumber;
    private String devicesModel;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDevicesModel() {
        return devicesModel;
    }

    public void setDevicesModel(String devicesModel) {
        this.devicesModel = devicesModel;
    }
}
