/*
 * Update information from the server: a forced version code and a minimum version code, a version
 * name, the APK size as text, release notes and a download URL. All of these have plain accessors
 * and no logic.
 */
package com.data.util;

/**
 * Update info; an update is offered when forcedVersion is above the installed version code.
 */
public class UpdateBean {
    private int forcedVersion;
    /**
     * Stored alongside forcedVersion, but nothing here compares it with anything.
     */
    private int minVersion;
    private String versionName;
    /**
     * Display text, not a number of bytes, so it is shown as it is.
     */
    private String apkSize;
    private String updateDes;
    /**
     * Where the new APK is fetched from when an update is offered.
     */
    private String downloadUrl;

    public int getForcedVersion() {
        return forcedVersion;
    }

    public void setForcedVersion(int forcedVersion) {
        this.forcedVersion = forcedVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
