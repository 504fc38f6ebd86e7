/*
 * Stand-in for the Getui push SDK's intent service base class (com.igexin.sdk.GTIntentService),
 * which is not served: the base of ui.service.PushIntentService. PushManager
 * .registerPushIntentService accepts its subclasses. The stand-in delivers no pushes, so the
 * service only stops itself if started.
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
