/*
 * Resolves and caches a storage root path: the external storage directory when it is mounted,
 * otherwise the app's cache directory. init stores the Context and resolves at once; getSdcardPath
 * resolves lazily if no path is cached yet.
 */
package com.framework.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地环境信息
 */
public class EnvironmentInfo {
    private static Context context;
    private static String sdcardPath;

    public static void init(Context mContext) {
        context = mContext;
        resolveSdcardPath();
    }

    private static void resolveSdcardPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /**获取SDCard的根目录**/
            File sdcardDir = Environment.getExternalStorageDirectory();
            sdcardPath = sdcardDir.getPath();
        } else {
            // Needs the Context from init; with storage unmounted and init never called, context
            // is null here.
            File cacheDir = context.getCacheDir();
            sdcardPath = cacheDir.getPath();
        }
    }

    public static String getSdcardPath() {
        // Cached after the first resolve, so a later change in mount state is not seen.
        if (sdcardPath == null) {
            resolveSdcardPath();
        }
        return sdcardPath;
    }
}
