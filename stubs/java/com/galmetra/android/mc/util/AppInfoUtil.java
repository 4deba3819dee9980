// Replaces the maker's common library (not served): the app's own package information.
package com.galmetra.android.mc.util;

import android.content.Context;

public class AppInfoUtil {

    /** The versionName of the manifest, "" where it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
