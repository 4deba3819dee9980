/*
 * Builds the JSON client description sent as appClientInfo at login. It combines the app code,
 * terminal type, version name, and device and OS details.
 */
package com.galmetra.android.defaults.uc.util;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录时发送的客户端信息
 */
public class AppClientInfoUtil {

    public static String getAppClientInfo() {
        // LinkedHashMap keeps insertion order, so the JSON keys always appear in the order they
        // are put here.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("appCode", AppConfigConstants.APPCODE);
        info.put("terminalType", AppConfigConstants.terminalType);
        info.put("versionName", AppInfoUtil.getVersionName(MainApplication.getInstance()));
        info.put("deviceInfo", DeviceInfoUtil.getDeviceInfo());
        info.put("osVersion", DeviceInfoUtil.getPhoneOsVersion());
        return new Gson().toJson(info);
    }
}
