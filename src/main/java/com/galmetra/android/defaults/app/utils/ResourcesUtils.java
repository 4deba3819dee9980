/*
 * Looks up strings through the application instance, so it works only after
 * MainApplication.onCreate has run.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.MainApplication;

public class ResourcesUtils {

    public static String getString(int resId) {
        return MainApplication.getInstance().getString(resId);
    }
}
