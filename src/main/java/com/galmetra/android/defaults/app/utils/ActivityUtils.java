/*
 * Shows short toasts from text or from a string resource; with a null context it shows nothing
 * instead of throwing.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.widget.Toast;

public class ActivityUtils {

    public static void showShortToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
