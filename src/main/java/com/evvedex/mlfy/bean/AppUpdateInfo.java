package com.evvedex.mlfy.bean;

/**
 * The newest app version and the path of its APK.
 */
public class AppUpdateInfo {
    private String versionName;
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
