/*
 * getAppDefaultName looks up a code in two parallel string arrays. getModelDetailLink builds the
 * detail page URL from the server address.
 */
package com.galmetra.android.defaults.square.util;

import android.content.res.Resources;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;

/**
 * 移动应用（模块）的默认名称与详情页链接
 */
public class MobileAppUtil {

    /**
     * 应用编码对应的默认名称，未知编码返回""
     */
    public static String getAppDefaultName(String appCode) {
        Resources res = MainApplication.getInstance().getResources();
        String[] codes = res.getStringArray(R.array.mobile_app_codes);
        String[] names = res.getStringArray(R.array.mobile_app_names);
        // names[i] is the name for codes[i], so names must be at least as long as codes. A null or
        // unknown appCode matches nothing and falls through to "".
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(appCode)) {
                return names[i];
            }
        }
        return "";
    }

    /**
     * 模块详情页在服务器上的地址
     */
    public static String getModelDetailLink(String appCode, String id) {
        // With a server address S, the code "up_my_course" and the id 42, this gives S +
        // "m/up_my_course/detail.html?id=42".
        return ServiceManager.getServerAddress() + "m/" + appCode + "/detail.html?id=" + id;
    }
}
