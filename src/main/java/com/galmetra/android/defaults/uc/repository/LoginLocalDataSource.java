/*
 * Stores the auto-login choice in shared preferences under AUTO_LOGIN, as the text of the boolean.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 登录相关的本地存储
 */
public class LoginLocalDataSource {

    /**
     * 保存是否自动登录
     */
    public static void updateAutoLoginSp(boolean autoLogin) {
        TbcSharedpreferences.save("AUTO_LOGIN", String.valueOf(autoLogin));
    }
}
