/*
 * Reads and writes app-wide string and boolean settings in the private SharedPreferences file
 * mlfy_cookie, reached through MLApplication.getInstance(), under the key constants declared here.
 * Each call fetches the preferences again. Writes use commit(), so they finish before the method
 * returns.
 */
package com.evvedex.mlfy;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evvedex.mlfy.app.MLApplication;

public class Shap {
    /**
     * 基本
     */
    //系统设定--自动更新
    public static String KEY_SETTING_AUTO_UPDATE = "key_setting_is_auto_update";
    public static String KEY_PROVINCE_INFO = "key_privince_info";

    public static String KEY_COOKIE_STRING = "key_cookie_string";

    public static String KEY_IS_FIRST_LAUNCH = "key_is_first_launch";

    //营养OR育儿  记住之前的选择
    public static String FORMER_MODE_AND_DATES_INFO0 = "former_mode_and_dates_info0";
    public static String FORMER_MODE_AND_DATES_INFO1 = "former_mode_and_dates_info1";
    public static String FORMER_MODE_AND_DATES_INFO2 = "former_mode_and_dates_info2";

    public static void put(String key, String value) {
        SharedPreferences shap = MLApplication.getInstance().getSharedPreferences("mlfy_cookie", Activity.MODE_PRIVATE);
        shap.edit().putString(key, value).commit();
    }

    /**
     * Returns an empty string, not null, when the key was never written.
     */
    public static String get(String key) {
        return MLApplication.getInstance().getSharedPreferences("mlfy_cookie", Activity.MODE_PRIVATE).getString(key, "");
    }

    public static boolean getBoolean(String key) {
        SharedPreferences shap = MLApplication.getInstance().getSharedPreferences("mlfy_cookie", Activity.MODE_PRIVATE);
        return shap.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {

        SharedPreferences shap = MLApplication.getInstance().getSharedPreferences("mlfy_cookie", Activity.MODE_PRIVATE);
        shap.edit().putBoolean(key, value).commit();
    }

    /**
     * Defaults to true, whereas getBoolean on the same absent key returns false. The value stays
     * true until putBoolean stores false for KEY_IS_FIRST_LAUNCH.
     */
    public static boolean isFirstLaunch() {
        SharedPreferences shap = MLApplication.getInstance().getSharedPreferences("mlfy_cookie", Activity.MODE_PRIVATE);
        return shap.getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }
}
