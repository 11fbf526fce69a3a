/*
 * Starts the application by running the base class setup first, then environment info, the app
 * path manager, the user manager and finally JPush with debug mode off.
 */
package com.evvedex.mlfy.app;

import cn.jpush.android.api.JPushInterface;

import com.evvedex.mlfy.UserManager;
import com.framework.app.AppPathManager;
import com.framework.app.BaseApplication;
import com.framework.utils.EnvironmentInfo;

public class MLApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        EnvironmentInfo.init(this);
        AppPathManager.getInstance().init();
        UserManager.getInstance().init();

        // Debug mode is set before init.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

    }
}
