/*
 * Gives the install a random UUID token, read from the private "device_info" preferences or made
 * and saved on first use, and shares it through one lazily created instance.
 */
package com.jallero.commonLibary.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifies this install: the token is made once and kept in the app's preferences.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private String token;

    private DeviceInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            // apply() writes in the background, but the field is already set, so getToken never
            // waits for the write.
            preferences.edit().putString("token", token).apply();
        }
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the shared instance holds on to no
            // activity.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
