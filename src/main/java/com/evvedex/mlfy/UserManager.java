/*
 * Keeps the user's mode, due date, baby birthday, baby name and login data in AppCacheManager
 * preferences, with the mode and the two dates also cached in static fields. setUserMode writes
 * the mode and its matching date, updates the caches, then posts a ChangeUserModeEvent on the
 * default EventBus. getUserDate picks the cached date for the current mode, so init or setUserMode
 * must have run for that date to be loaded.
 */
package com.evvedex.mlfy;

import com.evvedex.mlfy.bean.User;
import com.evvedex.mlfy.eventbean.ChangeUserModeEvent;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppCacheManager;

import org.greenrobot.eventbus.EventBus;

/**
 * describe 用户属性管理类
 */
public class UserManager {

    /**
     * Start empty and are filled from preferences only by init or by setUserMode.
     */
    public static String USER_DUE_DATE = "";
    public static String USER_BABY_BIRTHDAY = "";

    public static final int USER_MODE_NORMAL = 1;
    public static final int USER_MODE_PREGNANT = 2;
    public static final int USER_MODE_BABY_BIRTH = 3;

    private static int USER_MODE = USER_MODE_NORMAL;

    public void init() {
        USER_DUE_DATE = AppCacheManager.getInstance().popStringFromPrefs("key_user_due_date");
        USER_BABY_BIRTHDAY = AppCacheManager.getInstance().popStringFromPrefs("key_user_baby_birthday");
    }

    private static UserManager userManager;

    public static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * Reads preferences on every call, defaulting to USER_MODE_NORMAL, and overwrites the static
     * cache with the result.
     */
    public int getUserMode() {
        USER_MODE = AppCacheManager.getInstance().popIntFromPrefs("key_user_mode", USER_MODE_NORMAL);
        return USER_MODE;
    }

    public void setUserMode(int mode, String date) {

        AppCacheManager.getInstance().pushIntToPrefs("key_user_mode", mode);
        // Mode 1 stores no date, and each other mode leaves the other date key untouched, so
        // switching from mode 2 to 3 keeps the old due date.
        if (mode == USER_MODE_PREGNANT) {
            AppCacheManager.getInstance().pushStringToPrefs("key_user_due_date", date);
            USER_DUE_DATE = date;
        }
        if (mode == USER_MODE_BABY_BIRTH) {
            AppCacheManager.getInstance().pushStringToPrefs("key_user_baby_birthday", date);
            USER_BABY_BIRTHDAY = date;
        }
        USER_MODE = mode;
        T.log("mode:" + mode + " data:" + date);
        // Posted last, so subscribers that call getUserMode already see the new mode.
        EventBus.getDefault().post(new ChangeUserModeEvent(mode));
    }

    public void setBabyName(String data, int sex) {
        AppCacheManager.getInstance().pushStringToPrefs("key_user_baby_name", data);
        AppCacheManager.getInstance().pushIntToPrefs("key_user_baby_sex", sex);
    }

    public String getBabyName() {
        String data = AppCacheManager.getInstance().popStringFromPrefs("key_user_baby_name", "");
        int sex = AppCacheManager.getInstance().popIntFromPrefs("key_user_baby_sex", 0);

        // A stored name N with sex 2 yields "N,2"; with nothing stored it yields ",0".
        return data + "," + sex;
    }

    public String getUserId() {
        return AppCacheManager.getInstance().popStringFromPrefs("key_user_id", "");
    }

    public boolean isUserLogin() {
        boolean isLogin = true;
        // Login is judged only by a non-empty stored username.
        if (CommonUtils.isEmpty(AppCacheManager.getInstance().popStringFromPrefs("key_username"))) {
            isLogin = false;
            T.log("判断用户是否登陆的时候,发现用户名为空");
        }
        return isLogin;
    }

    public User getUserInfoFromLocal() {
        User user = null;
        if (isUserLogin()) {
            user = J.getEntity(AppCacheManager.getInstance().popStringFromPrefs("key_user_info_data"), User.class);
        }
        return user;
    }

    public void saveUserInfoToLocal(String data) {
        AppCacheManager.getInstance().pushStringToPrefs("key_user_info_data", data);
    }

    public String getUserDate() {
        // Any mode other than 2 or 3, including unknown values, returns an empty string.
        if (getUserMode() == USER_MODE_NORMAL) {
            return "";
        } else if (getUserMode() == USER_MODE_PREGNANT) {
            return USER_DUE_DATE;
        } else if (getUserMode() == USER_MODE_BABY_BIRTH) {
            return USER_BABY_BIRTHDAY;
        } else {
            return "";
        }
    }
}
