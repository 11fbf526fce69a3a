/*
 * Holds one process-wide app name string, empty until setAppName stores a value.
 */
package com.framework.app;

public class AppConfManager {
    private static String APP_NAME = "";

    public static void setAppName(String name) {
        APP_NAME = name;
    }

    public static String getAppName() {
        return APP_NAME;
    }
}
