/*
 * Hands the application to KdTool.appInit right after the platform creates it.
 */
package com.velritra;

import android.app.Application;

public class KdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KdTool.appInit(this);
    }
}
