/*
 * Game-facing entry points with no SDK behind them. unityInit stores the activity that exit later
 * finishes before ending the process. pay and showKds only log, initKds only sets a flag, and
 * appInit and the lifecycle hooks are empty.
 */
package com.velritra.kdivtest;

import android.app.Activity;
import android.app.Application;

import com.velritra.KdTool;

public class Comm {
    private static Activity mainActivity;
    private static boolean isKdInited = false;
    public static final void appInit(Application ctx){

    }

    public static final boolean isGoMain(){
        return true;
    }

    public static final void unityInit(Activity activity) {
        mainActivity = activity;
    }

    public static final void exit(){
        // Calling exit before unityInit has stored an activity only logs, since there is nothing
        // to finish.
        if(mainActivity==null){
            KdTool.loge("[exit]unityInit not finished.");
            return;
        }
        mainActivity.finish();
        System.exit(0);
    }

    public static final void pay(String feeCode,int amount,String productName){
        KdTool.logi("===> pay:"+feeCode+","+amount+","+productName);
    }

    public static final void initKds(){
        // The flag makes repeated calls return early; nothing else is initialized.
        if(isKdInited) return;
        isKdInited = true;
    }

    public static void showKds(String adsType,int kId){
        KdTool.logi("===> showKds "+adsType+","+kId+",b:"+KdTool.getBlack());
    }

    //监听
    public static final void onResume(Activity activity){

    }

    //监听
    public static final void onPause(Activity activity){

    }
}
