/*
 * Gives the app one random UUID string per install, kept in a static field and in a private
 * SharedPreferences file whose name is derived from a fixed string through Digest, so every later
 * call returns the same value.
 */
package com.company.lepay.model.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.company.lepay.util.Digest;

import java.util.UUID;

public final class DeviceToken {
    private static volatile String token = null;

    private DeviceToken() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(
                Digest.md5.digestHex("DeviceInfo"), Context.MODE_PRIVATE);
    }

    public static String getDeviceToken(Context context) {
        if (TextUtils.isEmpty(token)) {
            synchronized (DeviceToken.class) {
                // Double-checked locking: the outer check skips the lock once the token is set,
                // and the inner checks let only one thread read or create it.
                if (TextUtils.isEmpty(token)) {
                    token = prefs(context).getString("deviceToken", null);
                }
                if (TextUtils.isEmpty(token)) {
                    token = UUID.randomUUID().toString();
                    // apply() writes in the background, but the static field already holds the new
                    // token, so later calls in this process never reread the file.
                    prefs(context).edit().putString("deviceToken", token).apply();
                }
            }
        }
        return token;
    }
}
