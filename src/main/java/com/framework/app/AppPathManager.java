/*
 * Lazily created singleton that builds the app's folder tree under the storage root from
 * EnvironmentInfo and gives the download folder path. init creates the base, tmp and download
 * folders; getAppDownLoadPath builds the same path string without checking that it exists.
 */
package com.framework.app;

import com.framework.utils.EnvironmentInfo;
import com.framework.utils.FileUtils;

/**
 * 本地文件存放地址
 */
public class AppPathManager {
    private static AppPathManager instance;


    public static AppPathManager getInstance() {
        if (instance == null) {
            instance = new AppPathManager();
        }
        return instance;
    }

    private AppPathManager() {
    }

    public void init() {
        // The base folder is made before its tmp and download subfolders.
        FileUtils.mkdirFolder(EnvironmentInfo.getSdcardPath() + "/mlfy/");
        FileUtils.mkdirFolder(EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/");
        FileUtils.mkdirFolder(EnvironmentInfo.getSdcardPath() + "/mlfy/download/");
    }

    /**
     * The path ends with a slash, so callers can append a file name directly.
     */
    public String getAppDownLoadPath() {
        return EnvironmentInfo.getSdcardPath() + "/mlfy/download/";
    }
}
