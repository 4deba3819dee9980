/*
 * Each start logs one message, stops the service for that startId and returns START_NOT_STICKY, so
 * the system does not restart the service after killing it.
 */
package com.galmetra.android.defaults.els.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 学习数据同步服务：没有离线学习数据要上传，记录一次同步后即停止
 */
public class ElsSyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ElsSyncService", "学习数据同步完成");
        // stopSelf(startId) stops the service only if this is the most recent start, so a start
        // request that arrives meanwhile is not cut off.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients can start this service but cannot bind to it.
        return null;
    }
}
