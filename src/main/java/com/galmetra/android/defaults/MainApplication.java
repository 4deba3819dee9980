/*
 * Process-wide holder for the application instance, the session id and the current user, all kept
 * in static fields. onCreate runs before any activity starts. It sets the instance that
 * ResourcesUtils needs, initialises TbcSharedpreferences for later reads, and registers
 * ActivityLifecycleManager so that every activity is tracked. The session id lives only in memory
 * and is gone when the process ends. The user is loaded lazily from the stored CURRENTUSER JSON
 * and then cached.
 */
package com.galmetra.android.defaults;

import android.app.Application;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityLifecycleManager;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class MainApplication extends Application {

    private static MainApplication instance;
    private static String sessionId;
    private static UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TbcSharedpreferences.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleManager());
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        MainApplication.sessionId = sessionId;
    }

    /**
     * 当前用户；未登录时为上次登录保存的用户
     */
    public static UserInfo getUserInfo() {
        // Storage is read only while the cache is null. A blank or missing entry leaves the cache
        // null, so callers get null until a user is stored or set. setUserInfo writes only memory,
        // so after setting null the next call reloads the stored user.
        if (userInfo == null) {
            String json = TbcSharedpreferences.get("CURRENTUSER", "");
            if (StringUtils.isNotBlank(json)) {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        MainApplication.userInfo = userInfo;
    }

    /**
     * These three helpers return null when no user is found in memory or in storage; they do not
     * throw.
     */
    public static String getCurrentUserId() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getUserId();
    }

    public static String getCorpCode() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getCorpCode();
    }

    public static String getUserName() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getNickName();
    }
}
