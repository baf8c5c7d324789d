package com.ixlezo.Z5.net;

/**
 * Reply body of the update check: whether a newer version than the one sent exists, its version
 * number and where to download it.
 */
public class UpdateVersionBean2 {
    /**
     * Gson fills these from the reply. A key missing from the reply leaves its field false or
     * null.
     */
    private boolean update;
    private String versionNumber;
    private String downloadUrl;

    public boolean isUpdate() {
        return update;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
