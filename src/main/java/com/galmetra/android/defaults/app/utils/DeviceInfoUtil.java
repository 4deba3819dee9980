/*
 * Reads the build fingerprint and the Android release version string from Build.
 */
package com.galmetra.android.defaults.app.utils;

import android.os.Build;

public class DeviceInfoUtil {

    /**
     * 设备标识（系统指纹）
     */
    public static String getDeviceInfo() {
        return Build.FINGERPRINT;
    }

    public static String getPhoneOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
