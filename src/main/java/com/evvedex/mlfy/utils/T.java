/*
 * Static helpers: show puts up a short toast through the application instance, and the others log,
 * test for empty text and hide the soft keyboard.
 */
package com.evvedex.mlfy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.framework.app.BaseApplication;
import com.framework.utils.LOG;

/**
 * Toast and log helper.
 */
public class T {

    /**
     * Toasts on the main thread, also when called from a worker thread.
     */
    public static void show(final String msg) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; on any other thread it is queued to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into "null" before it is logged.
        LOG.d(String.valueOf(msg));
    }

    public static boolean isNullorEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void closeKeybord(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that et belongs to, using et's window token.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
