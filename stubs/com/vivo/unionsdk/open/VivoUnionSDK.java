//Stand-in for the vivo union SDK: no vivo account or payment here, so payNow answers unpaid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    //stays false in the app; only a test sets it
    private static boolean paid = false;

    public static void initSdk(Context ctx, String appId, boolean debug){
        Log.i(TAG, "initSdk " + appId + "," + debug);
    }

    public static void exit(final Activity activity, final VivoExitCallback cb){
        final DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) cb.onExitConfirm();
                else cb.onExitCancel();
            }
        };
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage("确定退出游戏?").setPositiveButton("退出", click).setNegativeButton("取消", click).show();
            }
        });
    }

    public static void payNow(Activity activity, VivoPayInfo info, VivoPayCallback cb, int type){
        // Answers at once on the caller's thread with no payment screen, unlike the real SDK,
        // which opens vivo's payment flow and reports later.
        cb.onVivoPayResult(info.orderNumber, paid, paid ? "paid" : "not paid");
    }
}
