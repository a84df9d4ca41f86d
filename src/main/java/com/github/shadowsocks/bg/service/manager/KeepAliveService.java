/*
 * Shows the idle notification every time the service is started, and asks the system to restart
 * the service after it is killed.
 */
package com.github.shadowsocks.bg.service.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.github.shadowsocks.bg.service.notification.IdleNotification;

/** The keep-alive foreground service; it only shows the idle notification. */
public class KeepAliveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start command, so repeated starts show the notification again.
        IdleNotification.INSTANCE.showIdleNotification(this);
        // START_STICKY has the system recreate the service after killing it. The intent may then
        // be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
