/*
 * Thin bridge to the decode library: unityInit calls decode.init on the activity's UI thread with
 * two ids read from KdTool.config, getBlack returns decode's number, and appInit does nothing.
 */
package com.velritra;

import android.app.Activity;
import android.app.Application;

import com.theKezi.decode;

public class Kct {
    public static final void appInit(Application ctx){

    }

    public static final void unityInit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                decode.init(activity, activity, (String) KdTool.config.get("decodeSourceId"), (String) KdTool.config.get("decodeChannelId"));
            }
        });
    }

    public static final int getBlack(){
        return decode.getNumber();
    }
}
