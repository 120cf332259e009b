package com.jallero.commonLibary.util;

import android.widget.Toast;

import com.jallero.commonLibary.application.BaseApplication;

/**
 * Shows a short toast with the application instance from BaseApplication as its Context, so
 * callers don't need to pass one.
 */
public class MyToast {
    public static Toast toast = null;

    public static void show(String message) {
        Toast.makeText(BaseApplication.getApplicationInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
