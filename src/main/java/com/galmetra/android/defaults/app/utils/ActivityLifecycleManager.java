/*
 * Tracks every activity from creation to destruction in a static list, filled by these callbacks
 * once MainApplication registers this object; exitApp finishes them all. Only the create and
 * destroy callbacks matter; the others do nothing.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，退出应用时全部关闭
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final List<Activity> activities = new ArrayList<>();

    public static void exitApp() {
        // Loops over a copy so that removals by onActivityDestroyed cannot disturb the loop.
        // finish only requests closing, so the list empties as the destroy callbacks arrive.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
