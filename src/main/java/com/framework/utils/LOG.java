/*
 * Static wrappers around android.util.Log that write each message under one fixed tag at info,
 * error, debug or verbose level, gated by a flag.
 */
package com.framework.utils;

import android.util.Log;

public class LOG {
    /**
     * A compile-time constant, so setting it to false lets the compiler drop every logging branch.
     */
    public static final boolean bDebug = true;
    public static final String TAG = "sky";

    public static void i(String msg) {
        if (bDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (bDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (bDebug) {
            Log.v(TAG, msg);
        }
    }
}
