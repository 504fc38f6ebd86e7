/*
 * Stand-in for the Getui push SDK's intent service base class (not served). No class in this tree
 * names it; shared/inventory/core.md calls the base of ui.service.PushIntentService
 * "GTIntentService", so it takes that name. PushManager.registerPushIntentService accepts its
 * subclasses. The stand-in delivers no pushes, so the service only stops itself if started.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
