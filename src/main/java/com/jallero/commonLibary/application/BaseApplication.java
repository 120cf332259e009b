package com.jallero.commonLibary.application;

import android.app.Application;

/**
 * Keeps the running application so that code without a Context (toasts, the upload code) can
 * reach it.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getApplicationInstance() {
        return instance;
    }
}
