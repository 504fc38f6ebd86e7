/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: written from its callers
 * in this tree only (LaunchActivity, LoginPresenterImpl, HomePresenterImpl, SettingActivity,
 * ParentHomePageFragment, teacher HomePageFragment). No push ever arrives. It keeps what the app
 * reads back: a client id made once per install, and whether push is on, both in the app's
 * SharedPreferences, so they survive restarts like the real registration would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "igexin_push_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";
    private static final String KEY_SERVICE = "intent_service";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the SDK up: the install's client id is made here if it does not exist yet. The second
     * argument names a custom push service; LaunchActivity passes null, and the stand-in runs none.
     */
    public void initialize(Context context, Class<? extends Service> pushService) {
        if (context != null) {
            getClientid(context);
        }
    }

    /** Records the service that would receive pushes (LaunchActivity passes PushIntentService). */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (context == null || service == null) {
            return;
        }
        prefs(context).edit().putString(KEY_SERVICE, service.getName()).apply();
    }

    /**
     * This install's client id: 32 hex digits, made on the first call and kept from then on.
     * Null only when the context is null (e.g. a fragment already detached).
     */
    public synchronized String getClientid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }

    /** Whether push is on; it is on after install until turnOffPush. */
    public boolean isPushTurnedOn(Context context) {
        return context != null && prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    private void setPushOn(Context context, boolean on) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putBoolean(KEY_PUSH_ON, on).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
