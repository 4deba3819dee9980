/*
 * startService points the given intent at ElsSyncService, replacing any component it already
 * named, and starts it with its extras unchanged.
 */
package com.galmetra.android.defaults.els.service;

import android.content.Context;
import android.content.Intent;

/**
 * 启动学习数据同步服务
 */
public class ElsSyncServiceUtil {

    public static void startService(Context context, Intent intent) {
        intent.setClass(context, ElsSyncService.class);
        context.startService(intent);
    }
}
