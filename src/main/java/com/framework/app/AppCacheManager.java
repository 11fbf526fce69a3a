package com.framework.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value cache of the app in SharedPreferences. init must run before any push or pop.
 */
public class AppCacheManager {

    private static final String[] USER_KEYS = {"key_username", "key_password", "key_user_id",
            "key_user_info_data", "key_jsssionid_string"};

    private static AppCacheManager instance;
    private SharedPreferences prefs;

    public static AppCacheManager getInstance() {
        if (instance == null) {
            instance = new AppCacheManager();
        }
        return instance;
    }

    private AppCacheManager() {
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public void pushStringToPrefs(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * "" when the key is not set.
     */
    public String popStringFromPrefs(String key) {
        return popStringFromPrefs(key, "");
    }

    public String popStringFromPrefs(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void pushIntToPrefs(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int popIntFromPrefs(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void pushBooleanToPrefs(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean popBooleanFromPrefs(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Forgets the logged-in user: login name and password, user id and info, session id. The
     * life-stage mode and baby data stay.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }
}
