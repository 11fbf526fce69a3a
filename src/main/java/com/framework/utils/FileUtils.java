package com.framework.utils;

import java.io.File;

public class FileUtils {

    /**
     * Makes the folder and any missing parents; true if it exists afterwards.
     */
    public static boolean mkdirFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
