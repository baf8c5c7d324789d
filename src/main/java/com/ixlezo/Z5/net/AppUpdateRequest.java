/*
 * Request body for the update-information call in HttpApi, carrying the app key and the current
 * version number as strings.
 */
package com.ixlezo.Z5.net;

public class AppUpdateRequest {
    private String appKey;
    private String versionNumber;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
