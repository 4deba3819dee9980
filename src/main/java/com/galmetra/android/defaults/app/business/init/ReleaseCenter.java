/*
 * Clears the shared login state held in MainApplication.
 */
package com.galmetra.android.defaults.app.business.init;

import android.app.Activity;
import android.content.Context;

import com.galmetra.android.defaults.MainApplication;

/**
 * 退出应用和退出登录时释放资源
 */
public class ReleaseCenter {

    public static void releaseResourceWhenExitApp(Activity activity) {
        MainApplication.setSessionId(null);
    }

    /**
     * 清除会话和内存中的用户；保存的上次登录用户保留
     */
    public static void releaseResourceWhenLogoutApp(Context context) {
        MainApplication.setSessionId(null);
        // With the cache now null, the next MainApplication.getUserInfo call reloads the stored
        // CURRENTUSER entry.
        MainApplication.setUserInfo(null);
    }
}
