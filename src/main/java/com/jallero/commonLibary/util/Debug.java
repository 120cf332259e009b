/*
 * Static wrappers over android.util.Log that write each message at the matching level under one
 * fixed tag, so all of this output can be filtered by that tag.
 */
package com.jallero.commonLibary.util;

import android.util.Log;

public class Debug {

    private final static String TAG = "DEBUG===========";


    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
