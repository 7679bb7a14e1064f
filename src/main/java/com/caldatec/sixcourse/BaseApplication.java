/*
 * Keeps process-wide state in static fields: the application instance, the logged-in user and a
 * coin balance. onCreate sets the instance and restores the user from the cache, so any static
 * method that uses the cache or the context works only after onCreate has run. setCurrentUser
 * keeps the field and the cached copy in step. The balance is held only in memory and starts at 0.
 */
package com.caldatec.sixcourse;

import android.app.Application;
import android.content.Context;

import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.utils.CacheManager;

/**
 * The application: holds the logged-in user (cached under "USER") and the coin balance.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private static UserBean currentUser;

    private static Integer amount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentUser = (UserBean) CacheManager.get(this).getAsObject("USER");
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public static UserBean getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserBean user) {
        currentUser = user;
        // Logging out with null removes the cached copy, so the next onCreate restores no user.
        if (user == null) {
            CacheManager.get(instance).remove("USER");
        } else {
            CacheManager.get(instance).put("USER", user);
        }
    }

    public static long getCurrentUserId() {
        // Both id and lecturer type fall back to 0 when nobody is logged in.
        return currentUser == null ? 0 : currentUser.getUserId();
    }

    public static int getLecturerType() {
        return currentUser == null ? 0 : currentUser.getLecturerType();
    }

    public static Integer getAmount() {
        return amount;
    }

    public static void setAmount(Integer amount) {
        BaseApplication.amount = amount;
    }
}
