/*
 * Opens the private preferences file named after the app's package and keeps it in a field.
 */
package com.jallero.commonLibary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class StoreHelper {

    private SharedPreferences preferences;

    public StoreHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
