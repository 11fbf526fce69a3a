/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns the running application to code without a Context, and then starts AppCacheManager with
 * it.
 */
package com.framework.app;

import android.app.Application;

import com.framework.exception.CrashHandler;

/**
 * 应用基类
 */
public class BaseApplication extends Application {

    private static BaseApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the cache manager starts, so code reached from init can already call
        // getInstance.
        app = this;
        AppCacheManager.getInstance().init(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return app;
    }

    private void startLogMonitor() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this.getApplicationContext());
    }
}
